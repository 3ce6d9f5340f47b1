// Stand-in for momark's refresh handler: shows the last fetched ad and tells the listener.
package com.dorlavo.momark.view.view;

import android.os.Handler;
import android.os.Message;

class RefreshHandler extends Handler {

	final AdView view;

	RefreshHandler(AdView view) {
		this.view = view;
	}

	@Override
	public void handleMessage(Message msg) {
		if (AdView.lastAd != null) {
			view.adContainer.showAd(AdView.lastAd);
			view.notifyAdSwitched();
		}
	}
}
