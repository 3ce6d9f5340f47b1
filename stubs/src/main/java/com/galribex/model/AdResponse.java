// Stand-in for the galribex ad SDK's ad answer: the raw content and, once read, its fields.
package com.galribex.model;

public class AdResponse {

	public String content = "";

	public String status = "";

	public String adId;

	public String updateTime;

	public String sid;

	public String text;

	public String link;
}
