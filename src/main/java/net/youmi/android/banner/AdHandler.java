/*
 * Runs on the thread whose Looper it was bound to and turns the controller's two message codes
 * into display calls: code 0 shows AdCache's current ad, code 1 shows the ad stored under
 * pendingAdId.
 */
package net.youmi.android.banner;

import android.os.Handler;
import android.os.Message;

import net.youmi.android.util.log.Logger;

class AdHandler extends Handler {

	final AdController controller;

	AdHandler(AdController controller) {
		this.controller = controller;
	}

	@Override
	public void handleMessage(Message msg) {

		switch (msg.what) {
		// 展示缓存的广告
		case AdController.MSG_SHOW_CACHED_AD:
			Logger.log("展示缓存好的广告");
			controller.showCachedAd();
			break;
		case AdController.MSG_SHOW_NEW_AD:
			Logger.log("切换广告");
			AdInfo ai = AdCache.get(controller.pendingAdId);
			controller.showAd(ai);
			break;

		}

		super.handleMessage(msg);
	}
}
