// Stand-in for the galribex ad SDK's run modes (the adapters import it under this name).
package com.galribex;

public enum AdViewTargeting$RunMode {
	NORMAL, TEST
}
