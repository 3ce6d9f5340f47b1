/*
 * Dismisses the import file-selection dialog from its Cancel button without importing anything.
 */
package com.welrotra;

import android.content.DialogInterface;

class ImportCancelListener implements DialogInterface.OnClickListener {
	final ImportButtonListener parent;

	ImportCancelListener(ImportButtonListener parent) {

		this.parent = parent;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
	}
}
