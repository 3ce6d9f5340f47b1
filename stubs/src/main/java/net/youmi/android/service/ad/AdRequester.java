// Stand-in for youmi's banner request: asks ad.youmi.example for an ad of the size; "" while the
// SDK is not initialized (see SdkConfig).
package net.youmi.android.service.ad;

import android.content.Context;

import net.youmi.android.banner.AdSize;
import net.youmi.android.security.config.SdkConfig;
import net.youmi.android.util.net.Requester;

public class AdRequester {

	public static String request(Context context, AdSize size) {
		if (!SdkConfig.isInitialized(context)) {
			return "";
		}
		return Requester.request(context, "http://ad.youmi.example/v4/banner?app=" + SdkConfig.getChannelId(context)
				+ "&w=" + size.getWidth() + "&h=" + size.getHeight());
	}
}
