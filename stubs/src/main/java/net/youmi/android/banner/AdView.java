// Stand-in for youmi's banner ad view: puts an ad's html and scripts into a web view.
package net.youmi.android.banner;

import android.content.Context;

class AdView {

	private final Context context;

	private AdWebView webView;

	private String baseUrl;

	private String html;

	private String script;

	private String page;

	AdView(Context context, AdController controller) {
		this.context = context;
	}

	void init() {
		webView = new AdWebView(context);
	}

	void load(int adId, String resourceUrl, String eventUrl, String js, String eventJs, String html) {
		this.baseUrl = resourceUrl;
		this.html = html;
		this.script = js + eventJs;
	}

	void prepare() {
		page = "<html><body style=\"margin:0\">" + html + "<script>" + script + "</script></body></html>";
	}

	void start() {
		webView.show(baseUrl, page);
	}

	AdWebView getWebView() {
		return webView;
	}
}
