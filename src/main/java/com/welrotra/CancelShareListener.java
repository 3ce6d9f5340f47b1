/*
 * Cancel button for the share dialog: it sets the owning DiagramActivity's pendingIndex to -1
 * before cancelling, so no share choice outlives the dialog.
 */
package com.welrotra;

import android.content.DialogInterface;

class CancelShareListener implements DialogInterface.OnClickListener {
	
		final ShareClickListener owner;
		
		CancelShareListener(ShareClickListener listener) {
			owner = listener;
		}
		
        public void onClick(DialogInterface dialog, int id) {
        	owner.activity.pendingIndex = -1;
            dialog.cancel();
        }
    }
