/*
 * Carries fetchLatest's result from the worker thread to showResult on the thread the handler
 * belongs to.
 */
package com.welrotra.update;

import android.os.Handler;
import android.os.Message;

import org.json.JSONObject;

/**
 * Made on the UI thread by AppUpdater; hands UpdateCheckThread's answer back to it there.
 */
class UpdateHandler extends Handler {
	final AppUpdater updater;

	UpdateHandler(AppUpdater updater) {
		this.updater = updater;
	}

	@Override
	public void handleMessage(Message msg) {
		// msg.obj may be null, which showResult treats as no answer.
		updater.showResult((JSONObject) msg.obj);
	}
}
