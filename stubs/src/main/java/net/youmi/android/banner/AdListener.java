// Stand-in for youmi's banner listener: told of each received, failed and switched ad.
package net.youmi.android.banner;

public interface AdListener {

	void onReceivedAd(AdContainer container);

	void onFailedToReceivedAd(AdContainer container);

	void onSwitchedAd(AdContainer container);
}
