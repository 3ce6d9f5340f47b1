/*
 * Runnable that loads an ad response's content through an adapter into that adapter's layout. On
 * status "1" it posts a display task to the layout's handler; otherwise it resets the manager's
 * rollover and calls rotateThreadedPri.
 */
package com.galribex.adapters;

import android.util.Log;

import com.galribex.AdViewLayout;
import com.galribex.AdViewTargeting;
import com.galribex.AdViewTargeting.RunMode;
import com.galribex.model.AdResponse;

final class FetchAdRunnable implements Runnable {
	private AdViewAdapter adapter;
	private AdResponse response;

	public FetchAdRunnable(AdViewAdapter adapter, AdResponse response) {
		this.adapter = adapter;
		this.response = response;
	}

	@Override
	public final void run() {
		if (AdViewTargeting.getRunMode() == RunMode.TEST) {
			Log.d("AdView SDK v1.9.1", "FetchSuizongADRunnable");
		}

		// The layout comes from a reference whose get may return null; in that case the response
		// is dropped and nothing is loaded.
		AdViewLayout adViewLayout = (AdViewLayout) this.adapter.adViewLayoutReference.get();
		if (adViewLayout != null) {
			this.adapter.loadAd(adViewLayout, this.response.content);
			// a status of "1" marks a successful fetch
			if (this.adapter.adResult.status.equals("1")) {
				// Display is posted to the layout's handler instead of running on this thread.
				adViewLayout.handler
						.post(new DisplayAdRunnable(this.adapter));
			} else {
				if (AdViewTargeting.getRunMode() == RunMode.TEST) {
					Log.d("AdView SDK v1.9.1",  "FetchSuizongAD failure");
				}
				adViewLayout.adViewManager.resetRollover_pri();
				adViewLayout.rotateThreadedPri();
			}
		}
	}
}
