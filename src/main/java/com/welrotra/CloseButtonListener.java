/*
 * Finishes the BackupActivity it was built with when the attached view is clicked, and does
 * nothing else.
 */
package com.welrotra;

import android.view.View;

class CloseButtonListener implements View.OnClickListener {

	final BackupActivity activity;

	CloseButtonListener(BackupActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.finish();
	}
}
