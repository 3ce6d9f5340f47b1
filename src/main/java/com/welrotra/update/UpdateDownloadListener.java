/*
 * Download button of the update dialog: hands apkUrl to the system as a view intent, so whichever
 * app handles that address does the download.
 */
package com.welrotra.update;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

class UpdateDownloadListener implements DialogInterface.OnClickListener {
	final AppUpdater updater;

	UpdateDownloadListener(AppUpdater updater) {
		this.updater = updater;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		updater.context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(updater.apkUrl)));
	}
}
