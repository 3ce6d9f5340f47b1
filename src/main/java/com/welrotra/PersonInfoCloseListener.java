/*
 * Closes the PersonInfo screen when the attached view is clicked; nothing is saved here.
 */
package com.welrotra;

import android.view.View;

class PersonInfoCloseListener implements View.OnClickListener {
	final PersonInfo activity;
	
	PersonInfoCloseListener(PersonInfo activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.finish();
	}
}
