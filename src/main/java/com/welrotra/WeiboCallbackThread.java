package com.welrotra;

/** Completes the login of weiboCallbackActivity with the callback's verifier. */
class WeiboCallbackThread extends Thread {
	final weiboCallbackActivity activity;
	final String verifier;

	WeiboCallbackThread(weiboCallbackActivity activity, String verifier) {
		this.activity = activity;
		this.verifier = verifier;
	}

	public void run() {
		activity.completeLogin(verifier);
	}
}
