// Stand-in for the galribex ad SDK's layout: fetches a house ad through its adapter on a thread and
// shows it; after a failed fetch it rotates, which with one network is a new fetch 30 s later.
package com.galribex;

import android.content.Context;
import android.os.Handler;
import android.os.SystemClock;
import android.widget.RelativeLayout;

import com.galribex.adapters.AdViewAdapter;

public class AdViewLayout extends RelativeLayout implements Runnable {

	public final Handler handler = new Handler();

	public final AdViewManager adViewManager = new AdViewManager();

	private final AdViewAdapter adapter;

	public AdViewLayout(Context context, String appKey, String secret) {
		super(context);
		adapter = new AdViewAdapter(this, appKey, secret);
		new Thread(this).start();
	}

	public void rotateThreadedPri() {
		adViewManager.rolloverPri++;
		new Thread(this).start();
	}

	public void run() {
		if (adViewManager.rolloverPri > 0) {
			SystemClock.sleep(30000);
		}
		adapter.fetch();
	}
}
