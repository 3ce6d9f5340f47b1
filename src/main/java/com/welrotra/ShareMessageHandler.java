/*
 * Receives SendTask's result on the looper of the thread that created this handler.
 */
package com.welrotra;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

/** Closes the send progress and tells the outcome when a send ends: message 1 sent, 2 failed. */
class ShareMessageHandler extends Handler {

	final weiboShareActivity activity;

	ShareMessageHandler(weiboShareActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		// A message of 0 or less, or a missing progress dialog, shows nothing. Any positive value
		// other than 1 counts as a failure.
		if (msg.what > 0 && activity.progressDialog != null) {
			activity.progressDialog.dismiss();
			Toast.makeText(activity, msg.what == 1 ? R.string.weibo_send_success : R.string.weibo_send_fail,
					Toast.LENGTH_LONG).show();
		}
	}
}
