/*
 * Shows a running step count. onCreate wires the text view, the sensor service and a StepListener;
 * onResume attaches the listener to the accelerometer at game rate and onPause detaches it, so
 * counting only runs while the screen is in front. StepListener calls addStep for each step it
 * detects.
 */
package com.welrotra.pedometer;

import android.app.Activity;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.widget.TextView;

import com.welrotra.R;

/**
 * 计步器: counts steps from the accelerometer while the screen is shown.
 */
public class Pedometer extends Activity {

	private SensorManager sensorManager;
	private StepListener stepListener;
	private TextView stepsView;
	/**
	 * Lives only as long as this activity instance, so a recreated activity starts again at zero.
	 */
	private int steps = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pedometer);
		stepsView = (TextView) findViewById(R.id.pedometer_steps);
		sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
		stepListener = new StepListener(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		sensorManager.registerListener(stepListener,
				sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
				SensorManager.SENSOR_DELAY_GAME);
	}

	@Override
	protected void onPause() {
		super.onPause();
		sensorManager.unregisterListener(stepListener);
	}

	void addStep() {
		steps++;
		// Runs on the thread that delivers sensor events, which is the main thread by default for
		// this registerListener call.
		stepsView.setText(String.valueOf(steps));
	}
}
