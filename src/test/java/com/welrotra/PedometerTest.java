/*
 * One Robolectric test plugs a fake accelerometer into the sensor service, then starts the step
 * counter. It sends seven samples and checks that three steps are shown. It also checks that
 * pausing the screen unregisters its listener.
 */
package com.welrotra;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.widget.TextView;

import com.welrotra.pedometer.Pedometer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

@RunWith(RobolectricTestRunner.class)
public class PedometerTest {

	@Test
	public void countsEachRiseThroughTheThresholdWhileShown() {
		SensorManager sm = (SensorManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.SENSOR_SERVICE);
		ShadowSensorManager shadow = shadowOf(sm);
		Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
		// The sensor is added before the activity is set up so it is found when the activity
		// registers its listener.
		shadow.addSensor(accelerometer);
		ActivityController<Pedometer> controller = Robolectric.buildActivity(Pedometer.class).setup();

		// magnitudes 9.8, 12.5, 9.0, 12.0, 12.3, 8.0, 13.0: three rises through the threshold
		float[][] samples = { { 0, 0, 9.8f }, { 0, 7.5f, 10 }, { 0, 0, 9 }, { 12, 0, 0 },
				{ 0, 12.3f, 0 }, { 0, 0, 8 }, { 5, 12, 0 } };
		// Samples go straight to the registered listeners in order, so the count depends only on
		// the rise from one magnitude to the next.
		for (float[] values : samples)
			shadow.sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, values).build());
		TextView steps = (TextView) controller.get().findViewById(R.id.pedometer_steps);
		assertEquals("3", steps.getText().toString());

		controller.pause();
		// After pause no listener remains, so the count stops while the screen is hidden.
		assertEquals(0, shadow.getListeners().size());
	}
}
