/*
 * The code field is set before the listener is posted, so the listener reads the finished result
 * when it runs on the UI thread.
 */
package com.welrotra;

/** Sends the registration off the UI thread, then has the listener show its code there. */
class RegisterThread extends Thread {
	final RegisterResultListener listener;

	RegisterThread(RegisterResultListener listener) {
		this.listener = listener;
	}

	public void run() {
		listener.code = listener.activity.register();
		listener.activity.runOnUiThread(listener);
	}
}
