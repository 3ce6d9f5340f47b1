// Stand-in for momark's request: send POSTs a form to a momark address and reads the answer (and
// the ad's image) into the AdResponse given; an instance is one failure's code.
package com.dorlavo.momark.ad;

import android.content.Context;

import com.dorlavo.momark.common.ImageDownloader;
import com.dorlavo.momark.common.Logger;
import com.dorlavo.momark.common.payload.AdPayloadBuilder;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class AdRequest {

	final int code;

	public AdRequest(int code) {
		this.code = code;
	}

	public static String buildPayload(Context context) {
		return AdPayloadBuilder.build(context, null);
	}

	public static void send(Context context, String url, String payload, AdResponse target, AdCallback errors) {
		String answer = "";
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setDoOutput(true);
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			try (OutputStream out = conn.getOutputStream()) {
				out.write(payload.getBytes("UTF-8"));
			}
			try (InputStream in = conn.getInputStream()) {
				answer = new String(in.readAllBytes(), "UTF-8");
			}
		} catch (Exception e) {
			Logger.log("adsdk", e);
		}
		if (target == null) {
			return;
		}
		if (!target.parse(answer)) {
			if (errors != null) {
				errors.onFailure(new AdRequest(40001));
			}
		} else if (target.info.getImageUrl().length() > 0) {
			target.image = ImageDownloader.getInstance().download(target.info.getImageUrl(), 3, errors);
		}
	}
}
