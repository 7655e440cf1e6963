/*
 * Drives the per-frame loop on the GL thread and links the native engine to Android UI and ads.
 * Each onDrawFrame runs main, which sets the native clock, steps the native game, and then polls
 * native flag words. JNIFlag turns flag bits into ad, store and camera requests posted to
 * MyDogMyStyle handlers. CameraMain finishes a camera change once onSurfaceChanged reports the new
 * display, and pending dog or attachment requests trigger model loads. Each frame ends with a
 * sleep that paces the loop, while the other public methods perform single services such as
 * Texture2DLoadFont and requestPurchase.
 */
package jp.torletor.mydogmystyle;

import android.graphics.Bitmap;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;

import fps.Fps;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class GTRenderer implements GLSurfaceView.Renderer {
	
	/**
	 * Offset subtracted from a texture number in Texture2DLoadFont to get the bitmap index passed
	 * to Font.getBitmap.
	 */
	private static final int PNG_2D_NUM = 266;
	
	// カメラ
	public final int GT_CAMERA_START = 0;
	public final int GT_CAMERA_END   = 10;
	public final int GT_CAMERA_PICT  = 20;
	

    public final int GT_CAMERA_NUM = -1;

    /**
     * Read by onSurfaceChanged, which runs the native rebuild only while this is false;
     * onDrawFrame sets it to true after every frame, so a false value lasts at most until the next
     * frame ends.
     */
    public static boolean surfaceChanged = true;

    /**
     * When CameraMain is idle and finds this true, it posts camera message 1, clears cameraadded
     * and resets this flag.
     */
    public static boolean pictEnd = false;

    /**
     * Written by adChange: 1 after a switch that uses admobTime, 2 after one that uses adgTime.
     */
    public static int refreshAdFlg = 1;

    /**
     * Call counter for ad switching; refreshIntervalMax starts at 0, so the first adChange call
     * with ads on switches at once.
     */
    private int refreshInterval;
    private int refreshIntervalMax;
    /**
     * Chooses which interval the next adChange switch uses (0 for admobTime, 1 for adgTime); it
     * flips only when the computed interval is positive.
     */
    private int isRefreshAd = 0;
	
	//JNI
	public native int ndkFlagGet();
	public native void ndkMain(boolean flg);
	public native void ndkScreenSizeUpdate(int width, int height);
	public native void ndkInit();
	public native void ndkModelRebuild();
	public native void ndkTex2DRebuild();
	public native void ndkDogTextureRebuild();
	public native void ndkBlend();
	public native void ndkCheckDogParam();
	public native int ndkDogFlagGet();
	public native int ndkAttachFlagGet();
	public native void ndkDogFlagSet(int flg);
	public native void ndkAttachFlagSet(int flg);
	public native void ndkLoadCount(int num);
	public native void ndkLoadFlag(boolean flg);
    public native void ndkRotateFlag(boolean flg);
    public native void ndkSetAttachModelLoadEnd();
    public native void ndkSetDogModelLoadEnd();
    public native void ndkSetResumeInit(boolean flg);
    public native void ndkResumeInit();
    public native int  ndkGetAdHiddenFlg();
    
    final int TEXTURE_SIZE_X_MAX = 1024;
    final int TEXTURE_SIZE_Y_MAX = 1024;
    
    public static native int ndkGetNowDogType();
    public static native int ndkGetNowDogColor();
    public static native void ndkGardenTimerInit(long time);
    public static native void ndkTimerSet(long time);
    /**
     * Becomes true on the first onDrawFrame after ndkInit; until then onSurfaceCreated skips
     * ndkBlend.
     */
    private boolean m_initflag = false;

    /**
     * Scratch buffer for Texture2DLoadFont, allocated on each call and set back to null after
     * upload.
     */
    static int pixels[];
    /**
     * Starts idle, so CameraMain does nothing until JNIFlag requests a camera change or pictEnd is
     * set.
     */
    private int m_CameraSeq = GT_CAMERA_NUM;
    /**
     * Set by onSurfaceChanged; CameraMain waits for it, so a camera step completes only after the
     * orientation change has reached the surface.
     */
    private boolean m_CameraDispChange = false;
    /**
     * True from a camera request until CameraMain completes it; while true, onSurfaceChanged skips
     * ndkScreenSizeUpdate and the resource rebuild.
     */
    private boolean m_CameraChange = false;
    /**
     * Store product identifiers indexed by the item number given to requestPurchase; the 35
     * entries allow indexes 0 to 34, and any other index throws ArrayIndexOutOfBoundsException.
     */
    public  static String[] requestId = {
    	    								"jp.torletor.dog2.update",	//0
    										"jp.torletor.dog2.puppy1",	//1
    										"jp.torletor.dog2.puppy2",
    										"jp.torletor.dog2.puppy3",
    										"jp.torletor.dog2.puppy4",
    										"jp.torletor.dog2.puppy5",
    										"jp.torletor.dog2.puppy6",
    										"jp.torletor.dog2.puppy7",
    										"jp.torletor.dog2.kitten1",	//8
    										"jp.torletor.dog2.item000",	//9
                                            "jp.torletor.dog2.item001",
                                            "jp.torletor.dog2.item003",
                                            "jp.torletor.dog2.item005",
                                            "jp.torletor.dog2.item006",
                                            "jp.torletor.dog2.item007",
                                            "jp.torletor.dog2.item100",
                                            "jp.torletor.dog2.item101",
                                            "jp.torletor.dog2.item102",
                                            "jp.torletor.dog2.item103",
                                            "jp.torletor.dog2.item105",
                                            "jp.torletor.dog2.item200",
                                            "jp.torletor.dog2.item201",
											"jp.torletor.dog2.item202",
											"jp.torletor.dog2.item204",
                                            "jp.torletor.dog2.item300",
                                            "jp.torletor.dog2.item301",
                                            "jp.torletor.dog2.item302",
                                            "jp.torletor.dog2.item400",
                                            "jp.torletor.dog2.item401",
                                            "jp.torletor.dog2.item402",
                                            "jp.torletor.dog2.item403",
                                            "jp.torletor.dog2.room0",
                                            "jp.torletor.dog2.room1",
                                            "jp.torletor.dog2.album",
                                            "jp.torletor.dog2.coin00"
                                            };
    
    public static String dogNameBuf = "";	//犬の名前格納バッファ
    
    protected boolean m_isFrameSkip = true;
    protected boolean m_FrameSkipEnable = false;
    private long m_sleepTime = 0;
    private long m_frameTime;

    private SoundPlayer m_sound;
    private BgmPlayer m_bgm;
    int adHiddenFlg = 0;
    
	/**
	 * Sets a 30 fps target and builds both audio players from the application context, so
	 * MyDogMyStyle.myDog must already exist when the renderer is created.
	 */
	public GTRenderer() {
		Fps.GetInstance().SetTargetFps(30);
		m_frameTime = (long)(Fps.GetInstance().GetTargetSpf() * 1000);
		ndkLoadFlag(false);
		m_sound = new SoundPlayer(MyDogMyStyle.myDog.getApplicationContext());
		m_bgm = new BgmPlayer(MyDogMyStyle.myDog.getApplicationContext());
	}

	@Override
	public void onSurfaceCreated(GL10 gl, EGLConfig config) {
		Log.d("testpas", "GTRenderer : onSurfaceCreated");
		m_FrameSkipEnable = false;
		ndkTimerSet(System.currentTimeMillis());
		if ( m_initflag ) {
		 ndkBlend();
		}
	}
	
	@Override
	public void onSurfaceChanged(GL10 gl, int width, int height) {
		Log.d("testpas", "GTRenderer : onSurfaceChanged");
		m_FrameSkipEnable = false;
		gl.glViewport(0, 0, width, height);

		// While a camera change is pending, the size update and rebuild are skipped, and this
		// surface change only signals CameraMain.
		if (!m_CameraChange) {
		    ndkScreenSizeUpdate(width,height);
            // Textures, models and dog data are rebuilt in this order only while surfaceChanged is
            // false, and ndkSetResumeInit receives that false value before ndkResumeInit.
            if(!surfaceChanged){
                ndkTex2DRebuild();
                ndkModelRebuild();
    			ndkCheckDogParam();

                ndkDogTextureRebuild();
                ndkSetResumeInit(surfaceChanged);
                ndkResumeInit();
                Log.d("testpas", "GTRenderer : surfaceChanged");
            }
		}

        // Set on every call; JNIFlag clears it on each camera request, so a stale true cannot
        // complete a new request before its own surface change.
        m_CameraDispChange = true;
		Log.d("testpas", "GTRenderer : onSurfaceChanged_End");
	}

	@Override
	public void onDrawFrame(GL10 gl) {
		// Native init runs on the first frame, on the render thread with the GL context current,
		// and only once per renderer.
		if ( !m_initflag ) {
		 ndkInit();
		 ndkCheckDogParam();
		 m_initflag = true;
		}
		
		Fps.GetInstance().CalcFps();	//FPS更新
		
		main(true);

		// Reset after each frame, which ends any pending rebuild request for onSurfaceChanged.
		surfaceChanged = true;
		ndkSetResumeInit(surfaceChanged);

        if(MyDogMyStyle.mIsInterstitial == false) {
        	MyDogMyStyle.mIsInterstitialView = false;
        }
		
		MyDogMyStyle.syncEnd = System.currentTimeMillis();
		// The wait is SYNC_WAIT minus the time since syncStart: with a 33 ms budget and 20 ms
		// spent, the thread sleeps 13 ms, while an overrun gives a negative value that is clamped
		// to 0 and skips the sleep.
		MyDogMyStyle.syncWait = MyDogMyStyle.SYNC_WAIT - ( MyDogMyStyle.syncEnd - MyDogMyStyle.syncStart );

		if ( MyDogMyStyle.syncWait < 0 ) {
			MyDogMyStyle.syncWait = 0;
		}
		else {		
	        try {
	            Thread.sleep(MyDogMyStyle.syncWait);
	        } catch (Exception e) {
	        }
		}
		
		// The next frame is measured from the planned wake time (end plus wait), not from the
		// moment sleep actually returns.
		MyDogMyStyle.syncStart = MyDogMyStyle.syncEnd + MyDogMyStyle.syncWait;
	}
	
	/**
	 * Posts "number" 1 to AdHandler only when MyDogMyStyle.m_Free and flag are both true; every
	 * other case posts 0.
	 */
	public void SetAdmob(boolean flag){
		
		if(MyDogMyStyle.m_Free){
			
			if(flag) {
				Message msg = new Message();
				Bundle bundle = new Bundle();
				bundle.putInt("number", 1);
				msg.setData(bundle);
				MyDogMyStyle.AdHandler.sendMessage(msg);
			}
			else {
				Message msg = new Message();
				Bundle bundle = new Bundle();
				bundle.putInt("number", 0);
				msg.setData(bundle);
				MyDogMyStyle.AdHandler.sendMessage(msg);
			}
		}
		else {
			Message msg = new Message();
			Bundle bundle = new Bundle();
			bundle.putInt("number", 0);
			msg.setData(bundle);
			MyDogMyStyle.AdHandler.sendMessage(msg);
		}
	}
	
	/**
	 * Reads one native flag word per call and acts on each set bit independently, in the order of
	 * the checks below. For example, 0x85 sets camera_start, camera_pict and admob: the start
	 * block runs, the picture block then overwrites m_CameraSeq with GT_CAMERA_PICT, and GtAdView
	 * is called.
	 */
	public void JNIFlag(){
		int flg = ndkFlagGet();
		
		int camera_start = 0;
		int camera_end = 0;
		int camera_pict = 0;
		int market = 0;
		int market_selector = 0;
		int more_games = 0;
		
		int admob = 0;
		int bass_admob = 0;
		int mydog_admob = 0;
		int mycat_admob = 0;
		int mydog2_admob = 0;
		int fly_admob = 0;
		int gt2_admob = 0;
		int bass2_admob = 0;
		int golf_admob = 0;
        int bowling_admob = 0;
        int darts_admob  = 0;
        int beachflag_admob = 0;
        int archery_admob = 0;
        int ninja_admob = 0;
        int interstitial1_admob = 0;
        int interstitial2_admob = 0;
		
		// Bits 0x400 and 0x400000 are set out of order.
		camera_start = flg & 0x01;
		camera_end   = flg & 0x02;
		camera_pict  = flg & 0x04;
		market = flg & 0x08;
		market_selector = flg & 0x10;
		
		more_games = flg & 0x40;
		admob = flg & 0x80;
		bass_admob = flg & 0x100;
		mydog_admob = flg & 0x200;
		
		mydog2_admob = flg & 0x800;
		mycat_admob = flg & 0x1000;
		fly_admob = flg & 0x2000;
		gt2_admob = flg & 0x4000;
		bass2_admob = flg & 0x8000;
		golf_admob = flg & 0x10000;
		bowling_admob = flg & 0x20000;
        darts_admob   = flg & 0x40000;
        interstitial2_admob = flg & 0x80000;
        beachflag_admob = flg & 0x100000;
        archery_admob = flg & 0x200000;
        interstitial1_admob = flg & 0x0400;
        ninja_admob = flg & 0x0400000;
		
		// Each camera request changes orientation, clears m_CameraDispChange so that only a later
		// onSurfaceChanged can complete it, and sets m_CameraChange so that this surface change
		// skips the rebuild.
		if(camera_start != 0){	// カメラ(小)
			Log.d("testpas","JNIFlag CameraStart");
			// Ads are hidden only on camera start; the end and picture steps in CameraMain turn
			// them back on.
			SetAdmob(false);
			MyDogMyStyle.SetOrientation(true);
			m_CameraDispChange = false;
			m_CameraChange = true;
			m_CameraSeq = GT_CAMERA_START;
		}
		if(camera_end != 0){	// カメラ(小)
			Log.d("testpas","JNIFlag CameraEnd");
			MyDogMyStyle.SetOrientation(false);
			m_CameraDispChange = false;
			m_CameraChange = true;
			m_CameraSeq = GT_CAMERA_END;
		}
		
		if(camera_pict != 0) {	// カメラ(大)
			Log.d("testpas","JNIFlag CameraPic");
			MyDogMyStyle.SetOrientation(false);
			ndkLoadCount(10);
			ndkLoadFlag(true);
			m_CameraDispChange = false;
			m_CameraChange = true;
			m_CameraSeq = GT_CAMERA_PICT;
		}
		if(market != 0){
			MyDogMyStyle.MarketView();
		}
		if(market_selector != 0){
			MyDogMyStyle.MarketSelHandler.sendEmptyMessage(0);
		}
		if(more_games != 0){
			MyDogMyStyle.myDog.MoreGamesView();
		}
		if(admob != 0){
			MyDogMyStyle.GtAdView();
		}
		if(gt2_admob != 0){
			MyDogMyStyle.Gt2AdView();
		}
		if(bass_admob != 0){
			MyDogMyStyle.BassAdView();
		}
		if(bass2_admob != 0){
			MyDogMyStyle.Bass2AdView();
		}
		if(fly_admob != 0){
			MyDogMyStyle.FlyAdView();
		}
		if(mydog_admob != 0){
			MyDogMyStyle.MyDogAdView();
		}
		if(mycat_admob != 0){
			MyDogMyStyle.MyCatAdView();
		}
		if(mydog2_admob != 0){
			MyDogMyStyle.MyDog2AdView();
		}
		if(golf_admob != 0){
			MyDogMyStyle.GolfAdView();
		}
		if(bowling_admob != 0){
			MyDogMyStyle.BowlingAdView();
		}
		if(darts_admob != 0){
			MyDogMyStyle.DartsAdView();
		}
		if(beachflag_admob != 0){
			MyDogMyStyle.BeachFlagAdView();
		}
		if(archery_admob != 0){
			MyDogMyStyle.ArcheryAdView();
		}
		if(ninja_admob != 0){
			MyDogMyStyle.NinjaAdView();
		}
		// Interstitial requests are posted only while ndkPurchasedUpdate returns true, the same
		// test under which adChange keeps ads active.
		if(interstitial1_admob != 0){
            if(MyDogMyStyle.ndkPurchasedUpdate()) {
				Message msg = new Message();
				Bundle bundle = new Bundle();
				bundle.putInt("interstitial", 1);
				msg.setData(bundle);
				MyDogMyStyle.AdHandler.sendMessage(msg);
			}
		}
		if(interstitial2_admob != 0){
			if(MyDogMyStyle.ndkPurchasedUpdate()) {
				Message msg = new Message();
				Bundle bundle = new Bundle();
				bundle.putInt("interstitial", 2);
				msg.setData(bundle);
				MyDogMyStyle.AdHandler.sendMessage(msg);
			}
		}
	}
	
	/**
	 * Completes the pending camera step once m_CameraDispChange is true, then clears both camera
	 * flags and returns to idle; while idle, it only checks pictEnd.
	 */
	public void CameraMain(){
		switch(m_CameraSeq){
			case GT_CAMERA_START:
				if(m_CameraDispChange){
					// cameraadded stops the start message from being posted twice; the end path
					// and the pictEnd path clear it.
					if(!MyDogMyStyle.myDog.cameraadded) {
						Message msg = new Message();
						Bundle bundle = new Bundle();
						bundle.putInt("camera", 0);
						msg.setData(bundle);
						MyDogMyStyle.cameraHandler.sendMessage(msg);
						MyDogMyStyle.myDog.cameraadded = true;
					}
					Log.d("testpas","CameraMain GT_CAMERA_START");
					m_CameraDispChange = false;
					m_CameraChange = false;
					m_CameraSeq = GT_CAMERA_NUM;
				}
				break;
			case GT_CAMERA_END:
				if(m_CameraDispChange){
					Log.d("testpas","CameraMain GT_CAMERA_END");
					SetAdmob(true);
					m_CameraDispChange = false;
					m_CameraChange = false;
					m_CameraSeq = GT_CAMERA_NUM;
					
					Message msg = new Message();
					Bundle bundle = new Bundle();
					bundle.putInt("camera", 1);
					msg.setData(bundle);
					MyDogMyStyle.cameraHandler.sendMessage(msg);
					MyDogMyStyle.myDog.cameraadded =false;
				}
				break;
			case GT_CAMERA_PICT:
				if(m_CameraDispChange){
					Log.d("testpas","CameraMain GT_CAMERA_PICT");
					SetAdmob(true);
					m_CameraDispChange = false;
					// The picture step posts no camera message; it only resets the native rotation
					// flag.
					ndkRotateFlag(false);
					m_CameraChange = false;
					m_CameraSeq = GT_CAMERA_NUM;
				}
				break;
			case GT_CAMERA_NUM:
				if(pictEnd) {
					Message msg = new Message();
					Bundle bundle = new Bundle();
					bundle.putInt("camera", 1);
					msg.setData(bundle);
					MyDogMyStyle.cameraHandler.sendMessage(msg);
					MyDogMyStyle.myDog.cameraadded =false;
					pictEnd = false;

				}
				break;
		}
	}
	
	/**
	 * Loads the model for the current native dog type, then its attachments and motion, and
	 * finally resets the native dog flag to -1 so that main stops calling this. Types 0 to 8 map
	 * to model 5 + 7 × type (type 3 gives 26); any other type loads no dog model but still runs
	 * the remaining steps.
	 */
	public void changeDog() {
		Log.d("DOG","====dog_load_now====");
		int dogNum = ndkGetNowDogType();	//犬の種類
		Log.d("testpas", "ReadModelAFD dogNum:" + dogNum);
		switch (dogNum) {
			case 0:
				MyDogMyStyle.myDog.ReadModelAFD(5);	//ⅰＤＯＧ
				break;
			case 1:
				MyDogMyStyle.myDog.ReadModelAFD(12);	//ゴールデンレトリバー
				break;
			case 2:
				MyDogMyStyle.myDog.ReadModelAFD(19);	//ダックスフンド
				break;
			case 3:
				MyDogMyStyle.myDog.ReadModelAFD(26);	//ビーグル
				break;
			case 4:
				MyDogMyStyle.myDog.ReadModelAFD(33);	//チワワ
				break;
			case 5:
				MyDogMyStyle.myDog.ReadModelAFD(40);	//ラブラドール
				break;
			case 6:
				MyDogMyStyle.myDog.ReadModelAFD(47);	//プードル
				break;
			case 7:
				MyDogMyStyle.myDog.ReadModelAFD(54);	//フレンチブル
				break;
			case 8:
				MyDogMyStyle.myDog.ReadModelAFD(61);    //ミニチュアシュナウザー
				break;
		}
		changeAttach();
		changeMotion();
		ndkDogFlagSet(-1);
		ndkSetDogModelLoadEnd();
		Log.d("DOG","====dog_load_end====");
	}
	
	/**
	 * Uses the same type-to-base mapping as changeDog; type 0 loads models 6 to 11, and a type
	 * outside 0 to 8 loads nothing.
	 */
	public void changeAttach() {
		int dogNum = ndkGetNowDogType();	//犬の種類
		switch (dogNum) {
			case 0:
				attachLoad(5);
				break;
			case 1:
				attachLoad(12);
				break;
			case 2:
				attachLoad(19);
				break;
			case 3:
				attachLoad(26);
				break;
			case 4:
				attachLoad(33);
				break;
			case 5:
				attachLoad(40);
				break;
			case 6:
				attachLoad(47);
				break;
			case 7:
				attachLoad(54);
				break;
			case 8:
				attachLoad(61);
				break;
		}
	}
	
	/**
	 * Loads models num+1 to num+6, so with its base model each dog type takes seven consecutive
	 * ids, and the next type's base is 7 higher.
	 */
	private void attachLoad(int num) {
		for (int i = 0; i < 6; i++) {
			Log.d("DOG","====Attach_load_now====");
			MyDogMyStyle.myDog.ReadModelAFD(num+i+1);		//アタッチ
			Log.d("DOG","====Attach_load_end====");
		}
	}
	
	/**
	 * Every dog type falls to the default branch and sets motion 1.
	 */
	public void changeMotion() {
		int dogNum = ndkGetNowDogType();	//犬の種類
		switch (dogNum) {
			default:
				Log.d("DOG","====dog_motion_now====");
				MyDogMyStyle.ndkMotionSet(1);
				Log.d("DOG","====dog_motion_end====");
				break;
		}
	}
	
	public void loadRoomResource() {
		MyDogMyStyle.myDog.ReadModelAFD(4);		//部屋
	}
	
	public void load2dResourceNDK(int texNum) {
		MyDogMyStyle.myDog.load2dResource(texNum);
	}
	
	public void load3dModelResourceNDK(int modelNum) {
		MyDogMyStyle.myDog.ReadModelAFD(modelNum);
	}
	
	/**
	 * motionNum does not select a motion: every value sets motion 1.
	 */
	public void loadMotionResourceNDK(int motionNum) {
		switch (motionNum) {
			default:
				Log.d("DOG","====dog_motion_now====");
				MyDogMyStyle.ndkMotionSet(1);
				Log.d("DOG","====dog_motion_end====");
				break;
		}
	}
	
	/**
	 * One game step, and the order matters: the clock and dog parameters are set before ndkMain,
	 * and the flag getters run after it so that they see what this step raised. A flag of -1 means
	 * nothing is pending; changeDog resets its own flag, while the attach flag is reset here
	 * before the load end is reported.
	 */
	public void main(boolean flg){
		ndkTimerSet(System.currentTimeMillis());
		
		ndkCheckDogParam();
		
		ndkMain(flg);
		JNIFlag();
		CameraMain();

		if(ndkDogFlagGet() != -1) {
			changeDog();
		}
		if(ndkAttachFlagGet() != -1) {
			changeAttach();
			ndkAttachFlagSet(-1);
			ndkSetAttachModelLoadEnd();
		}
		
		// Audio is stepped once per frame, after native logic and before ad handling.
		m_bgm.main();
		m_sound.main();

		adChange();
	}
	
	/**
	 * Renders text through Font and uploads the pixels to native texture textureNum. Colour and
	 * size are set on Font before getBitmap, and the bitmap index is textureNum minus PNG_2D_NUM,
	 * so 270 gives 4. A null bitmap ends the call with no upload.
	 */
	public void Texture2DLoadFont(int textureNum,String text,int size,int length,int color,int offset){
		Log.d("testpas","Texture2DLoadFont : [" + text + "] " + size + " / " + length + " / " + color + " Start!!!");
		Font.setColor(color);
		Font.setSize(size);
		
		Bitmap bmp = Font.getBitmap((textureNum-PNG_2D_NUM), text, length, offset);
		
		int width;
		int height;
		
		if ( bmp == null ) {
			return;
		}
		
		width = bmp.getWidth();
		height = bmp.getHeight();
		
		// getPixels with stride width fills row by row, so pixel (x, y) sits at y*width + x; a
		// 64x32 bitmap needs 2048 ints.
		pixels = new int[width * height];	// ２次元を一次元に変換するよ

		bmp.getPixels(pixels, 0, width, 0, 0, width, height);

		Log.d("testpas", "java"+width + " / "+height);
		MyDogMyStyle.ndkTex2DLoader(textureNum,width,height,pixels);
		
		//GC忘れないでね
		if(bmp != null) {
			// Recycling is retried with 50 ms pauses until the bitmap reports itself recycled, and
			// a further 50 ms sleep follows, so each call blocks its thread for at least 50 ms
			// after the upload.
			while(true) {
				bmp.recycle();
				if(bmp.isRecycled())
					break;
				try {
					Thread.sleep(50);
				} catch (Exception e) {
				}
			}
		}
		
		try {
			Thread.sleep(50);
		} catch (Exception e) {
		}
		
		Log.d("testpas","Texture2DLoadFont : [" + text + "] " + size + " / " + length + " / " + color + " End!!!");
		pixels = null;
	}
	
	/**
	 * Posts "edit" 1 to editHandler when flg is true, and 0 otherwise.
	 */
	public void setDogName(boolean flg){
		if(flg){
			Message msg = new Message();
			Bundle bundle = new Bundle();
			bundle.putInt("edit", 1);
			msg.setData(bundle);
			MyDogMyStyle.editHandler.sendMessage(msg);
		}
		else {
			Message msg = new Message();
			Bundle bundle = new Bundle();
			bundle.putInt("edit", 0);
			msg.setData(bundle);
			MyDogMyStyle.editHandler.sendMessage(msg);
		}
	}

	/**
	 * The purchase starts only when MyDogMyStyle.mHelper is set; otherwise the request is dropped
	 * with just a log line.
	 */
	public void requestPurchase(int item) {
		Log.d("testpas", "Store::Request_java");
		if (MyDogMyStyle.mHelper != null) {
			MyDogMyStyle.StartPurchase(requestId[item]);
		}
		
	}
	
	public void setDogNameBuf(String name){
		dogNameBuf = name;
	}
    /**
     * Runs once per frame from main. When ndkPurchasedUpdate returns false, ads go off and the
     * rest is skipped, including the interstitial countdown. Otherwise it counts the interstitial
     * timer down, applies the native hide or show request, and alternates refreshes between the
     * admobTime and adgTime intervals.
     */
    public void adChange() {
        // 課金後は広告を消す
        if(!MyDogMyStyle.ndkPurchasedUpdate()) {
            MyDogMyStyle.adFlg = false;
            SetAdmob(false);
            return;
        }

		// Counts down one per call; the call that takes it from 1 to 0 posts interstitial 2 once,
		// and a timer already at 0 stays idle.
		if(MyDogMyStyle.AdInterstitialTimer > 0) {
			MyDogMyStyle.AdInterstitialTimer--;
			if(MyDogMyStyle.AdInterstitialTimer <= 0) {
				MyDogMyStyle.AdInterstitialTimer = 0;
				Message msg = new Message();
				Bundle bundle = new Bundle();
				bundle.putInt("interstitial", 2);
				msg.setData(bundle);
				MyDogMyStyle.AdHandler.sendMessage(msg);
			}
		}

        // ネイティブ側の指示で広告の表示・非表示を切り替える
        if(ndkGetAdHiddenFlg() == 1)
		{
			adHiddenFlg = 1;
			MyDogMyStyle.adFlg = false;
			SetAdmob(false);
		}else if(ndkGetAdHiddenFlg() == 2) {
			// Values other than 1 and 2 leave adFlg unchanged.
			MyDogMyStyle.adFlg = true;
            SetAdmob(true);
        }

        // 広告フラグを見て広告を表示しない
		if(MyDogMyStyle.adFlg == false) {
			return;
		}

        // 広告切り替え
        refreshInterval++;
        // The interval is counted in calls: admobTime 10 gives 10 × 15 × 2 = 300 calls, about ten
        // seconds at the 30 fps target. With a time of 0 the interval stays 0, so every call posts
        // SetAdmob(true) and the same branch repeats.
        if (refreshInterval > refreshIntervalMax) {
            refreshInterval = 0;
            if (isRefreshAd == 1) {
                refreshIntervalMax = MyDogMyStyle.adgTime * 15 * 2;

				if(refreshIntervalMax > 0) {
					isRefreshAd = 0;
					refreshAdFlg = 2;
				}
                SetAdmob(true);
			}
			else {
                refreshIntervalMax = MyDogMyStyle.admobTime * 15 * 2;

				if(refreshIntervalMax > 0) {
					isRefreshAd = 1;
					refreshAdFlg = 1;
				}

                SetAdmob(true);
			}
		}
    }
	
	public void doneInput(){
		MyDogMyStyle.myDog.doneInput();
	}
	public void PushQuitGame(){
		Log.d("testpas", "-----PushQuitGame");
		MyDogMyStyle.m_isForceExit = true;
		MyDogMyStyle.myDog.finish();
	}
	
	public void ClosePushBackView(){
		Log.d("testpas", "-----ClosePushBackView");
		MyDogMyStyle.mPushBackKey = false;
	}
	
	/**
	 * The analytics methods only write to the log.
	 */
	public void GoogleAnalyticsPage(String strPage){
		Log.d("testpas", "GTRenderer : GoogleAnalyticsPage " + "page " + strPage);
	}
	public void GoogleAnalyticsEvent(String strCategory,String strKey){
		Log.d("testpas", "GTRenderer : GoogleAnalyticsEvent " + "category " + strCategory + " action " + strKey);
	}
	public void DisplayRectangle() {
		MyDogMyStyle.myDog.SetPushBackKey(true);
	}
	
	public void ChangeAdPositionTop() {
		MyDogMyStyle.mAdPositionBottom = false;
	}
	
	public void ChangeAdPositionBottom() {
		MyDogMyStyle.mAdPositionBottom = true;
	}
}
