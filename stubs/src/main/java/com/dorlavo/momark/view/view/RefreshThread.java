// Stand-in for momark's refresh thread: fetches an ad now and every 30 s after.
package com.dorlavo.momark.view.view;

class RefreshThread extends Thread {

	final AdView view;

	RefreshThread(AdView view) {
		this.view = view;
		setDaemon(true);
	}

	@Override
	public void run() {
		for (;;) {
			view.fetchAd();
			try {
				sleep(30000);
			} catch (InterruptedException e) {
				return;
			}
		}
	}
}
