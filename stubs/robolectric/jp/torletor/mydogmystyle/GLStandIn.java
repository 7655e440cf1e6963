package jp.torletor.mydogmystyle;

import static org.robolectric.Shadows.shadowOf;

import android.opengl.GLSurfaceView;
import android.os.Looper;

import java.lang.reflect.Proxy;

import javax.microedition.khronos.opengles.GL10;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowSurfaceView;

/**
 * Stand-in for the GL thread, which Robolectric doesn't run: it calls the real view's renderer
 * in order (onSurfaceCreated, onSurfaceChanged with the view's size, then onDrawFrame once a
 * frame) with a GL10 that draws nothing. The surface is made anew when the view resumes after a
 * pause, and changes with the view's size. The UI thread runs its messages after each frame.
 */
@Implements(GLSurfaceView.class)
public class GLStandIn extends ShadowSurfaceView {
	private static final GL10 GL = (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(),
			new Class<?>[] { GL10.class }, (proxy, method, args) -> null);
	private static GLStandIn s_latest;

	@RealObject
	private GLSurfaceView m_view;
	private GLSurfaceView.Renderer m_renderer;
	private boolean m_paused = false;
	private boolean m_created = false;
	private int m_width;
	private int m_height;

	@Implementation
	protected void setRenderer(GLSurfaceView.Renderer renderer) {
		m_renderer = renderer;
		s_latest = this;
	}

	@Implementation
	protected void onPause() {
		m_paused = true;
		m_created = false;
	}

	@Implementation
	protected void onResume() {
		m_paused = false;
	}

	/**
	 * The latest game view's renderer, on which the engine calls back.
	 */
	public static GLSurfaceView.Renderer renderer() {
		return s_latest.m_renderer;
	}

	/**
	 * Draws n frames on the latest game view while it is resumed.
	 */
	public static void frames(int n) {
		for (int i = 0; i < n && !s_latest.m_paused; i++) {
			s_latest.frame();
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	private void frame() {
		if (!m_created) {
			m_renderer.onSurfaceCreated(GL, null);
			m_created = true;
			m_width = -1;
		}
		if (m_view.getWidth() != m_width || m_view.getHeight() != m_height) {
			m_width = m_view.getWidth();
			m_height = m_view.getHeight();
			m_renderer.onSurfaceChanged(GL, m_width, m_height);
		}
		m_renderer.onDrawFrame(GL);
	}
}
