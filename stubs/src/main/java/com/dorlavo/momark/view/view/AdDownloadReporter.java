// Stand-in for momark's download report: sends the current ad to the download address.
package com.dorlavo.momark.view.view;

import com.dorlavo.momark.ad.AdRequest;
import com.dorlavo.momark.ad.AdResponse;
import com.dorlavo.momark.common.Config;
import com.dorlavo.momark.common.payload.AdPayloadBuilder;

final class AdDownloadReporter implements Runnable {

	final AdDownloadLayout owner;

	AdDownloadReporter(AdDownloadLayout owner) {
		this.owner = owner;
	}

	public void run() {
		AdRequest.send(owner.context, Config.DOWNLOAD_URL, AdPayloadBuilder.build(owner.context, AdResponse.getInstance()), null, null);
	}
}
