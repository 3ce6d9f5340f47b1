/*
 * On click, asks PersonInfo to save. Only when saveInfo returns true does it show a success toast
 * and close the screen; otherwise the screen stays open.
 */
package com.welrotra;

import android.view.View;
import android.widget.Toast;

class PersonInfoSaveListener implements View.OnClickListener {
	final PersonInfo activity;
	
	PersonInfoSaveListener(PersonInfo activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (activity.saveInfo()) {
			Toast.makeText(activity.getApplicationContext(),
					R.string.personal_info_save_suc, Toast.LENGTH_LONG).show();
			activity.finish();
		}
	}
}
