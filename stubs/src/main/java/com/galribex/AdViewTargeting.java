// Stand-in for the galribex ad SDK's targeting and its run modes: this build always runs in normal
// mode.
package com.galribex;

public class AdViewTargeting {

	public enum RunMode {
		NORMAL, TEST
	}

	public static RunMode getRunMode() {
		return RunMode.NORMAL;
	}
}
