/*
 * Dialog button listener. With needsRefresh false, DatalistDeleteDismissListener skips both the
 * delete and the list refresh when the dialog closes.
 */
package com.welrotra;

import android.content.DialogInterface;

/**
 * Clears needsRefresh on the data list, whichever dialog button was pressed.
 */
class DatalistCancelListener implements DialogInterface.OnClickListener {
	final DatalistActivity datalistActivity;
	DatalistCancelListener (DatalistActivity a) {
		datalistActivity= a;
	}
	public void onClick(DialogInterface dialog, int whichButton) {
		datalistActivity.needsRefresh = false;
	}
}
