// Stand-in for the galribex ad SDK's network rotation: how many rotations since the last reset.
package com.galribex;

public class AdViewManager {

	int rolloverPri;

	public void resetRollover_pri() {
		rolloverPri = 0;
	}
}
