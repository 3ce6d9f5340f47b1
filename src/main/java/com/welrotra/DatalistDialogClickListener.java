/*
 * Dialog click handler that, whichever button is pressed, only flags the owning activity as
 * needing a refresh.
 */
package com.welrotra;

import android.content.DialogInterface;

class DatalistDialogClickListener implements DialogInterface.OnClickListener {
	final DatalistActivity activity;

	DatalistDialogClickListener(DatalistActivity da) {
		activity = da;
	}

	public void onClick(DialogInterface dialog, int which) {
		activity.needsRefresh = true;
	}
}
