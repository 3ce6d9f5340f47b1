// Stand-in for the galribex ad SDK's callback interface: the screens that show an ad implement it.
package com.galribex;

public interface AdViewInterface {

	void onClickAd();

	void onDisplayAd();
}
