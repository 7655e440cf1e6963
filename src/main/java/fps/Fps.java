package fps;

import android.util.Log;

/**
 * Frame rate: the target that the renderer paces to, and the rate actually drawn.
 */
public class Fps {
	private static final Fps m_instance = new Fps();

	private int m_targetFps = 30;
	private long m_startTime = 0;
	private int m_frameCount = 0;

	private Fps() {
	}

	public static Fps GetInstance() {
		return m_instance;
	}

	public void SetTargetFps(int fps) {
		m_targetFps = fps;
	}

	/**
	 * Seconds per frame at the target rate: 1/30 at 30 fps.
	 */
	public float GetTargetSpf() {
		return 1.0f / m_targetFps;
	}

	/**
	 * Called once a frame. About once a second it logs the frames per second drawn since the
	 * last log.
	 */
	public void CalcFps() {
		long now = System.currentTimeMillis();
		if (m_startTime == 0) {
			m_startTime = now;
			return;
		}
		m_frameCount++;
		long elapsed = now - m_startTime;
		if (elapsed >= 1000) {
			Log.d("testpas", "Fps : " + (m_frameCount * 1000.0f / elapsed));
			m_startTime = now;
			m_frameCount = 0;
		}
	}
}
