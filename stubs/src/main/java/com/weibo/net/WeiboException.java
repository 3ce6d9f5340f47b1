// Stand-in for the Sina weibo SDK's exception: a request that failed.
package com.weibo.net;

public class WeiboException extends Exception {

	public WeiboException(Throwable cause) {
		super(cause);
	}
}
