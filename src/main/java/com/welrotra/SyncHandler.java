/*
 * Shows SyncThread's outcome by closing the progress dialog and showing a toast.
 */
package com.welrotra;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

/** Bound to the looper of the thread that creates it: SyncActivity's UI thread. */
class SyncHandler extends Handler {
	final SyncActivity activity;

	SyncHandler(SyncActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		activity.progressDialog.dismiss();
		// msg.obj must be a Boolean, as SyncThread sends it. Any other type throws on the cast,
		// and null throws on unboxing.
		int text = (Boolean) msg.obj ? R.string.sync_success : R.string.sync_fail;
		Toast.makeText(activity, text, Toast.LENGTH_LONG).show();
	}
}
