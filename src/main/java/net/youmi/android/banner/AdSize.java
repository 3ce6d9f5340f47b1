/*
 * Describes an ad slot in density-independent units and converts it to pixels using the device
 * density from NetworkInfo. The four constants are preset slot sizes. Each pixel getter recomputes
 * its value and stores it in widthPx or heightPx, and a size of -1 or -2 gives 0 pixels.
 */
package net.youmi.android.banner;

import android.content.Context;
import net.youmi.android.util.device.NetworkInfo;

public class AdSize {
	
	
	/** 广告条 宽 320 x 高 50 */
	public final static AdSize BANNER = new AdSize(320, 50);
	
	/** 广告矩形 宽 300 x 高 250 */
	public final static AdSize MEDIUM_RECTANGLE = new AdSize(300, 250);
	
	/** 宽 468 x 高 60 */
	public final static AdSize FULL_BANNER = new AdSize(468, 60);
	
	/** 宽 728 x 高 90 */
	public final static AdSize LEADERBOARD = new AdSize(728, 90);

	private int width;

	private int height;

	private int widthPx;

	private int heightPx;

	public AdSize(int w, int h) {
		this.width = w;
		this.height = h;

	}

	public int getWidth() {
		return width;
	}

	public int getWidthInPixels(Context context) {
		NetworkInfo nearby = NetworkInfo.getInstance(context);

		// Example: at density 1.33, a width of 320 gives 425.6, which the cast truncates to 425.
		if (this.width == -2) {
			// 基本上不可能走到这里面
			this.widthPx = 0;
		} else if (this.width == -1) {
			this.widthPx = 0; // 我们要求width需要创建的时候填写具体宽度
		} else {
			// 我们去取对应的像素
			this.widthPx = (int) (this.width * nearby.getDensity());
		}

		return widthPx;
	}

	public int getHeight() {
		return height;

	}

	public int getHeightInPixels(Context context) {
		NetworkInfo nearby = NetworkInfo.getInstance(context);

		if (this.height == -1) {
			this.heightPx = 0; // 我们要求height需要创建的时候填写具体高度
		} else if (this.height == -2) {
			// 基本上不可能走到这里面
			this.heightPx = 0;
		} else {
			this.heightPx = (int) (this.height * nearby.getDensity());
		}

		return heightPx;
	}
}
