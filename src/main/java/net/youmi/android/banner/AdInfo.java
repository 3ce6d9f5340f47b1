/*
 * Holds one banner ad as parsed from the server reply: id, resource and event URLs, HTML, two
 * scripts and a rotation time. handleResponse fills it, AdCache keeps it and showAd reads it back,
 * and its strings start empty.
 */
package net.youmi.android.banner;

public class AdInfo {

	private int adId = 0;

	private String resourceUrl = "";

	private String eventUrl = "";

	private String html = "";

	private String script = "";

	private String extraScript = "";

	/**
	 * 广告的轮播时间
	 */
	private int duration = 30;

	public AdInfo() {
	}

	public int getAdId() {
		return adId;
	}

	public void setAdId(int adId) {
		this.adId = adId;
	}

	public void setResourceUrl(String resourceUrl) {
		this.resourceUrl = resourceUrl;
	}

	public String getResourceUrl() {
		return resourceUrl;
	}

	/**
	 * Duration is in seconds and starts at 30; callers multiply it by 1000 and ignore values of 0
	 * or less.
	 */
	public void setDuration(int duration) {
		this.duration = duration;
	}

	public void setEventUrl(String eventUrl) {
		this.eventUrl = eventUrl;
	}

	public String getEventUrl() {
		return eventUrl;
	}

	public void setHtml(String html) {
		this.html = html;
	}

	public String getHtml() {
		return html;
	}

	public void setScript(String script) {
		this.script = script;
	}

	public String getScript() {
		return script;
	}

	public void setExtraScript(String extraScript) {
		this.extraScript = extraScript;
	}

	public String getExtraScript() {
		return extraScript;
	}

	public int getDuration() {
		return duration;
	}

}
