/*
 * Checks name entry, quitting, pushed coins and HTTP post results. Each test drives GTRenderer or
 * the activity, idles the main looper where a step is posted, and then reads the views, the
 * keyboard, EngineStandIn or the listener's results.
 */
package jp.torletor.mydogmystyle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.os.Message;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;

public class NameQuitPushTest extends GameRun {

	@Test
	public void theNameFieldShowsTheBufferAndHandsBackWhatWasTyped() {
		InputMethodManager keyboard = (InputMethodManager) m_activity.getSystemService(Context.INPUT_METHOD_SERVICE);
		m_renderer.setDogNameBuf("Pochi");
		m_renderer.setDogName(true);
		// setDogName posts to editHandler, so the looper must idle before the field shows.
		shadowOf(Looper.getMainLooper()).idle();
		EditText field = shown(EditText.class);
		assertEquals("Pochi", field.getText().toString());
		assertTrue(shadowOf(keyboard).isSoftInputVisible());

		field.setText("Hachi");
		// doneInput writes the buffer at once, while the field and keyboard go away only after the
		// posted hide runs.
		m_renderer.doneInput();
		assertEquals("Hachi", GTRenderer.dogNameBuf);
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(shown(EditText.class));
		assertFalse(shadowOf(keyboard).isSoftInputVisible());
	}

	@Test
	public void quitFinishesTheGame() {
		m_renderer.PushQuitGame();
		assertTrue(MyDogMyStyle.m_isForceExit);
		assertTrue(m_activity.isFinishing());
		// m_isForceExit is static, so it is reset here to keep it out of later tests.
		MyDogMyStyle.m_isForceExit = false;
	}

	private void push(String data) {
		// Data is sent on the "all" channel, and idling the looper delivers the broadcast.
		m_activity.sendBroadcast(new Intent("jp.torletor.mydogmystyle.PUSH")
				.putExtra("com.nifty.Channel", "all").putExtra("com.nifty.Data", data));
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void pushedCoinsReachTheEngine() {
		// A push with no extras, null data, JSON without a coin key and text that is not JSON are
		// all ignored; only {"coin": 5} reaches the engine.
		m_activity.sendBroadcast(new Intent("jp.torletor.mydogmystyle.PUSH"));
		push(null);
		push("{\"coin\": 5}");
		push("{\"message\": 7}");
		push("coin 9");
		assertEquals(Arrays.asList("coin 5"), received("coin"));
	}

	@Test
	public void postResultsReachTheirListener() {
		final List<String> results = new ArrayList<>();
		HttpPostHandler handler = new HttpPostHandler() {
			@Override
			public void onPostCompleted(String response) {
				results.add("completed " + response);
			}

			@Override
			public void onPostFailed(String response) {
				results.add("failed " + response);
			}
		};
		// http_post_success picks the callback: true goes to onPostCompleted and false to
		// onPostFailed, each with the http_response string.
		for (boolean success : new boolean[] { true, false }) {
			Message msg = new Message();
			Bundle bundle = new Bundle();
			bundle.putBoolean("http_post_success", success);
			bundle.putString("http_response", "ok " + success);
			msg.setData(bundle);
			handler.sendMessage(msg);
		}
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(Arrays.asList("completed ok true", "failed ok false"), results);
	}
}
