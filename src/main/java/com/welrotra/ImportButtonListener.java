/*
 * Lists the backup files through BackupActivity and shows a long toast when there are none.
 * Otherwise it builds a selection dialog with a SimpleAdapter and a Cancel button. Tapping a file
 * hands its index, together with the same list, to ImportFileListener.
 */
package com.welrotra;

import android.app.AlertDialog;
import android.view.View;
import android.widget.SimpleAdapter;
import android.widget.Toast;

import java.util.List;

class ImportButtonListener implements View.OnClickListener {

	final BackupActivity activity;

	ImportButtonListener(BackupActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {

		List fileItems = activity.listBackupFiles();
		if (fileItems.size() == 0) {
			Toast.makeText(activity, R.string.databack_import_nodata, Toast.LENGTH_LONG).show();
		} else {
			AlertDialog.Builder confirm = new AlertDialog.Builder(view.getContext());
			confirm.setIcon(android.R.drawable.ic_dialog_info)
					.setTitle(R.string.databack_import_select_file)
					.setNegativeButton(R.string.button_cancel,
							new ImportCancelListener(ImportButtonListener.this));

			// Each list item is a Map whose "filename" value is shown in back_file_list.
			// ImportFileListener reads the same key, so the two must agree.
			String[] from = { "filename" };
			int[] to = { R.id.back_file_list };

			SimpleAdapter itemAdapter = new SimpleAdapter(view.getContext(), fileItems,
					R.layout.backup_file_list, from, to);

			// The same fileItems list backs both the adapter and the listener, so a dialog
			// position is a valid index into the list.
			confirm.setAdapter(itemAdapter, new ImportFileListener(ImportButtonListener.this,
					fileItems));

			AlertDialog alert = confirm.create();
			alert.show();
		}

	}
}
