// Stand-in for momark's ad text label: one scrolling line.
package com.dorlavo.momark.common;

import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

public class AdLabelView extends TextView {

	public AdLabelView(Context context) {
		super(context);
		setSingleLine();
		setEllipsize(TextUtils.TruncateAt.MARQUEE);
	}
}
