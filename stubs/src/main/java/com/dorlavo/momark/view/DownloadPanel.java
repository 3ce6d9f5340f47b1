// Stand-in for momark's download panel: lays an AdDownloadLayout over the ad in its container.
package com.dorlavo.momark.view;

import android.content.Context;
import android.view.ViewParent;
import android.widget.RelativeLayout;

import com.dorlavo.momark.ad.AdResponse;
import com.dorlavo.momark.view.view.AdDownloadLayout;

public class DownloadPanel {

	private AdDownloadLayout layout;

	public void show(Context context, ViewParent parent, RelativeLayout owner, AdResponse ad) {
		RelativeLayout frame = (RelativeLayout) parent;
		layout = new AdDownloadLayout(context).setup(frame, owner, ad);
		frame.addView(layout, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT));
	}

	public AdDownloadLayout getLayout() {
		return layout;
	}
}
