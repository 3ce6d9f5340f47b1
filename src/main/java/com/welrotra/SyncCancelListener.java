/*
 * Cancel button of the sync login dialog. It clears loggedIn, so no login counts, and then cancels
 * the dialog.
 */
package com.welrotra;

import android.content.DialogInterface;

class SyncCancelListener implements DialogInterface.OnClickListener {
	final SyncActivity activity;

	SyncCancelListener(SyncActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.loggedIn = false;
		dialog.cancel();
	}
}
