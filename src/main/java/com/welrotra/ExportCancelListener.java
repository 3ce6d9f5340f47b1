/*
 * Closes the export confirmation dialog from its Cancel button without exporting anything.
 */
package com.welrotra;

import android.content.DialogInterface;

class ExportCancelListener implements DialogInterface.OnClickListener {
	final ExportButtonListener parent;

	ExportCancelListener(ExportButtonListener parent) {
		this.parent = parent;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {

		dialog.cancel();
	}

}
