// Stand-in for momark's card arrangement: icon at the left, title and text beside it, close at
// the right.
package com.dorlavo.momark.view;

import android.content.Context;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;

import com.dorlavo.momark.common.DisplayUtil;

public class AdCardLayout {

	private final int iconWidth;

	public AdCardLayout(Context context) {
		iconWidth = DisplayUtil.dpToPx(context, 50);
	}

	public void setup(LayoutParams icon, LayoutParams content, LayoutParams title, LayoutParams close) {
		icon.addRule(RelativeLayout.CENTER_VERTICAL);
		title.leftMargin = iconWidth;
		content.leftMargin = iconWidth;
		content.topMargin = iconWidth / 2;
		close.addRule(RelativeLayout.CENTER_VERTICAL);
	}
}
