// Stand-in for momark's download progress: 1 updates the notification, 2 finishes, -1 drops it.
package com.dorlavo.momark.view.view;

import android.os.Handler;
import android.os.Message;

class ProgressHandler extends Handler {

	final AdView view;

	ProgressHandler(AdView view) {
		this.view = view;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 1) {
			AdView.showDownloadProgress(view, msg.arg1);
		} else if (msg.what == 2) {
			AdView.postProgressTask(view);
		} else {
			view.notificationManager.cancel(0);
		}
	}
}
