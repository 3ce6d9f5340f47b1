/*
 * Runnable that sends a click report for an AdImageView: it builds a payload from the view's
 * context and ad and posts it to the click URL with no result or error callbacks.
 */
package com.dorlavo.momark.view.view;

import com.dorlavo.momark.ad.AdRequest;
import com.dorlavo.momark.common.Config;
import com.dorlavo.momark.common.payload.AdPayloadBuilder;

final class AdClickReporter implements Runnable {
    private AdImageView owner;
    AdClickReporter(AdImageView owner) {
        super();
        this.owner = owner;
    }

    @Override
    public final void run() {
        AdRequest.send(owner.context, Config.CLICK_URL, AdPayloadBuilder.build(owner.context, owner.adInfo), null, null);
    }
}
