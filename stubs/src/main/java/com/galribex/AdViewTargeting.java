// Stand-in for the galribex ad SDK's targeting: this build always runs in normal mode.
package com.galribex;

public class AdViewTargeting {

	public static AdViewTargeting$RunMode getRunMode() {
		return AdViewTargeting$RunMode.NORMAL;
	}
}
