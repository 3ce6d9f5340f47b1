// Stand-in for momark's request form: app id, screen size and, for an ad, its id and verify code.
package com.dorlavo.momark.common.payload;

import android.content.Context;
import android.util.DisplayMetrics;

import com.dorlavo.momark.ad.AdResponse;

import java.net.URLEncoder;

public class AdPayloadBuilder {

	public static String build(Context context, AdResponse ad) {
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		String form = "app=" + context.getSharedPreferences("momark", Context.MODE_PRIVATE).getString("app_id", "")
				+ "&w=" + dm.widthPixels + "&h=" + dm.heightPixels;
		if (ad != null) {
			form += "&id=" + ad.info.getId() + "&verify=" + URLEncoder.encode(ad.info.getVerifyCode());
		}
		return form;
	}
}
