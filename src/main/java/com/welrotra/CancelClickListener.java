/*
 * Dialog button handler that cancels the dialog whose button was pressed and leaves the activity
 * untouched.
 */
package com.welrotra;

import android.content.DialogInterface;

class CancelClickListener implements DialogInterface.OnClickListener {
	
	final MainActivity activity; // Reference to outer class
	
	CancelClickListener(MainActivity activity) {
		this.activity = activity;
	}
	
    public void onClick(DialogInterface dialog, int id) {
        dialog.cancel();
    }
}
