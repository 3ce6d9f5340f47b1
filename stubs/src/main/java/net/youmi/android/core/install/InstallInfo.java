// Stand-in for youmi's install record (see InstallManager).
package net.youmi.android.core.install;

import net.youmi.android.core.model.AdInfo;

import org.json.JSONObject;

public class InstallInfo {

	private final JSONObject record;

	private final SessionData session;

	InstallInfo(JSONObject record, SessionData session) {
		this.record = record;
		this.session = session;
		session.parse(record.optJSONObject("session"));
	}

	public AdInfo getAdInfo() {
		JSONObject ad = record.optJSONObject("ad");
		return ad == null ? null : new AdInfo(ad);
	}

	public String getApkPath() {
		return record.optString("apk", null);
	}

	public boolean shouldRemovePackage() {
		return record.optBoolean("remove");
	}

	public String getNextDownload() {
		return record.optString("next", null);
	}

	public SessionData getSession() {
		return session;
	}

	public boolean shouldOpen() {
		return record.optBoolean("open");
	}

	public String getDeeplink() {
		return record.optString("deeplink", null);
	}
}
