/*
 * Dialog button handler that finishes MainActivity when pressed, whichever dialog or button fired
 * it.
 */
package com.welrotra;

import android.content.DialogInterface;

class ExitClickListener implements DialogInterface.OnClickListener {
	
	final MainActivity activity; // Reference to outer class
	
	ExitClickListener(MainActivity activity) {
		this.activity = activity;
	}
	
    public void onClick(DialogInterface dialog, int id) {
    	activity.finish();
    }
}
