// Stand-in for the Sina weibo SDK's background runner.
package com.weibo.net;

import android.content.Context;

/** Makes a request on its own thread and hands the answer to a listener. */
public class AsyncWeiboRunner {

	public interface RequestListener {
		void onComplete(String response);

		void onError(WeiboException e);
	}

	private final Weibo weibo;

	public AsyncWeiboRunner(Weibo weibo) {
		this.weibo = weibo;
	}

	public void request(final Context context, final String url, final WeiboParameters params,
			final String method, final RequestListener listener) {
		new Thread() {
			public void run() {
				try {
					listener.onComplete(weibo.request(context, url, params, method, weibo.accessToken));
				} catch (WeiboException e) {
					listener.onError(e);
				}
			}
		}.start();
	}
}
