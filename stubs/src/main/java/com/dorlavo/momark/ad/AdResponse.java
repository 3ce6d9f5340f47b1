// Stand-in for momark's ad: the fields of the server's JSON answer and the ad's image; an answer
// that does not parse becomes error 40001.
package com.dorlavo.momark.ad;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AdResponse implements Cloneable {

	private static final AdResponse instance = new AdResponse();

	public Info info = new Info();

	public Links links = new Links();

	public Stats stats = new Stats();

	public Bitmap image;

	public static AdResponse getInstance() {
		return instance;
	}

	/** Reads a JSON answer; false when it is not one. */
	public boolean parse(String answer) {
		info = new Info();
		links = new Links();
		image = null;
		try {
			JSONObject o = new JSONObject(answer);
			info.errorCode = o.optInt("err", 40001);
			info.id = o.optString("id");
			info.action = o.optString("action");
			info.value = o.optString("value");
			info.smsBody = o.optString("sms");
			info.reportFlag = o.optInt("report");
			info.verifyCode = o.optString("verify");
			info.imageUrl = o.optString("img");
			JSONArray urls = o.optJSONArray("urls");
			for (int i = 0; urls != null && i < urls.length(); i++) {
				links.urls.add(urls.getString(i));
			}
			return true;
		} catch (JSONException e) {
			info.errorCode = 40001;
			return false;
		}
	}

	@Override
	public Object clone() {
		try {
			return super.clone();
		} catch (CloneNotSupportedException e) {
			return null;
		}
	}

	public static class Info {
		int errorCode;
		int reportFlag;
		String id = "";
		String action = "";
		String value = "";
		String smsBody = "";
		String verifyCode = "";
		String imageUrl = "";

		public int getErrorCode() {
			return errorCode;
		}

		public int getReportFlag() {
			return reportFlag;
		}

		public String getId() {
			return id;
		}

		public String getAction() {
			return action;
		}

		public String getValue() {
			return value;
		}

		public String getSmsBody() {
			return smsBody;
		}

		public String getVerifyCode() {
			return verifyCode;
		}

		public String getImageUrl() {
			return imageUrl;
		}
	}

	public static class Links {
		final List urls = new ArrayList();

		public List getUrls() {
			return urls;
		}
	}

	public static class Stats {
		int status;

		public void setStatus(int status) {
			this.status = status;
		}
	}
}
