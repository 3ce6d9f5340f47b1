// Stand-in for momark's text ad view: shows the view it is bound to; hiding the download button
// takes any download layout off its container.
package com.dorlavo.momark.view.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

public class AdTextView extends AdBaseView {

	public AdTextView(Context context) {
		super(context);
	}

	@Override
	public void bind(Object... args) {
		removeAllViews();
		addView((View) args[0]);
	}

	public final void hideDownloadButton() {
		ViewGroup parent = (ViewGroup) getParent();
		for (int i = parent.getChildCount() - 1; i >= 0; i--) {
			if (parent.getChildAt(i) instanceof AdDownloadLayout) {
				parent.removeViewAt(i);
			}
		}
	}
}
