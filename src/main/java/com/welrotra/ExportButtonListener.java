/*
 * On click, shows a confirmation dialog before any export. OK hands off to ExportConfirmListener,
 * which performs the export, and Cancel goes to ExportCancelListener, which only closes the
 * dialog. Both receive this listener so they can reach its activity.
 */
package com.welrotra;

import android.app.AlertDialog;
import android.view.View;

class ExportButtonListener implements View.OnClickListener {

	final BackupActivity activity;

	ExportButtonListener(BackupActivity context) {
		this.activity = context;
	}

	@Override
	public void onClick(View view) {

		// ask for confirmation before exporting
		final AlertDialog.Builder confirm = new AlertDialog.Builder(view.getContext());
		// setCancelable(false) keeps the back key from dismissing the dialog, so the user must
		// press one of the two buttons.
		confirm.setIcon(android.R.drawable.ic_dialog_info)
				.setTitle(R.string.title_backup)
				.setMessage(R.string.databack_export_dlg_msg)
				.setCancelable(false)
				.setPositiveButton(R.string.button_ok,
						new ExportConfirmListener(ExportButtonListener.this))
				.setNegativeButton(R.string.button_cancel,
						new ExportCancelListener(ExportButtonListener.this));

		AlertDialog alert = confirm.create();
		alert.show();

	}
}
