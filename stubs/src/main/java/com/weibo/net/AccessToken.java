// Stand-in for the Sina weibo SDK's access token: the token and its secret.
package com.weibo.net;

import java.net.URLDecoder;

public class AccessToken {

	private String token;
	private String secret;

	/** Reads an access-token reply such as "oauth_token=...&oauth_token_secret=...". */
	public AccessToken(String reply) {
		for (String pair : reply.split("&")) {
			String[] kv = pair.split("=", 2);
			String value = kv.length > 1 ? URLDecoder.decode(kv[1]) : "";
			if (kv[0].equals("oauth_token")) {
				token = value;
			} else if (kv[0].equals("oauth_token_secret")) {
				secret = value;
			}
		}
	}

	public AccessToken(String token, String secret) {
		this.token = token;
		this.secret = secret;
	}

	public String getToken() {
		return token;
	}

	public String getSecret() {
		return secret;
	}
}
