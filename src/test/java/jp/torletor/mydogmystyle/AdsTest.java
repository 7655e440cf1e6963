/*
 * Checks that the engine's ad, store and purchase requests become AdBox views in the layout or
 * activities that get started. Each test starts a new game through GameRun, queues engine values
 * in EngineStandIn, runs frames with GLStandIn, and then reads the layout through ads(), shown()
 * and all().
 */
package jp.torletor.mydogmystyle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;

import jp.torletor.mydogmystyle.standin.AdBox;
import jp.torletor.mydogmystyle.standin.Billing;

import org.junit.Test;

public class AdsTest extends GameRun {

	private void touch() {
		// ACTION_DOWN at (5, 6) reaches the engine as "touch 2 5 6".
		shown(GTSurfaceView.class).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 6, 0));
	}

	@Test
	public void bannersTakeTurnsAndFollowTheEnginesHiddenValue() {
		// With admobTime at 1, the first frame shows the AdMob banner, and 31 frames later the adg
		// banner has taken its place.
		MyDogMyStyle.admobTime = 1;
		GLStandIn.frames(1);
		assertEquals(Arrays.asList("AdMob banner"), ads());
		GLStandIn.frames(31);
		assertEquals(Arrays.asList("adg banner"), ads());

		// An AD_HIDDEN value of 1 removes the banner, and 2 brings back the banner of the current
		// network.
		EngineStandIn.queue(EngineStandIn.AD_HIDDEN, 1);
		GLStandIn.frames(1);
		assertEquals(Collections.emptyList(), ads());
		EngineStandIn.queue(EngineStandIn.AD_HIDDEN, 2);
		GLStandIn.frames(1);
		assertEquals(Arrays.asList("adg banner"), ads());
	}

	@Test
	public void theBannerShowsWhereTheEngineAsks() {
		m_renderer.ChangeAdPositionTop();
		GLStandIn.frames(1);
		assertEquals(Gravity.TOP, ((FrameLayout.LayoutParams) shown(AdBox.class).getLayoutParams()).gravity);
		m_renderer.ChangeAdPositionBottom();
		m_renderer.SetAdmob(true);
		// SetAdmob reaches the activity as a message to the main looper, so the looper must idle
		// before the gravity is read.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(Gravity.BOTTOM, ((FrameLayout.LayoutParams) shown(AdBox.class).getLayoutParams()).gravity);
	}

	@Test
	public void theInterstitialHoldsTouchesUntilItIsTapped() {
		// Flag bit 0x400 opens the AdMob interstitial; bit 0x80000 further down opens the adg one.
		EngineStandIn.queue(EngineStandIn.FLAG, 0x400);
		GLStandIn.frames(1);
		assertTrue(ads().contains("AdMob interstitial"));
		touch();
		// While the interstitial shows, a touch does not reach the engine.
		assertTrue(received("touch").isEmpty());

		// A click closes the box through its callback, which clears mIsInterstitial, so the next
		// touch reaches the engine.
		all(AdBox.class).get(ads().indexOf("AdMob interstitial")).performClick();
		assertFalse(ads().contains("AdMob interstitial"));
		touch();
		assertEquals(Arrays.asList("touch 2 5 6"), received("touch"));

		EngineStandIn.queue(EngineStandIn.FLAG, 0x80000);
		GLStandIn.frames(1);
		assertTrue(ads().contains("adg interstitial"));
	}

	@Test
	public void storeBitsOpenTheirStorePages() {
		// bits[i] pairs with pages[i]: 0x08 opens this app's own details page, and 0x40 opens the
		// publisher search.
		int[] bits = { 0x08, 0x40, 0x80, 0x4000, 0x100, 0x8000, 0x2000, 0x200, 0x1000, 0x800, 0x10000, 0x20000,
				0x40000, 0x100000, 0x200000, 0x400000 };
		String[] pages = { "details?id=jp.torletor.mydogmystyle", "search?q=jp.torletor", "details?id=jp.torletor.gt",
				"details?id=jp.torletor.gt2", "details?id=jp.torletor.bass", "details?id=jp.torletor.bass2",
				"details?id=jp.torletor.fly", "details?id=jp.torletor.dog", "details?id=jp.torletor.cat",
				"details?id=jp.torletor.dog2", "details?id=jp.torletor.golf", "details?id=jp.torletor.bowling",
				"details?id=jp.torletor.darts", "details?id=jp.torletor.beachflag", "details?id=jp.torletor.archery",
				"details?id=jp.torletor.ninja" };
		for (int i = 0; i < bits.length; i++) {
			EngineStandIn.queue(EngineStandIn.FLAG, bits[i]);
			GLStandIn.frames(1);
			assertEquals("market://" + pages[i], shadowOf(m_activity).getNextStartedActivity().getDataString());
		}
		// Bit 0x10 goes through MarketSelHandler, which wraps the same details page in a chooser.
		EngineStandIn.queue(EngineStandIn.FLAG, 0x10);
		GLStandIn.frames(1);
		Intent chooser = shadowOf(m_activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		assertEquals("market://details?id=jp.torletor.mydogmystyle",
				((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getDataString());
	}

	@Test
	public void aPurchaseIsHandedOnOnlyWhenBought() {
		// The default Billing does not report the item as bought, so the engine hears nothing and
		// the banner stays.
		m_renderer.requestPurchase(1);
		GLStandIn.frames(1);
		assertTrue(received("bought").isEmpty());
		assertEquals(Arrays.asList("AdMob banner"), ads());

		MyDogMyStyle.mHelper = new Billing() {
			@Override
			public void launchPurchaseFlow(Activity activity, String sku, OnPurchaseFinished listener) {
				listener.onPurchaseFinished(sku, true);
			}
		};
		// Once item 1 (sku jp.torletor.dog2.puppy1) is bought, the banner goes away and the
		// interstitial bit 0x400 no longer shows anything.
		m_renderer.requestPurchase(1);
		GLStandIn.frames(1);
		assertEquals(Arrays.asList("bought jp.torletor.dog2.puppy1"), received("bought"));
		assertEquals(Collections.emptyList(), ads());

		EngineStandIn.queue(EngineStandIn.FLAG, 0x400);
		GLStandIn.frames(1);
		assertEquals(Collections.emptyList(), ads());
	}

	@Test
	public void theRectangleShowsUntilTheBackViewCloses() {
		// The test runs on the main thread, so runOnUiThread adds the rectangle at once, with no
		// idle needed.
		m_renderer.DisplayRectangle();
		assertTrue(MyDogMyStyle.mPushBackKey);
		assertTrue(ads().contains("AdMob rectangle"));
		m_renderer.ClosePushBackView();
		// 200 ms covers the 100 ms poll in checkRectangle that sees the cleared flag and removes
		// the rectangle.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
		assertFalse(ads().contains("AdMob rectangle"));
	}
}
