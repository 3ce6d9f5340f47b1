// Stand-in for momark's failure handler: tells the listener that the fetch failed.
package com.dorlavo.momark.view.view;

import android.os.Handler;
import android.os.Message;

class ErrorHandler extends Handler {

	final AdView view;

	ErrorHandler(AdView view) {
		this.view = view;
	}

	@Override
	public void handleMessage(Message msg) {
		view.notifyConnectFailed();
	}
}
