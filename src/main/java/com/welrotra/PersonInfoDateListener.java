/*
 * Refreshes the birthday text of PersonInfo on every change of the date picker; the new date
 * values passed in are not used here.
 */
package com.welrotra;

import android.widget.DatePicker;

class PersonInfoDateListener implements DatePicker.OnDateChangedListener {
	final PersonInfo activity;
	
	PersonInfoDateListener(PersonInfo activity) {
		this.activity = activity;
	}

	@Override
	public void onDateChanged(DatePicker v, int y, int m, int d) {
		activity.updateBirthdayText();
	}
}
