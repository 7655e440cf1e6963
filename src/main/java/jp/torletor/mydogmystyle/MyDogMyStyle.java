/*
 * Hosts the game in a full-screen FrameLayout around a GTSurfaceView and carries out requests that
 * arrive from other threads. Static Handlers on the main looper turn message bundles into banner,
 * interstitial, store chooser, camera preview and name-field changes, while static methods open
 * store pages, start purchases and set the orientation. Static fields such as myDog, the sound
 * pool and the ad flags are shared with the rest of the program, so onCreate must run before any
 * static entry point dereferences them. onResume and onPause pair up the GL view, the
 * accelerometer and the BGM. Textures and models are read from resources and handed to the native
 * library through the JNI methods.
 */
package jp.torletor.mydogmystyle;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Camera;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;

import java.io.DataInputStream;
import java.util.Arrays;

import jp.torletor.mydogmystyle.standin.AdBox;
import jp.torletor.mydogmystyle.standin.Billing;

/**
 * The launcher activity: shows the game view and serves the native engine's requests that
 * GTRenderer passes on (music, sound, textures, models, ads, store pages, purchases, camera and
 * name entry).
 */
public class MyDogMyStyle extends Activity {

	static {
		// Runs when the class loads, before onCreate, so every native method below is bound before
		// the first call.
		System.loadLibrary("mydogmystyle");
	}

	/**
	 * Set in onCreate to the latest instance; the static entry points call through it, so they
	 * need onCreate to have run first.
	 */
	public static MyDogMyStyle myDog;
	public static Context m_context;
	public static boolean m_LocaleFlag = false;

	// サウンド
	public static MediaPlayer m_MediaPlayer;
	public static int m_BgmPlayNo = -1;
	public static SoundPool m_soundPool;
	/**
	 * Holds the four SoundPool ids in the order se_00 to se_03, so index i stands for sound i.
	 */
	public static int[] m_soundIds;
	/**
	 * Has 256 slots, each set to -1 in onCreate before any stream is stored.
	 */
	public static int[] m_streamIds;

	// フレーム同期(ミリ秒)
	public static final long SYNC_WAIT = 33;
	public static long syncStart = 0;
	public static long syncEnd = 0;
	public static long syncWait = 0;

	// 広告
	public static boolean m_Free = true;
	public static boolean adFlg = true;
	public static int admobTime = 30;
	public static int adgTime = 30;
	public static int AdInterstitialTimer = 0;
	/**
	 * True from showInterstitial until the AdBox close callback clears it; AdsTest shows that
	 * touches are held back while it is true.
	 */
	public static boolean mIsInterstitial = false;
	public static boolean mIsInterstitialView = false;
	/**
	 * Read each time showBanner runs, so a change applies only to the next banner that is built.
	 */
	public static boolean mAdPositionBottom = true;
	/**
	 * checkRectangle polls this every 100 ms, and the rectangle stays up while it is true.
	 */
	public static boolean mPushBackKey = false;
	/**
	 * StartPurchase reads this at call time, so a replacement object takes effect on the next
	 * purchase.
	 */
	public static Billing mHelper;

	public static boolean m_isForceExit = false;

	/**
	 * All four handlers are created in onCreate on the main looper, so a message sent from the GL
	 * thread runs on the UI thread; each is null until then.
	 */
	public static Handler AdHandler;
	public static Handler MarketSelHandler;
	public static Handler cameraHandler;
	public static Handler editHandler;

	public boolean cameraadded = false;

	private FrameLayout m_layout;
	private GTSurfaceView m_glView;
	private SensorManager m_sensorManager;
	private AccelerometerListener m_accelerometer;
	private BgmPlayer m_bgm;
	/**
	 * Null whenever no banner is showing; showBanner keeps at most one in the layout.
	 */
	private AdBox m_banner;
	private AdBox m_rectangle;
	private Camera m_camera;
	private SurfaceView m_preview;
	private EditText m_edit;

	//JNI
	public static native void ndkMotionSet(int num);
	public static native boolean ndkPurchasedUpdate();
	public static native void ndkPushNoticeSet(int coin);
	/**
	 * pixels are ARGB ints in row order with a stride of width, as Bitmap.getPixels fills them.
	 */
	public static native void ndkTex2DLoader(int num, int width, int height, int[] pixels);
	public static native void ndkReadModel(int num, byte[] data);
	public static native void ndkPurchasedItem(String sku);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.d("testpas", "MyDogMyStyle : onCreate");
		myDog = this;
		m_context = this;
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

