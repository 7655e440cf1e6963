/*
 * Base for the game tests: it resets the static state, starts MyDogMyStyle through its full setup,
 * and gives helpers to filter what the engine received and to find the views in the game layout.
 */
package jp.torletor.mydogmystyle;

import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import jp.torletor.mydogmystyle.standin.AdBox;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * Starts the game as a fresh process would, through create and resume, and reads what the
 * engine stand-in received.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class GameRun {
	protected ActivityController<MyDogMyStyle> m_controller;
	protected MyDogMyStyle m_activity;
	protected GTRenderer m_renderer;

	@Before
	public void startGame() {
		// Every media source reports a 1000 ms duration with no preparation delay, so the BGM
		// player can be prepared in the test.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		// Static fields outlive each test's activity, so they are reset here, and a value left by
		// an earlier test cannot change how this one starts.
		EngineStandIn.reset();
		// onPause sets this to false; resetting it keeps a pause in an earlier test from making
		// the first frame rebuild resources.
		GTRenderer.surfaceChanged = true;
		MyDogMyStyle.m_BgmPlayNo = -1;
		MyDogMyStyle.mIsInterstitial = false;
		MyDogMyStyle.adFlg = true;
		MyDogMyStyle.admobTime = 30;
		MyDogMyStyle.mAdPositionBottom = true;
		// setup() runs create, start, resume and the first layout, as a fresh launch would.
		m_controller = Robolectric.buildActivity(MyDogMyStyle.class).setup();
		m_activity = m_controller.get();
		m_renderer = (GTRenderer) GLStandIn.renderer();
	}

	@After
	public void endGame() {
		// The teardown is skipped if the test has already destroyed the activity.
		if (!m_activity.isDestroyed()) {
			m_controller.pause().stop().destroy();
		}
	}

	/**
	 * The engine's lines that start with one of the prefixes, in the order received.
	 */
	protected static List<String> received(String... prefixes) {
		List<String> lines = new ArrayList<>();
		// Each line is added at most once, even when several prefixes match it, because of the
		// break.
		for (String line : EngineStandIn.received().split("\n")) {
			for (String prefix : prefixes) {
				if (line.startsWith(prefix)) {
					lines.add(line);
					break;
				}
			}
		}
		return lines;
	}

	/**
	 * The ad boxes that show, by their text: "AdMob banner", for example.
	 */
	protected List<String> ads() {
		List<String> texts = new ArrayList<>();
		for (AdBox ad : all(AdBox.class)) {
			texts.add(ad.getText().toString());
		}
		return texts;
	}

	protected <T extends View> T shown(Class<T> type) {
		List<T> views = all(type);
		// Null when no view of that type shows.
		return views.isEmpty() ? null : views.get(0);
	}

	protected <T extends View> List<T> all(Class<T> type) {
		List<T> views = new ArrayList<>();
		// The content view's first child is the activity's FrameLayout; only its direct children
		// are scanned, in the order they were added.
		ViewGroup layout = (ViewGroup) ((ViewGroup) m_activity.findViewById(android.R.id.content)).getChildAt(0);
		for (int i = 0; i < layout.getChildCount(); i++) {
			if (type.isInstance(layout.getChildAt(i))) {
				views.add(type.cast(layout.getChildAt(i)));
			}
		}
		return views;
	}
}
