/*
 * Dialog button handler that starts DownloadService, passing the target's URL as the adview_url
 * extra.
 */
package com.galribex.adapters;

import android.content.DialogInterface;
import android.content.Intent;

import com.galribex.DownloadService;

final class DownloadClickListener implements DialogInterface.OnClickListener {
	/**
	 * Supplies the URL and, through its adapter, the context that builds and starts the intent.
	 */
	private DownloadTarget target;

	DownloadClickListener(DownloadTarget target) {
		this.target = target;
	}

	@Override
	public final void onClick(DialogInterface dialog,
			int which) {
		Intent downService = new Intent(target.adapter.mContext,
				DownloadService.class);
		downService.putExtra("adview_url", target.url);
		target.adapter.mContext.startService(downService);
	}
}
