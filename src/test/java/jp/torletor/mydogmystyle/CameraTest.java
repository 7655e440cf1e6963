/*
 * Checks that the engine's camera and picture flag bits turn the screen, show or remove the camera
 * preview and switch the banner. turn() plays the system's part in a rotation: it checks the
 * requested orientation, changes the configuration and runs frames.
 */
package jp.torletor.mydogmystyle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.pm.ActivityInfo;
import android.view.SurfaceView;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class CameraTest extends GameRun {

	/** The system's answer to a requested orientation: the screen turns and the view is laid out anew. */
	private void turn(int orientation, String qualifier) {
		// One frame lets the queued flag reach the activity and request the new orientation.
		GLStandIn.frames(1);
		assertEquals(orientation, m_activity.getRequestedOrientation());
		RuntimeEnvironment.setQualifiers(qualifier);
		m_controller.configurationChange();
		// Two frames let the renderer pick up the surface change after the rotation.
		GLStandIn.frames(2);
	}

	private SurfaceView preview() {
		// The preview is the only SurfaceView in the layout that is not the game view.
		for (SurfaceView view : all(SurfaceView.class)) {
			if (!(view instanceof GTSurfaceView)) {
				return view;
			}
		}
		return null;
	}

	@Test
	public void cameraBitsTurnTheScreenAndShowThePreview() {
		GLStandIn.frames(1);
		// Clears what the engine received at start, so the checks below see only the lines that
		// follow the camera switch.
		EngineStandIn.reset();
		EngineStandIn.queue(EngineStandIn.FLAG, 0x01);
		turn(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, "+land");
		assertEquals(Collections.emptyList(), ads());
		assertNotNull(preview());
		assertTrue(m_activity.cameraadded);
		// The screen size stays with the engine as it was during the camera switch.
		assertTrue(received("screen").isEmpty());

		// Bit 0x02 closes the camera, turns back to portrait and brings the banner back.
		EngineStandIn.queue(EngineStandIn.FLAG, 0x02);
		turn(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, "+port");
		assertEquals(Arrays.asList("AdMob banner"), ads());
		assertNull(preview());
	}

	@Test
	public void thePictureBitLoadsAndTurnsTheBannerOn() {
		EngineStandIn.queue(EngineStandIn.FLAG, 0x01);
		turn(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, "+land");
		// Bit 0x04 loads the picture: the engine gets load_count 10, load_flag 1 and rotate_flag
		// 0, and the banner returns.
		EngineStandIn.queue(EngineStandIn.FLAG, 0x04);
		turn(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, "+port");
		assertEquals(Arrays.asList("load_count 10", "load_flag 1", "rotate_flag 0"), received("load_count", "load_flag 1", "rotate"));
		assertEquals(Arrays.asList("AdMob banner"), ads());
	}
}
