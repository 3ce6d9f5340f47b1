// Stand-in for youmi's ad cache: ads by id; adId is the last one put.
package net.youmi.android.banner;

import java.util.HashMap;

class AdCache {

	static int adId;

	private static final HashMap ads = new HashMap();

	static synchronized AdInfo get(int id) {
		return (AdInfo) ads.get(id);
	}

	static synchronized void put(int id, AdInfo ad) {
		ads.put(id, ad);
		adId = id;
	}
}
