/*
 * Maps taps on the tools list of MoreActivity to screens by position: 0 Pedometer, 1 SyncActivity,
 * 2 BackupActivity and 3 SettingActivity. Other positions do nothing, so the order of the list
 * rows must match these cases.
 */
package com.welrotra;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.welrotra.pedometer.Pedometer;

class MoreToolsListener implements AdapterView.OnItemClickListener {
	final MoreActivity activity;
	
	MoreToolsListener(MoreActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
		Intent i;
		switch (pos) {
		case 0:
			i = new Intent(activity, Pedometer.class);
			activity.startActivity(i);
			break;
		case 1:
			i = new Intent(activity, SyncActivity.class);
			activity.startActivity(i);
			break;
		case 2:
			i = new Intent(activity, BackupActivity.class);
			activity.startActivity(i);
			break;
		case 3:
			i = new Intent(activity, SettingActivity.class);
			activity.startActivity(i);
			break;
		default:
			break;
		}		
	}
}
