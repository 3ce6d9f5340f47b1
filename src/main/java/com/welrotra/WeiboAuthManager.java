/*
 * Shared by AuthSession, SendTask and TencentWeiboFactory, which all read whichever consumer and
 * addresses were set last. setType picks the consumer pair, and a prepare call builds the three
 * OAuth addresses from one base. The two are set separately, so callers must keep them on the same
 * service.
 */
package com.welrotra;

/**
 * Holds the current weibo service: its consumer key and secret (chosen by type, 1 Sina, 2 Tencent,
 * 3 Sohu, 4 Netease) and its OAuth addresses (chosen by the prepare calls).
 */
public class WeiboAuthManager {

	/** Placeholder consumer key and secret of each service, by type. */
	private static final String[][] CONSUMERS = {
			{"welrotra-sina-key", "welrotra-sina-secret"},
			{"welrotra-qq-key", "welrotra-qq-secret"},
			{"welrotra-sohu-key", "welrotra-sohu-secret"},
			{"welrotra-163-key", "welrotra-163-secret"}};

	private static WeiboAuthManager instance;
	private String consumerKey;
	private String consumerSecret;
	String requestTokenUrl;
	String accessTokenUrl;
	String authorizeUrl;

	public static synchronized WeiboAuthManager getInstance() {
		if (instance == null) {
			instance = new WeiboAuthManager();
		}
		return instance;
	}

	/** Makes the consumer key and secret of service type current; other types change nothing. */
	public void setType(int type) {
		// Types start at 1 but the array starts at 0, so type 3 reads row 2. A type of 0 or 5
		// keeps the previous pair.
		if (type >= 1 && type <= CONSUMERS.length) {
			consumerKey = CONSUMERS[type - 1][0];
			consumerSecret = CONSUMERS[type - 1][1];
		}
	}

	public String getConsumerKey() {
		return consumerKey;
	}

	public String getConsumerSecret() {
		return consumerSecret;
	}

	private void setAddresses(String base, String authorize) {
		requestTokenUrl = base + "request_token";
		accessTokenUrl = base + "access_token";
		// The authorize address takes its own last segment, while the other two always end in
		// request_token and access_token.
		authorizeUrl = base + authorize;
	}

	public void prepareSina() {
		setAddresses("https://api.t.sina.com.cn/oauth/", "authorize");
	}

	public void prepareQq() {
		setAddresses("https://open.t.qq.com/cgi-bin/", "authorize");
	}

	public void prepareSohu() {
		setAddresses("https://api.t.sohu.com/oauth/", "authorize");
	}

	public void prepareWangyi() {
		setAddresses("https://api.t.163.com/oauth/", "authenticate");
	}
}
