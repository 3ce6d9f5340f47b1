/*
 * Stores the switch state as the boolean show_trend_record in the private img_disp preferences,
 * writing it synchronously with commit each time the switch changes.
 */
package com.welrotra;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.CompoundButton;

class TrendSwitchListener implements CompoundButton.OnCheckedChangeListener {
	final SettingActivity activity;
	
	TrendSwitchListener(SettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		SharedPreferences sp = activity.getSharedPreferences("img_disp", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putBoolean("show_trend_record", isChecked);
		editor.commit();
	}
}
