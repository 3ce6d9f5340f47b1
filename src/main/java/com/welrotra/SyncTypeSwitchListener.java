/*
 * Saves the switch state as the int sync_type in the private sync_info preferences each time the
 * switch changes: 1 when checked, 0 when not.
 */
package com.welrotra;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.CompoundButton;

class SyncTypeSwitchListener implements CompoundButton.OnCheckedChangeListener {
	final SettingActivity activity;
	
	SyncTypeSwitchListener(SettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		SharedPreferences sp = activity.getSharedPreferences("sync_info", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		if (isChecked) 
			editor.putInt("sync_type", 1);
		else
			editor.putInt("sync_type", 0);
		// commit writes synchronously, so the value is stored before this handler returns.
		editor.commit();
	}
}
