// Stand-in for youmi's banner web view: an Android WebView with scripts on.
package net.youmi.android.banner;

import android.content.Context;
import android.view.View;
import android.webkit.WebView;

class AdWebView {

	private final WebView view;

	AdWebView(Context context) {
		view = new WebView(context);
		view.getSettings().setJavaScriptEnabled(true);
	}

	void show(String baseUrl, String page) {
		view.loadDataWithBaseURL(baseUrl, page, "text/html", "utf-8", null);
	}

	View getView() {
		return view;
	}

	void destroy() {
		view.destroy();
	}
}
