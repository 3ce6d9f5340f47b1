// Stand-in for the Sina weibo SDK's request parameters: name, value pairs in order.
package com.weibo.net;

import java.util.ArrayList;

public class WeiboParameters {

	final ArrayList<String> pairs = new ArrayList<String>();

	public void add(String key, String value) {
		pairs.add(key);
		pairs.add(value);
	}
}
