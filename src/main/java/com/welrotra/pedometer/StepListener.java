/*
 * Turns accelerometer readings into step events for Pedometer by watching the length of the
 * three-axis vector for upward crossings of a threshold.
 */
package com.welrotra.pedometer;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

/**
 * A step is counted each time the acceleration's magnitude rises through THRESHOLD (m/s², a
 * little above gravity).
 */
class StepListener implements SensorEventListener {
	static final float THRESHOLD = 11.5f;

	final Pedometer activity;
	/**
	 * Starting at 0 means the very first reading at or above THRESHOLD counts as a step.
	 */
	private float lastMagnitude = 0;

	StepListener(Pedometer activity) {
		this.activity = activity;
	}

	@Override
	public void onSensorChanged(SensorEvent event) {
		float x = event.values[0];
		float y = event.values[1];
		float z = event.values[2];
		float magnitude = (float) Math.sqrt(x * x + y * y + z * z);
		// Only an upward crossing counts: readings 9.8, 12.0, 12.5, 10.0, 11.6 give two steps, at
		// 12.0 and at 11.6.
		if (lastMagnitude < THRESHOLD && magnitude >= THRESHOLD)
			activity.addStep();
		lastMagnitude = magnitude;
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}
}
