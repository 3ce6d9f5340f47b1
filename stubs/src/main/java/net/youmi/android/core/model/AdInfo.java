// Stand-in for youmi's ad record of an install: its stats address, sign seed, reason and track data.
package net.youmi.android.core.model;

import org.json.JSONObject;

public class AdInfo {

	private final JSONObject ad;

	public AdInfo(JSONObject ad) {
		this.ad = ad;
	}

	public boolean isStatsEnabled() {
		return ad.has("stats");
	}

	public String getStatsUrl() {
		return ad.optString("stats");
	}

	public String getSignSeed() {
		return ad.optString("seed");
	}

	public String getReason() {
		return ad.optString("reason", null);
	}

	public String getTrackData() {
		return ad.optString("track");
	}
}
