package com.welrotra;

import android.os.Handler;
import android.os.Message;

/** Closes the send progress when SendTask reports (message 1) that it is done. */
class ShareMessageHandler extends Handler {

	final weiboShareActivity activity;

	ShareMessageHandler(weiboShareActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 1 && activity.progressDialog != null) {
			activity.progressDialog.dismiss();
		}
	}
}
