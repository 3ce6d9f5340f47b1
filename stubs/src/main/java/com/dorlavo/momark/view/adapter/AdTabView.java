// Stand-in for momark's page tabs: shows "page/pages"; a tap turns to the next page.
package com.dorlavo.momark.view.adapter;

import android.content.Context;
import android.widget.TextView;

public class AdTabView extends TextView {

	public AdTabView(Context context) {
		super(context);
	}

	void show(int position, int count) {
		setText((position + 1) + "/" + count);
	}
}
