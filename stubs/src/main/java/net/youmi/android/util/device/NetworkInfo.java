// Stand-in for youmi's device info that AdSize asks for the screen density (see ScreenInfo).
package net.youmi.android.util.device;

import android.content.Context;

import net.youmi.android.util.system.ScreenInfo;

public class NetworkInfo extends ScreenInfo {

	private NetworkInfo(Context context) {
		super(context);
	}

	public static NetworkInfo getInstance(Context context) {
		return new NetworkInfo(context);
	}
}
