/*
 * Closes the SportsActivity screen when the attached view is clicked.
 */
package com.welrotra;

import android.view.View;

class SportsCloseListener implements View.OnClickListener {
	final SportsActivity activity;
	
	SportsCloseListener(SportsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.finish();
	}
}
