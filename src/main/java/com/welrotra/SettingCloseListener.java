/*
 * Closes the SettingActivity screen when the attached view is clicked.
 */
package com.welrotra;

import android.view.View;

class SettingCloseListener implements View.OnClickListener {
	final SettingActivity activity;
	
	SettingCloseListener(SettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.finish();
	}
}
