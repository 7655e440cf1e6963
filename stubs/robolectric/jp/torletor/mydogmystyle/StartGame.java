package jp.torletor.mydogmystyle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * Starts the game under Robolectric, its host here (README: mvn -q test -Dtest=StartGame):
 * MyDogMyStyle through create and resume, a few frames of the real renderer through the GL
 * stand-in, then what the engine stand-in received. Not part of the test run.
 */
@RunWith(RobolectricTestRunner.class)
public class StartGame {
	@Test
	public void start() {
		ShadowLog.stream = System.out;
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		Robolectric.buildActivity(MyDogMyStyle.class).setup();
		GLStandIn.frames(5);
		System.out.println("== what the engine received ==\n" + EngineStandIn.received());
	}
}
