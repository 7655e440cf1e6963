/*
 * A GL view that passes the screen size to native code, then creates the renderer and requests an
 * RGBA 8888 config with 16-bit depth over a translucent surface. Touches go to native code as a
 * mode and integer coordinates.
 */
package jp.torletor.mydogmystyle;

import android.content.Context;
import android.graphics.PixelFormat;
import android.opengl.GLSurfaceView;
import android.view.MotionEvent;

public class GTSurfaceView extends GLSurfaceView {

	
	public native void ndkScreenSizeInit(int width,int height);

	public native void ndkUpdateMotionEvent(int type, int x, int y);
	
	private GTRenderer m_renderer;
	
	
	public GTSurfaceView(Context context,int width,int height) {
		
		super(context);
		
		ndkScreenSizeInit(width,height);

		m_renderer = new GTRenderer();
		
		this.setEGLConfigChooser(8, 8, 8, 8, 16, 0);
		this.setRenderer(m_renderer);
		
		this.getHolder().setFormat(PixelFormat.TRANSLUCENT);
	}
	
	// タッチ種別をネイティブ側の値に変換して渡す (1:CANCEL, 2:DOWN, 3:MOVE, 4:UP, 0:その他)
	@Override
	public boolean onTouchEvent(MotionEvent event){
		// While an interstitial shows, touches are consumed and not forwarded.
		if(MyDogMyStyle.mIsInterstitial) {
			return true;
		}
		
		int touchMode = 0;

		// getAction is compared as a whole, so extra-finger pointer down and up actions map to 0.
		if (event.getAction() == MotionEvent.ACTION_CANCEL)
		{
			touchMode = 1;
		} 
		else if (event.getAction() == MotionEvent.ACTION_DOWN)
		{
			touchMode = 2;
		} 
		else if (event.getAction() == MotionEvent.ACTION_MOVE)
		{	
			touchMode = 3;
		} 
		else if (event.getAction() == MotionEvent.ACTION_UP)
		{
			touchMode = 4;
		}
		ndkUpdateMotionEvent(touchMode, (int)event.getX(), (int)event.getY());
		
		return true;
	}
}
