package net.youmi.android.banner;

import java.util.TimerTask;

/**
 * Runs on the timer thread and picks the controller's next step from its state: cache-or-request
 * when unknown, a fresh request when showing, and nothing when abandoned.
 */
class RefreshTask extends TimerTask {

	final AdController controller;

	RefreshTask(AdController controller) {
		this.controller = controller;
	}

	@Override
	public void run() {

		switch (controller.state) {
		case AdController.STATE_UNKNOWN:
			controller.checkCacheOrRequest();
			break;
		case AdController.STATE_SHOWING:
			controller.requestAd();
			break;
		case AdController.STATE_ABANDON:
			// 当我们停止了定时器定时任务后，我们是不需要在执行别的任务的，所以直接break即可
			break;

		}
	}
}
