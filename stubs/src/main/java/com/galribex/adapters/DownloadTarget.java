// Stand-in for the galribex ad SDK's ad click: reports the click, tells the activity, and asks
// whether to download the ad's address.
package com.galribex.adapters;

import android.app.AlertDialog;
import android.view.View;

import com.galribex.AdViewInterface;

final class DownloadTarget implements View.OnClickListener {

	final AdViewAdapter adapter;

	final String url;

	DownloadTarget(AdViewAdapter adapter, String url) {
		this.adapter = adapter;
		this.url = url;
	}

	public void onClick(View v) {
		new ClickReporter(adapter).start();
		if (adapter.mContext instanceof AdViewInterface) {
			((AdViewInterface) adapter.mContext).onClickAd();
		}
		new AlertDialog.Builder(adapter.mContext).setMessage("下载 " + url + " ？")
				.setPositiveButton("下载", new DownloadClickListener(this))
				.setNegativeButton("取消", new CancelClickListener(this)).show();
	}
}
