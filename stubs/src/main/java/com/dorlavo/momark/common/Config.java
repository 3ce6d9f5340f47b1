// Stand-in for momark's addresses: the stub's ad.momark.example.
package com.dorlavo.momark.common;

public class Config {

	public static final String REFRESH_URL = "http://ad.momark.example/refresh";

	public static final String CLICK_URL = "http://ad.momark.example/click";

	public static final String SHOW_URL = "http://ad.momark.example/show";

	public static final String DOWNLOAD_URL = "http://ad.momark.example/download";
}
