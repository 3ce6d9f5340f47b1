/*
 * Dialog button handler that cancels the dialog it belongs to, whichever button was pressed.
 */
package com.galribex.adapters;

import android.content.DialogInterface;

final class CancelClickListener implements DialogInterface.OnClickListener {
	CancelClickListener(DownloadTarget target) {
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
	}
}
