// Stand-in for momark's show report: sends the last shown ad's id and verify code.
package com.dorlavo.momark.view.view;

import com.dorlavo.momark.ad.AdRequest;
import com.dorlavo.momark.common.Config;
import com.dorlavo.momark.common.payload.AdPayloadBuilder;

class RefreshRunnable implements Runnable {

	final AdView view;

	RefreshRunnable(AdView view) {
		this.view = view;
	}

	public void run() {
		AdRequest.send(view.context, Config.SHOW_URL, AdPayloadBuilder.build(view.context, AdView.lastAd), null, null);
	}
}
