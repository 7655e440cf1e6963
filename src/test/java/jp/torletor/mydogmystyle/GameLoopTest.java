/*
 * Checks the order in which the engine is called as frames run: start-up, the rebuild after a
 * resume, dog and attachment loading when the engine raises its flags, and the frame-rate log.
 * Each test reads the lines EngineStandIn received, either whole or filtered by prefix.
 */
package jp.torletor.mydogmystyle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

public class GameLoopTest extends GameRun {

	@Test
	public void framesDriveTheEngineAfterItsInit() {
		GLStandIn.frames(3);
		List<String> lines = Arrays.asList(EngineStandIn.received().split("\n"));
		// On a fresh start the screen size (320 x 470) goes out before init, and no texture
		// rebuild happens.
		assertEquals(Arrays.asList("screen_init 320 470", "load_flag 0", "screen 320 470", "init"), lines.subList(0, 4));
		assertEquals(3, received("frame").size());
		assertTrue(received("tex_rebuild").isEmpty());
	}

	@Test
	public void resumeRebuildsInTheRenderersOrder() {
		GLStandIn.frames(2);
		// onPause clears GTRenderer.surfaceChanged, so the first frame after the resume rebuilds
		// everything in the listed order, and only that frame does.
		m_controller.pause().resume();
		EngineStandIn.reset();
		GLStandIn.frames(1);
		List<String> lines = Arrays.asList(EngineStandIn.received().split("\n"));
		assertEquals(Arrays.asList("blend", "screen 320 470", "tex_rebuild", "model_rebuild", "check_dog_param",
				"dog_tex_rebuild", "resume_init"), lines.subList(0, 7));
		EngineStandIn.reset();
		GLStandIn.frames(1);
		assertTrue(received("tex_rebuild").isEmpty());
	}

	@Test
	public void aRaisedDogFlagLoadsTheDogItsAttachmentsAndMotion() {
		// Dog type 3 loads models 26 to 32, each 16 + n bytes long (42 to 48), then motion 1, then
		// dog_load_end.
		EngineStandIn.queue(EngineStandIn.DOG_TYPE, 3);
		EngineStandIn.queue(EngineStandIn.DOG_FLAG, 1);
		GLStandIn.frames(2);
		assertEquals(Arrays.asList("model 26 42", "model 27 43", "model 28 44", "model 29 45", "model 30 46",
				"model 31 47", "model 32 48", "motion 1", "dog_load_end"), received("model", "motion", "dog_load", "attach_load"));
	}

	@Test
	public void aRaisedAttachFlagLoadsTheAttachmentsOnce() {
		// Type 0 loads the attachment models 6 to 11 and ends with attach_load_end, with no
		// motion.
		EngineStandIn.queue(EngineStandIn.DOG_TYPE, 0);
		EngineStandIn.queue(EngineStandIn.ATTACH_FLAG, 1);
		GLStandIn.frames(2);
		assertEquals(Arrays.asList("model 6 22", "model 7 23", "model 8 24", "model 9 25", "model 10 26",
				"model 11 27", "attach_load_end"), received("model", "motion", "dog_load", "attach_load"));
	}

	@Test
	public void aDogOfNoKnownTypeLoadsNoModelButStillEnds() {
		// With no dog type queued, no model loads, but motion 1 and dog_load_end still reach the
		// engine.
		EngineStandIn.queue(EngineStandIn.DOG_FLAG, 1);
		GLStandIn.frames(1);
		assertEquals(Arrays.asList("motion 1", "dog_load_end"), received("model", "motion", "dog_load"));
	}

	@Test
	public void theDrawnFrameRateIsLoggedAboutOnceASecond() {
		ShadowLog.clear();
		// 40 frames take over a second, so Fps.CalcFps logs at least once; the last logged value
		// must lie between 10 and 35, around the 30 fps target.
		GLStandIn.frames(40);
		float fps = 0;
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("testpas")) {
			if (item.msg.startsWith("Fps : ")) {
				fps = Float.parseFloat(item.msg.substring(6));
			}
		}
		assertTrue("fps " + fps, fps > 10 && fps < 35);
	}
}
