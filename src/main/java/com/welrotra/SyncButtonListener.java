/*
 * Sync button listener. It only opens the login dialog through SyncActivity.showLoginDialog;
 * nothing is sent here.
 */
package com.welrotra;

import android.view.View;

class SyncButtonListener implements View.OnClickListener {
	final SyncActivity activity;

	SyncButtonListener(SyncActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.showLoginDialog();
	}
}
