// Stand-in for youmi's banner container: a RelativeLayout sized in pixels for its AdSize.
package net.youmi.android.banner;

import android.content.Context;
import android.widget.RelativeLayout;

public class AdContainer extends RelativeLayout {

	final AdSize adSize;

	final int width;

	final int height;

	AdListener listener;

	public AdContainer(Context context, AdSize adSize) {
		super(context);
		this.adSize = adSize;
		width = adSize.getWidthInPixels(context);
		height = adSize.getHeightInPixels(context);
	}
}
