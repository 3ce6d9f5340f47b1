/*
 * When the watched dialog is dismissed and the activity reports loggedIn, shows a progress dialog
 * that cannot be cancelled and starts a SyncThread. When not logged in, dismissal does nothing.
 */
package com.welrotra;

import android.app.ProgressDialog;
import android.content.DialogInterface;

class SyncDismissListener implements DialogInterface.OnDismissListener {
	final SyncActivity activity;
	
	SyncDismissListener(SyncActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {	
		if (activity.loggedIn) {
			String title = activity.getResources().getString(R.string.progress_title);
			String message = activity.getResources().getString(R.string.progress_message);
			// The progress dialog is stored on the activity before the thread starts.
			activity.progressDialog = ProgressDialog.show(activity, title,  message, true, false);
			new SyncThread(this).start();
		}
	}
}
