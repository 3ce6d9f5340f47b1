// Stand-in for the galribex ad SDK's house-ad adapter: fetches an ad from ad.galribex.example,
// reads it, shows it as a text in the layout, signs and sends the click and impression reports.
package com.galribex.adapters;

import android.content.Context;
import android.provider.Settings;
import android.widget.TextView;

import com.galribex.AdViewInterface;
import com.galribex.AdViewLayout;
import com.galribex.model.AdResponse;
import com.galribex.util.HashUtils;

import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONObject;

public class AdViewAdapter {

	static final String HOST = "http://ad.galribex.example/";

	/** The client's address as the ad server saw it. */
	static String ip = "";

	final Context mContext;

	final WeakReference adViewLayoutReference;

	final AppConfig appConfig = new AppConfig();

	final String secret;

	final String uuid;

	AdResponse adResult = new AdResponse();

	AdResponse adInfo = adResult;

	public AdViewAdapter(AdViewLayout layout, String appKey, String secret) {
		mContext = layout.getContext();
		adViewLayoutReference = new WeakReference(layout);
		appConfig.appKey = appKey;
		this.secret = secret;
		uuid = "" + Settings.Secure.getString(mContext.getContentResolver(), Settings.Secure.ANDROID_ID);
	}

	public void fetch() {
		AdResponse response = new AdResponse();
		response.content = request(HOST + "ad?appkey=" + appConfig.appKey + "&uuid=" + uuid, null);
		new FetchAdRunnable(this, response).run();
	}

	void loadAd(AdViewLayout layout, String content) {
		AdResponse ad = new AdResponse();
		try {
			JSONObject o = new JSONObject(content);
			ad.status = o.optString("status");
			ad.adId = o.optString("adid");
			ad.updateTime = o.optString("updatetime");
			ad.sid = o.optString("sid");
			ad.text = o.optString("text");
			ad.link = o.optString("link");
			ip = o.optString("ip", ip);
		} catch (Exception e) {
			ad.status = "";
		}
		adResult = ad;
		adInfo = ad;
	}

	void displayAd() {
		AdViewLayout layout = (AdViewLayout) adViewLayoutReference.get();
		if (layout == null) {
			return;
		}
		TextView view = new TextView(mContext);
		view.setText(adInfo.text);
		view.setOnClickListener(new DownloadTarget(this, adInfo.link));
		layout.removeAllViews();
		layout.addView(view);
		new ImpressionReporter(this).start();
		if (mContext instanceof AdViewInterface) {
			((AdViewInterface) mContext).onDisplayAd();
		}
	}

	/** The hash of the arguments sorted by name, joined as a query, with the secret after them. */
	static String sign(AdViewAdapter adapter, Map<String, String> args) {
		StringBuilder sb = new StringBuilder();
		for (Map.Entry<String, String> e : new TreeMap<String, String>(args).entrySet()) {
			sb.append(e.getKey()).append('=').append(e.getValue()).append('&');
		}
		return HashUtils.hash(sb.append(adapter.secret).toString());
	}

	void send(Map<String, String> args, String type) {
		StringBuilder form = new StringBuilder();
		try {
			for (Map.Entry<String, String> e : args.entrySet()) {
				form.append(e.getKey()).append('=').append(URLEncoder.encode("" + e.getValue(), "UTF-8")).append('&');
			}
		} catch (Exception e) {
		}
		request(HOST + type, form.toString());
	}

	/** GETs, or POSTs the form when it is not null; returns the answer, or "" on a failure. */
	static String request(String url, String form) {
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
			if (form != null) {
				conn.setDoOutput(true);
				conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
				try (OutputStream out = conn.getOutputStream()) {
					out.write(form.getBytes("UTF-8"));
				}
			}
			try (InputStream in = conn.getInputStream()) {
				return new String(in.readAllBytes(), "UTF-8");
			}
		} catch (Exception e) {
			return "";
		}
	}

	static class AppConfig {
		String appKey;
	}
}
