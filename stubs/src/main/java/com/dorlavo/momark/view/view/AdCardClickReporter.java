// Stand-in for momark's card click report: sends the card's ad to the click address.
package com.dorlavo.momark.view.view;

import com.dorlavo.momark.ad.AdRequest;
import com.dorlavo.momark.common.Config;
import com.dorlavo.momark.common.payload.AdPayloadBuilder;

final class AdCardClickReporter implements Runnable {

	final AdCardView owner;

	AdCardClickReporter(AdCardView owner) {
		this.owner = owner;
	}

	public void run() {
		AdRequest.send(owner.context, Config.CLICK_URL, AdPayloadBuilder.build(owner.context, owner.adInfo), null, null);
	}
}
