/*
 * Receives accelerometer events, remaps the X and Y axes according to the current display
 * rotation, and subtracts 0.5 from every axis. It keeps the result for the getters and forwards it
 * to native code through ndkUpdateAccelerationEvent. Only accelerometer events are acted on, and
 * the getters return 0 until the first such event arrives.
 */
package jp.torletor.mydogmystyle;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.view.Surface;

/**
 * @brief 加速度センサーのリスナー.
 *        センサーからの値を変換し,NDKへ伝播.
 */
public class AccelerometerListener implements SensorEventListener {
	// アクセサ.
	public float getAccelX() { return m_x; };
	public float getAccelY() { return m_y; };
	public float getAccelZ() { return m_z; };
	
	//!加速度センサーX.
	private float m_x;
	//!加速度センサーY.
	private float m_y;
	//!加速度センサーZ.
	private float m_z;
	//!加速センサー精度.
	private int m_accelerometerAccuracy;

	//! コンストラクタ.
	public AccelerometerListener() {
		m_x = 0.0f;
		m_y = 0.0f;
		m_z = 0.0f;
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
		switch(sensor.getType()){
		//加速度センサー時
		case Sensor.TYPE_ACCELEROMETER:
			m_accelerometerAccuracy = accuracy;	// 精度の格納.
			break;
		default:
			break;
		}
	}

	@Override
	public void onSensorChanged(SensorEvent event) {
		// 加速度センサ値更新処理.
		if( event.sensor.getType() == Sensor.TYPE_ACCELEROMETER ) {
			// Rotation is read on every event, so a screen turn takes effect on the next sample;
			// this needs MyDogMyStyle.myDog to be set before events arrive.
			int rotation = MyDogMyStyle.myDog.getWindowManager().getDefaultDisplay().getRotation();
			
			switch(rotation){
			// 通常状態.
			case Surface.ROTATION_0:
				// Device Y becomes X and negated device X becomes Y; for example values (2, 3,
				// 9.8) give x = 2.5, y = -2.5, z = 9.3.
				m_x = (event.values[1] * 1.0f) - (0.5f);
				m_y = (-event.values[0] * 1.0f) - (0.5f);
				m_z = (event.values[2]) - (0.5f);
				break;
			// 180度回転時.
			case Surface.ROTATION_180:
				m_x = (event.values[1] * 1.0f) - (0.5f);
				// Unlike ROTATION_0, Y keeps the sign of device X here.
				m_y = (event.values[0] * 1.0f) - (0.5f);
				m_z = (event.values[2]) - (0.5f);
				break;
			// 横持ち.
			case Surface.ROTATION_270:
				m_x = (event.values[0] * 1.0f) - (0.5f);
				m_y = (-event.values[1] * 1.0f) - (0.5f);
				m_z = (event.values[2]) - (0.5f);
				break;
			// ROTATION_90 falls through to default, so it and any unlisted rotation pass the
			// device axes straight through, apart from the 0.5 offset.
			case Surface.ROTATION_90:
				// 横持ち.
			default:
				m_x = (event.values[0] * 1.0f) - (0.5f);
				m_y = (event.values[1] * 1.0f) - (0.5f);
				m_z = (event.values[2]) - (0.5f);
				break;
			}
			// 加速度をNDKへ伝播.
			ndkUpdateAccelerationEvent( m_x, m_y, m_z );
		}
	}
	
	//!加速度イベントの伝播.
	public native void ndkUpdateAccelerationEvent(float x, float y, float z);
}
