// Stand-in for momark's ad page: a web view under a bar of forward, back, reload, download and
// close buttons (ids 1 to 5, see NavigationListener).
package com.dorlavo.momark.view.view;

import android.content.Context;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.LinearLayout;

public final class AdWebView extends LinearLayout {

	final WebView webView;

	final Context context;

	final String url;

	public AdWebView(Context context, String url) {
		super(context);
		this.context = context;
		this.url = url;
		setOrientation(VERTICAL);
		LinearLayout bar = new LinearLayout(context);
		String[] names = {"前进", "后退", "刷新", "下载", "关闭"};
		NavigationListener listener = new NavigationListener(this);
		for (int i = 0; i < names.length; i++) {
			Button button = new Button(context);
			button.setId(i + 1);
			button.setText(names[i]);
			button.setOnClickListener(listener);
			bar.addView(button, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
		}
		webView = new WebView(context);
		webView.setWebViewClient(new WebViewClient());
		webView.loadUrl(url);
		addView(bar);
		addView(webView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	void release() {
		webView.destroy();
	}
}
