// Stand-in for momark's finished download: drops the notification and opens the installer.
package com.dorlavo.momark.view.view;

class ProgressTask implements Runnable {

	final AdView view;

	ProgressTask(AdView view) {
		this.view = view;
	}

	public void run() {
		view.notificationManager.cancel(0);
		view.context.startActivity(view.intent);
	}
}
