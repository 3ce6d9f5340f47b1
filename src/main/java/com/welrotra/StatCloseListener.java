/*
 * Closes the StatActivity screen when the attached view is clicked.
 */
package com.welrotra;

import android.view.View;

class StatCloseListener implements View.OnClickListener {
	final StatActivity activity;
	
	StatCloseListener(StatActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View view) {
		activity.finish();
	}
}
