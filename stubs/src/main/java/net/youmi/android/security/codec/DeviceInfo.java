// Stand-in for youmi's device info: brand, Android version, screen pixels, CPU, SD card.
package net.youmi.android.security.codec;

import android.content.Context;
import android.os.Build;
import android.os.Environment;

import net.youmi.android.util.system.ScreenInfo;

public class DeviceInfo {

	private final ScreenInfo screen;

	public DeviceInfo(Context context) {
		screen = ScreenInfo.getInstance(context);
	}

	public String getPhoneBrand() {
		return Build.MANUFACTURER + " " + Build.MODEL;
	}

	public String getOsVersion() {
		return Build.VERSION.RELEASE;
	}

	public String getPixel() {
		return screen.getWidth() + "x" + screen.getHeight();
	}

	public String getCpu() {
		return Build.CPU_ABI;
	}

	public boolean isSdkExist() {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}
}
