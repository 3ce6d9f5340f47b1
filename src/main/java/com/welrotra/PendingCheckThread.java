/*
 * Waits two seconds on its own thread, then posts code 0x58 to the activity's handler, but only if
 * the store reports pending entries.
 */
package com.welrotra;

import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;

class PendingCheckThread extends Thread {
	
	final MainActivity activity; // Reference to outer class
	
	PendingCheckThread(MainActivity activity) {
		this.activity = activity;
	}
	
	public void run() {
		// Initialize the looper
		Looper.prepare();
		SystemClock.sleep(2000);
		if(activity.store.countPending(false) > 0){
            Message msg = new Message();
            msg.what = 0x58;
            activity.handler.sendMessage(msg);
		}
		// Enter the message loop
		Looper.myLooper().quit();
		Looper.loop();
	}
}
