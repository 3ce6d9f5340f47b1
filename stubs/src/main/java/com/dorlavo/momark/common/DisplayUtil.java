// Stand-in for momark's display helper: dp to pixels.
package com.dorlavo.momark.common;

import android.content.Context;

public class DisplayUtil {

	public static int dpToPx(Context context, int dp) {
		return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
	}
}
