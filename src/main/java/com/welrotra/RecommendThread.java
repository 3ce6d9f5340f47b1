/*
 * Runs recommendState.loadDish on its own thread, then posts code 0x59 so the handler can show the
 * result; if recommendState is null, it does nothing.
 */
package com.welrotra;

import android.os.Message;

class RecommendThread extends Thread {
	
	final MainActivity activity; // Reference to outer class
	
	RecommendThread(MainActivity activity) {
		this.activity = activity;
	}
	
	public void run() {
        if(activity.recommendState != null){
        	activity.recommendState.loadDish();
            Message msg = activity.handler.obtainMessage(0x59);
            activity.handler.sendMessage(msg);
        }
	}
}
