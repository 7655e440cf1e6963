/*
 * Checks that touches and accelerometer tilts reach the engine: each touch type has its own code,
 * and the tilt axes follow the display rotation and stop while the activity is paused.
 */
package jp.torletor.mydogmystyle;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorManager;
import android.view.MotionEvent;
import android.view.Surface;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowDisplay;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

public class InputTest extends GameRun {

	private void touch(int action) {
		shown(GTSurfaceView.class).dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 12, 34, 0));
	}

	@Test
	public void touchesReachTheEngineByType() {
		touch(MotionEvent.ACTION_DOWN);
		touch(MotionEvent.ACTION_MOVE);
		touch(MotionEvent.ACTION_UP);
		touch(MotionEvent.ACTION_CANCEL);
		// A second pointer going down masks to ACTION_POINTER_DOWN. The engine codes that follow
		// are down 2, move 3, up 4, cancel 1 and pointer down 0.
		touch(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT));
		assertEquals(Arrays.asList("touch 2 12 34", "touch 3 12 34", "touch 4 12 34", "touch 1 12 34", "touch 0 12 34"),
				received("touch"));
	}

	@Test
	public void tiltsFollowTheDisplayRotationWhileResumed() {
		ShadowSensorManager sensors = shadowOf((SensorManager) m_activity.getSystemService(Context.SENSOR_SERVICE));
		// The same reading (1, 2, 3) is sent at each rotation; the engine lines show how each
		// rotation remaps it, for example 1.50 -1.50 2.50 at ROTATION_0.
		SensorEvent event = SensorEventBuilder.newBuilder(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER),
				new float[] { 1.0f, 2.0f, 3.0f }).build();
		int[] rotations = { Surface.ROTATION_0, Surface.ROTATION_90, Surface.ROTATION_180, Surface.ROTATION_270 };
		for (int rotation : rotations) {
			shadowOf(ShadowDisplay.getDefaultDisplay()).setRotation(rotation);
			sensors.sendSensorEventToListeners(event);
		}
		assertEquals(Arrays.asList("tilt 1.50 -1.50 2.50", "tilt 0.50 1.50 2.50", "tilt 1.50 0.50 2.50",
				"tilt 0.50 -2.50 2.50"), received("tilt"));

		// After the pause the listener is unregistered, so the count stays at 4.
		m_controller.pause();
		sensors.sendSensorEventToListeners(event);
		assertEquals(4, received("tilt").size());
	}
}
