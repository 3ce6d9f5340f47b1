/*
 * Imports the backup chosen in the file dialog. The tapped index selects a map entry, whose
 * "filename" value is turned into a backup file name by BackupActivity.toBackupFileName. That file
 * is then imported from the backup directory into the writable database, and the result code is
 * shown as a toast.
 */
package com.welrotra;

import android.content.DialogInterface;
import android.widget.Toast;

import java.util.List;
import java.util.Map;

class ImportFileListener implements DialogInterface.OnClickListener {
	final ImportButtonListener parent;
	private final List fileList;

	ImportFileListener(ImportButtonListener parent, List fileList) {
		this.parent = parent;
		this.fileList = fileList;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Any index outside the list is ignored without feedback.
		if (which < fileList.size()) {
			Map files = (Map) fileList.get(which);
			String tmpName = (String) files.get("filename");
			tmpName = parent.activity.toBackupFileName(tmpName);

			if (tmpName != "") {
				int result = BackupActivity.importRecords(parent.activity.recordDb
						.getWritableDatabase(), BackupActivity.getBackupDirectory(), tmpName);
				// Code 0 means success and 1 a JSON failure, while 2 and 3 both show the same
				// file-read message; any other code shows nothing.
				switch (result) {
				case 0:
					Toast.makeText(parent.activity, R.string.databack_import_success,
							Toast.LENGTH_SHORT).show();
					break;
				case 1:
					Toast.makeText(parent.activity, R.string.databack_import_fail_json,
							Toast.LENGTH_SHORT).show();
					break;
				case 2:
					Toast.makeText(parent.activity, R.string.databack_import_fail_file_read,
							Toast.LENGTH_SHORT).show();
					break;
				case 3:
					Toast.makeText(parent.activity, R.string.databack_import_fail_file_read,
							Toast.LENGTH_SHORT).show();
					break;
				default:
					break;
				}
			}
		}

	}

}
