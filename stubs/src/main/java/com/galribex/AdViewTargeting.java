// Stand-in for the galribex ad SDK's targeting: the run mode, normal unless set to test.
package com.galribex;

public class AdViewTargeting {

	static AdViewTargeting$RunMode runMode = AdViewTargeting$RunMode.NORMAL;

	public static AdViewTargeting$RunMode getRunMode() {
		return runMode;
	}
}
