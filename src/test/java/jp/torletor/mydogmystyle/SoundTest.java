package jp.torletor.mydogmystyle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;

import org.junit.Test;
import org.robolectric.shadows.ShadowSoundPool;

public class SoundTest extends GameRun {

	/**
	 * One frame consumes the queued value once; the main looper then runs its pending messages.
	 */
	private void request(int queue, int value) {
		EngineStandIn.queue(queue, value);
		GLStandIn.frames(1);
	}

	private static int playingTrack() {
		assertTrue(MyDogMyStyle.m_MediaPlayer.isPlaying());
		return shadowOf(MyDogMyStyle.m_MediaPlayer).getSourceResId();
	}

	@Test
	public void musicFollowsTheEngineAndTheActivity() {
		request(EngineStandIn.BGM, 0);
		assertEquals(R.raw.bgm_01_a, playingTrack());
		request(EngineStandIn.BGM, 1);
		assertEquals(R.raw.bgm_03_a, playingTrack());
		// Kept so later steps show that repeating the track, or resuming after the engine's pause,
		// reuses this player.
		MediaPlayer track = MyDogMyStyle.m_MediaPlayer;
		request(EngineStandIn.BGM, 1);
		assertSame(track, MyDogMyStyle.m_MediaPlayer);

		m_controller.pause();
		assertFalse(track.isPlaying());
		m_controller.resume();
		assertEquals(R.raw.bgm_03_a, playingTrack());

		request(EngineStandIn.BGM_PAUSE, 0);
		assertFalse(track.isPlaying());
		request(EngineStandIn.BGM, 1);
		assertSame(track, MyDogMyStyle.m_MediaPlayer);
		assertEquals(R.raw.bgm_03_a, playingTrack());
	}

	@Test
	public void soundEventsPlayLoopAndStopTheNamedEffect() {
		ShadowSoundPool pool = shadowOf(MyDogMyStyle.m_soundPool);
		// The effect number sits above the low byte: here 1 plays effect 2 once, 1|2 loops effect
		// 1, and 4 stops it.
		request(EngineStandIn.SOUND, 1 | (2 << 8));
		assertEquals(0, pool.getResourcePlaybacks(R.raw.se_02).get(0).loop);
		request(EngineStandIn.SOUND, 1 | 2 | (1 << 8));
		assertEquals(-1, pool.getResourcePlaybacks(R.raw.se_01).get(0).loop);
		assertTrue(MyDogMyStyle.m_streamIds[1] != -1);
		request(EngineStandIn.SOUND, 4 | (1 << 8));
		assertEquals(-1, MyDogMyStyle.m_streamIds[1]);
		// Stopping adds no playback, so se_01 still shows one.
		assertEquals(1, pool.getResourcePlaybacks(R.raw.se_01).size());
	}
}
