/*
 * Forwards each wheel scroll to the AddRecord handler that matches the wheel's id, passing the old
 * and new positions unchanged. After that it always asks the activity to refresh its date-time
 * text, so the display follows every scroll.
 */
package com.welrotra;

import com.welrotra.wheel.WheelView;
import com.welrotra.wheel.WheelChangedListener;

/**
 * A listener for wheels
 * 
 */
class AddRecordWheelListener implements WheelChangedListener {

	final AddRecord activity;

	AddRecordWheelListener(AddRecord context) {
		this.activity = context;
	}

	public void onChanged(WheelView wheel, int oldValue, int newValue) {
		switch (wheel.getId()) {
		case R.id.wheel_year:
			activity.onYearChanged(wheel, oldValue, newValue);
			break;
		case R.id.wheel_month:
			activity.onMonthChanged(wheel, oldValue, newValue);
			break;
		case R.id.wheel_day:
			activity.onDayChanged(wheel, oldValue, newValue);
			break;
		case R.id.wheel_timeday:
			activity.onTimeDayChanged(wheel, oldValue, newValue);
			break;
		case R.id.wheel_hour:
			activity.onHourChanged(wheel, oldValue, newValue);
			break;
		case R.id.wheel_minute:
			activity.onMinuteChanged(wheel, oldValue, newValue);
			break;
		default:
			break;
		}
		// Runs after the switch for every wheel, including ids that fall to default.
		activity.updateDateTimeText();
	}
};
