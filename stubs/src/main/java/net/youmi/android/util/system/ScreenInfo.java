// Stand-in for youmi's screen info: the display metrics of the context.
package net.youmi.android.util.system;

import android.content.Context;
import android.util.DisplayMetrics;

public class ScreenInfo {

	private final DisplayMetrics metrics;

	protected ScreenInfo(Context context) {
		metrics = context.getResources().getDisplayMetrics();
	}

	public static ScreenInfo getInstance(Context context) {
		return new ScreenInfo(context);
	}

	public int getWidth() {
		return metrics.widthPixels;
	}

	public int getHeight() {
		return metrics.heightPixels;
	}

	public float getDensity() {
		return metrics.density;
	}
}
