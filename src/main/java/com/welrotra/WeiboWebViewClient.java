/*
 * Steers the authorization WebView: ordinary page loads go ahead, but a load of the callback
 * address is caught and passed to weiboCallbackActivity in the oauth_verifier_url extra, and the
 * hosting activity closes.
 */
package com.welrotra;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Watches the authorization page: when it goes to the callback address, weiboCallbackActivity
 * gets that address and the authorization screen closes.
 */
class WeiboWebViewClient extends WebViewClient {

	final Activity activity;

	WeiboWebViewClient(Activity activity) {
		this.activity = activity;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		if (!url.startsWith(AuthSession.CALLBACK)) {
			// Returning false lets the WebView load any other address itself.
			return false;
		}
		Intent intent = new Intent(activity, weiboCallbackActivity.class);
		intent.putExtra("oauth_verifier_url", url);
		activity.startActivity(intent);
		activity.finish();
		return true;
	}
}
