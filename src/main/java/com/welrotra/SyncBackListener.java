/*
 * Back button listener that finishes SyncActivity and returns to the screen that opened it.
 */
package com.welrotra;

import android.view.View;

class SyncBackListener implements View.OnClickListener {
	final SyncActivity activity;

	SyncBackListener(SyncActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.finish();
	}
}