		// True only when the device language is "ja"; ResourceManager gets the flag before any
		// texture is looked up, so it can pick the Japanese art over the English one.
		m_LocaleFlag = getResources().getConfiguration().locale.getLanguage().equals("ja");
		ResourceManager.setLocaleFlag(m_LocaleFlag);

		// Up to four sounds can play at once, on the music stream.
		m_soundPool = new SoundPool(4, AudioManager.STREAM_MUSIC, 0);
		m_soundIds = new int[] {
				m_soundPool.load(this, R.raw.se_00, 1),
				m_soundPool.load(this, R.raw.se_01, 1),
				m_soundPool.load(this, R.raw.se_02, 1),
				m_soundPool.load(this, R.raw.se_03, 1),
		};
		// 256 slots, each set to -1 so that an unused slot can be told apart from a real stream
		// id.
		m_streamIds = new int[256];
		Arrays.fill(m_streamIds, -1);
		m_bgm = new BgmPlayer(this);
		mHelper = new Billing();

		m_sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
		m_accelerometer = new AccelerometerListener();

		// A "number" of 1 shows a fresh banner and any other value removes it; an "interstitial"
		// value is the network passed to AdBox. One message may carry both keys, and the banner is
		// handled first.
		AdHandler = new Handler(getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				Bundle data = msg.getData();
				if (data.containsKey("number")) {
					showBanner(data.getInt("number") == 1);
				}
				if (data.containsKey("interstitial")) {
					showInterstitial(data.getInt("interstitial"));
				}
			}
		};
		// The message content is ignored; the chooser wraps the store page for this app's own
		// package (flag 0x10 in AdsTest).
		MarketSelHandler = new Handler(getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				startActivity(Intent.createChooser(storeIntent(getPackageName()), null));
			}
		};
		// A "camera" value of 0 opens the camera and any other value closes it; a missing key
		// reads as 0 and opens it.
		cameraHandler = new Handler(getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				if (msg.getData().getInt("camera") == 0) {
					showCamera();
				} else {
					closeCamera();
				}
			}
		};
		// An "edit" value of 1 shows the name field, and any other value or a missing key hides
		// it.
		editHandler = new Handler(getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				showEdit(msg.getData().getInt("edit") == 1);
			}
		};

		DisplayMetrics dm = getResources().getDisplayMetrics();
		m_layout = new FrameLayout(this);
		// The GL view gets the full display size in pixels as it stands at creation time.
		m_glView = new GTSurfaceView(this, dm.widthPixels, dm.heightPixels);
		m_layout.addView(m_glView);
		setContentView(m_layout);
	}

	@Override
	protected void onResume() {
		super.onResume();
		Log.d("testpas", "MyDogMyStyle : onResume");
		m_glView.onResume();
		// The listener is removed in onPause, so no tilt reaches the engine while the activity is
		// paused.
		m_sensorManager.registerListener(m_accelerometer,
				m_sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_GAME);
		// The BGM resumes only if a MediaPlayer has been created.
		if (m_MediaPlayer != null) {
			m_bgm.Play();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		Log.d("testpas", "MyDogMyStyle : onPause");
		m_glView.onPause();
		m_sensorManager.unregisterListener(m_accelerometer);
		if (m_MediaPlayer != null) {
			m_bgm.Pause();
		}
		// The surface is rebuilt after the next resume, so onSurfaceChanged reloads resources.
		GTRenderer.surfaceChanged = false;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		Log.d("testpas", "MyDogMyStyle : onDestroy");
		m_soundPool.release();
		if (m_MediaPlayer != null) {
			// The player is static and outlives this instance, so it is nulled as well as
			// released, and onResume of a later instance then skips the BGM.
			m_MediaPlayer.release();
			m_MediaPlayer = null;
		}
	}

	/**
	 * Texture n from ResourceManager, decoded at its own size.
	 */
	public void load2dResource(int texNum) {
		BitmapFactory.Options opt = new BitmapFactory.Options();
		// Turning density scaling off keeps the image at its file size, so an 8x8 image reaches
		// the engine as 8x8 whatever the screen density.
		opt.inScaled = false;
		Bitmap bmp = BitmapFactory.decodeResource(getResources(), ResourceManager.getTextureResourceId(texNum), opt);
		int width = bmp.getWidth();
		int height = bmp.getHeight();
		// One int per pixel: an 8x8 texture gives 64 ints.
		int[] pixels = new int[width * height];
		bmp.getPixels(pixels, 0, width, 0, 0, width, height);
		// The pixels have already been copied into the array, so the bitmap can be freed before
		// the native call.
		bmp.recycle();
		ndkTex2DLoader(texNum, width, height, pixels);
	}

	/**
	 * Model n from ResourceManager, its bytes read whole.
	 */
	public void ReadModelAFD(int num) {
		try {
			// The number is mapped to a raw resource; a number past the list gives -1,
			// openRawResourceFd then throws, and the catch below skips the model, so the engine
			// gets no call for it.
			AssetFileDescriptor afd = getResources().openRawResourceFd(ResourceManager.getModelResource(num));
			byte[] data = new byte[(int) afd.getLength()];
			DataInputStream in = new DataInputStream(afd.createInputStream());
			// Reads exactly getLength bytes, or throws EOFException if the stream ends early.
			in.readFully(data);
			in.close();
			ndkReadModel(num, data);
		} catch (Exception e) {
			Log.d("testpas", "ReadModelAFD!!num:" + num);
			e.printStackTrace();
		}
	}

	// 広告
	private void showBanner(boolean show) {
		// Any existing banner is removed first, so each call leaves at most one banner, either
		// freshly built or none.
		if (m_banner != null) {
			m_layout.removeView(m_banner);
			m_banner = null;
		}
		if (show) {
			m_banner = new AdBox(this, GTRenderer.refreshAdFlg, "banner", null);
			// Full width and 50 dp high, at the bottom or the top as mAdPositionBottom says when
			// this runs.
			m_layout.addView(m_banner, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					dp(50), mAdPositionBottom ? Gravity.BOTTOM : Gravity.TOP));
		}
	}

	private void showInterstitial(int network) {
		// Both flags are set before the view is added; the callback passed to AdBox clears only
		// mIsInterstitial when the ad is closed.
		mIsInterstitial = true;
		mIsInterstitialView = true;
		// Added last with FrameLayout's default MATCH_PARENT params, so it covers the game view
		// and every earlier child.
		m_layout.addView(new AdBox(this, network, "interstitial", () -> mIsInterstitial = false));
	}

	/**
	 * The rectangle shows while mPushBackKey is true; ClosePushBackView clears it on the GL
	 * thread.
	 */
	public void SetPushBackKey(boolean flag) {
		mPushBackKey = flag;
		// The flag is written on the caller's thread, and the view change is then made on the UI
		// thread.
		runOnUiThread(this::checkRectangle);
	}

	/**
	 * Polls every 100 ms while the flag is true and adds the rectangle only once; when it sees the
	 * flag false, it removes the rectangle and stops polling. The rectangle therefore goes away
	 * within about 100 ms of the flag being cleared.
	 */
	private void checkRectangle() {
		if (mPushBackKey) {
			if (m_rectangle == null) {
				m_rectangle = new AdBox(this, GTRenderer.refreshAdFlg, "rectangle", null);
				m_layout.addView(m_rectangle, new FrameLayout.LayoutParams(dp(300), dp(250), Gravity.CENTER));
			}
			AdHandler.postDelayed(this::checkRectangle, 100);
		} else if (m_rectangle != null) {
			m_layout.removeView(m_rectangle);
			m_rectangle = null;
		}
	}

	private int dp(int value) {
		// Truncates toward zero: 50 dp at density 2.0 is 100 px, and at density 1.5 it is 75 px.
		return (int) (value * getResources().getDisplayMetrics().density);
	}

	// 課金
	public static void StartPurchase(final String sku) {
		// The flow is launched on the UI thread, and the engine hears only of items the listener
		// reports as bought, by the sku it reports.
		myDog.runOnUiThread(() -> mHelper.launchPurchaseFlow(myDog, sku, (item, bought) -> {
			Log.d("testpas", "StartPurchase : " + item + " bought " + bought);
			if (bought) {
				ndkPurchasedItem(item);
			}
		}));
	}

	// マーケット
	private static Intent storeIntent(String packageName) {
		return new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
	}

	private static void openStore(String packageName) {
		myDog.startActivity(storeIntent(packageName));
	}

	/**
	 * Opens this app's own page directly, while MarketSelHandler opens the same page through a
	 * chooser.
	 */
	public static void MarketView() {
		openStore(myDog.getPackageName());
	}

	public void MoreGamesView() {
		startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=jp.torletor")));
	}

	/**
	 * Each of these opens the details page of a fixed package; AdsTest lists the engine flag bit
	 * that leads to each one.
	 */
	public static void GtAdView() { openStore("jp.torletor.gt"); }
	public static void Gt2AdView() { openStore("jp.torletor.gt2"); }
	public static void BassAdView() { openStore("jp.torletor.bass"); }
	public static void Bass2AdView() { openStore("jp.torletor.bass2"); }
	public static void FlyAdView() { openStore("jp.torletor.fly"); }
	public static void MyDogAdView() { openStore("jp.torletor.dog"); }
	public static void MyCatAdView() { openStore("jp.torletor.cat"); }
	public static void MyDog2AdView() { openStore("jp.torletor.dog2"); }
	public static void GolfAdView() { openStore("jp.torletor.golf"); }
	public static void BowlingAdView() { openStore("jp.torletor.bowling"); }
	public static void DartsAdView() { openStore("jp.torletor.darts"); }
	public static void BeachFlagAdView() { openStore("jp.torletor.beachflag"); }
	public static void ArcheryAdView() { openStore("jp.torletor.archery"); }
	public static void NinjaAdView() { openStore("jp.torletor.ninja"); }

	// カメラ
	public static void SetOrientation(boolean landscape) {
		myDog.setRequestedOrientation(landscape ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
				: ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
	}

	private void showCamera() {
		// The preview starts only in surfaceCreated, because setPreviewDisplay needs a surface
		// holder that already exists.
		m_camera = Camera.open();
		m_preview = new SurfaceView(this);
		m_preview.getHolder().addCallback(new SurfaceHolder.Callback() {
			@Override
			public void surfaceCreated(SurfaceHolder holder) {
				try {
					m_camera.setPreviewDisplay(holder);
					m_camera.startPreview();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
			}

			@Override
			public void surfaceDestroyed(SurfaceHolder holder) {
			}
		});
		// Under the translucent game view.
		m_layout.addView(m_preview, 0);
		// SurfaceViews are not stacked by view order, so this keeps the GL surface above the
		// preview surface that was inserted at index 0.
		m_glView.setZOrderMediaOverlay(true);
	}

	private void closeCamera() {
		if (m_camera != null) {
			// Stopped and released before the preview surface is removed, so that a later
			// showCamera can open the camera again.
			m_camera.stopPreview();
			m_camera.release();
			m_camera = null;
		}
		m_layout.removeView(m_preview);
		m_preview = null;
	}

	// 名前入力
	private void showEdit(boolean show) {
		InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		if (show) {
			m_edit = new EditText(this);
			m_edit.setSingleLine(true);
			m_edit.setText(GTRenderer.dogNameBuf);
			m_layout.addView(m_edit, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP));
			// The field needs focus before showSoftInput, or the keyboard has no view to type
			// into.
			m_edit.requestFocus();
			imm.showSoftInput(m_edit, InputMethodManager.SHOW_IMPLICIT);
		} else if (m_edit != null) {
			// Uses the field's window token, so the keyboard must be hidden before the field is
			// removed from the layout.
			imm.hideSoftInputFromWindow(m_edit.getWindowToken(), 0);
			m_layout.removeView(m_edit);
			m_edit = null;
		}
	}

	/**
	 * The engine reads the typed name from GTRenderer.dogNameBuf once this returns.
	 */
	public void doneInput() {
		// The buffer is written on the caller's thread before the hide is posted, and m_edit must
		// still be set from an earlier showEdit(true).
		GTRenderer.dogNameBuf = m_edit.getText().toString();
		runOnUiThread(() -> showEdit(false));
	}
}
