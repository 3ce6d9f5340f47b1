// Stand-in for momark's banner ad view: a text ad view (AdTextView) by another name.
package com.dorlavo.momark.view.view;

import android.content.Context;

public final class AdBannerView extends AdTextView {

	public AdBannerView(Context context) {
		super(context);
	}
}
