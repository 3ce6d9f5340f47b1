/*
 * Runs the export once the user confirms. It asks BackupActivity for the backup directory, and if
 * the directory check fails it stops with a not-writable toast. Otherwise it exports the records
 * of the activity's database into that directory and turns the numeric result into a matching
 * toast.
 */
package com.welrotra;

import android.content.DialogInterface;
import android.widget.Toast;

class ExportConfirmListener implements DialogInterface.OnClickListener {
	final ExportButtonListener parent;

	ExportConfirmListener(ExportButtonListener parent) {

		this.parent = parent;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {

		String backDir = BackupActivity.getBackupDirectory();
		if (backDir == "") {
			Toast.makeText(parent.activity, R.string.databack_export_sdcard_no_write,
					Toast.LENGTH_SHORT).show();
			return;
		}
		// The result codes map to toasts as follows: 0 is success, 1 is no data, 2 is an I/O
		// failure, and any other value is the general failure message.
		int result = BackupActivity.exportRecords(parent.activity.recordDb.getWritableDatabase(),
				backDir, null);

		switch (result) {
		case 0:
			Toast.makeText(parent.activity, R.string.databack_export_success, Toast.LENGTH_SHORT)
					.show();
			break;
		case 1:
			Toast.makeText(parent.activity, R.string.databack_export_nodata, Toast.LENGTH_SHORT)
					.show();
			break;
		case 2:
			Toast.makeText(parent.activity, R.string.databack_export_fail_io, Toast.LENGTH_SHORT)
					.show();
			break;
		default:
			Toast.makeText(parent.activity, R.string.databack_export_fail, Toast.LENGTH_SHORT)
					.show();
			break;
		}

	}
}
