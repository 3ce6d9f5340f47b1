/*
 * Runnable that makes its adapter show the ad it holds, after writing a debug log line when
 * targeting is in test mode.
 */
package com.galribex.adapters;

import android.util.Log;

import com.galribex.AdViewTargeting;
import com.galribex.AdViewTargeting.RunMode;

final class DisplayAdRunnable implements Runnable {
	private AdViewAdapter adapter;

	public DisplayAdRunnable(AdViewAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public final void run() {
		if (AdViewTargeting.getRunMode() == RunMode.TEST) {
			Log.d("AdView SDK v1.9.1", "DisplaySuizongADRunnable");
		}
		
		this.adapter.displayAd();
	}

}
