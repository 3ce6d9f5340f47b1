/*
 * Runs fetchLatest off the UI thread and posts its result, possibly null, to the updater's handler
 * as message 0.
 */
package com.welrotra.update;

class UpdateCheckThread extends Thread {
	final AppUpdater updater;

	UpdateCheckThread(AppUpdater updater) {
		this.updater = updater;
	}

	public void run() {
		updater.handler.obtainMessage(0, updater.fetchLatest()).sendToTarget();
	}
}
