/*
 * Runs activity.syncData off the UI thread and posts its result to syncHandler as a boxed Boolean.
 */
package com.welrotra;

class SyncThread extends Thread {
	final SyncDismissListener listener;

	SyncThread(SyncDismissListener listener) {
		this.listener = listener;
	}

	public void run() {
		SyncActivity activity = listener.activity;
		boolean success = activity.syncData();
		activity.syncHandler.sendMessage(activity.syncHandler.obtainMessage(0, success));
	}
}
