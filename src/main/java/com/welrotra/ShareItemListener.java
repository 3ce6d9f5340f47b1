/*
 * Stores the tapped share item's position in the diagram activity's pendingIndex, which
 * SaveAndShareListener reads when the dialog is dismissed.
 */
package com.welrotra;

import android.content.DialogInterface;

class ShareItemListener implements DialogInterface.OnClickListener {
	
	final ShareClickListener owner; // Reference to outer 
	
	ShareItemListener(ShareClickListener listener) {
		owner = listener;
	}
	
    public void onClick(DialogInterface dialog, int which) {
    	owner.activity.pendingIndex = which;
    }
}
