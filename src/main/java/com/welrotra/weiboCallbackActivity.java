/*
 * Finishes an OAuth login after the provider redirects back. onCreate reads the login type from
 * the templatedata preferences and the oauth_verifier from the URL in the intent, then hands the
 * verifier to WeiboCallbackThread, which calls completeLogin. completeLogin trades the verifier
 * for an access token through the shared AuthSession and picks one of four handlers by login type.
 * It then opens weiboShareActivity and closes this one. Each handler fetches the user's profile
 * with the token, downloads the avatar, and stores the account and profile in WeiboTemplateStore
 * unless that type and user id are already stored.
 */
package com.welrotra;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import com.tencent.weibo.beans.OAuth;
import com.weibo.net.AccessToken;
import com.weibo.net.Weibo;
import com.weibo.net.WeiboException;
import com.weibo.net.WeiboParameters;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import oauth.signpost.OAuthConsumer;
import oauth.signpost.basic.DefaultOAuthConsumer;
import oauth.signpost.exception.OAuthCommunicationException;
import oauth.signpost.exception.OAuthExpectationFailedException;
import oauth.signpost.exception.OAuthMessageSignerException;

import org.json.JSONException;
import org.json.JSONObject;

import t4j.TBlog;
import t4j.TBlogException;
import t4j.data.User;

public class weiboCallbackActivity extends Activity {
	/**
	 * Set from preferences in onCreate before the thread starts. It chooses the handler and is
	 * stored, as text, as the account's token and the store's account type.
	 */
	private int loginType;
	public weiboCallbackActivity() {
		super();
		this.loginType = 0;
	}

	/**
	 * 获取搜狐用户的信息
	 * 
	 * @param accessToken
	 *            授权码
	 * @return String 搜狐用户的信息（json格式）
	 */
	public static String fetchSohuAccount(AccessToken accessToken)
			throws OAuthMessageSignerException, OAuthExpectationFailedException, OAuthCommunicationException, IOException {

		WeiboAuthManager weiboAuthM = WeiboAuthManager.getInstance();
		OAuthConsumer consumer = new DefaultOAuthConsumer(weiboAuthM.getConsumerKey(),
				weiboAuthM.getConsumerSecret());
		// The request is signed with both the application pair and the user's token pair.
		consumer.setTokenWithSecret(accessToken.getToken(), accessToken.getSecret());
		HttpURLConnection request = (HttpURLConnection) new URL(
				"https://api.t.sohu.com/account/verify_credentials.json")
				.openConnection();

		// Signing adds a header to the connection, so it must come before connect.
		consumer.sign(request);

		request.connect();

		System.out.println("Response: " + request.getResponseCode() + " "
				+ request.getResponseMessage());

		// getInputStream throws IOException for an error status, which reaches the caller; body
		// lines are joined without separators.
		BufferedReader rd = new BufferedReader(new InputStreamReader(
				request.getInputStream()));
		String line;
		StringBuilder strBuilder = new StringBuilder();
		while ((line = rd.readLine()) != null) {
			strBuilder.append(line);
			System.out.println(line);

		}
		rd.close();
		return strBuilder.toString();
	}

	/**
	 * Returns null when the URL cannot be read or the data is not a decodable image; callers store
	 * the profile with that null bitmap.
	 */
	public Bitmap downloadBitmap(String url) {
		Bitmap bitmap = null;

		try {
			InputStream stream = new URL(url).openStream();
			bitmap = BitmapFactory.decodeStream(stream);
			stream.close();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return bitmap;
	}

	/**
	 * A failed request or unparsable reply is only logged, so nothing is stored, yet true is still
	 * returned; completeLogin ignores the result.
	 */
	public Boolean handleWeiboCallback(AccessToken accessToken) {
		UserInfo authorInfo = new UserInfo();
		try {
			String apiName = Weibo.SERVER + "account/verify_credentials.json";
			WeiboParameters bundle = new WeiboParameters();
			WeiboAuthManager weiboAuth = WeiboAuthManager.getInstance();
			Weibo weibo = Weibo.getInstance();
			weibo.setupConsumerConfig(weiboAuth.getConsumerKey(),
					weiboAuth.getConsumerSecret());
			weibo.setAccessToken(accessToken);
			bundle.add("source", weiboAuth.getConsumerKey());
			String json = weibo.request(this, apiName, bundle, "GET",
					accessToken);

			try {
				JSONObject userInfo = new JSONObject(json);
				authorInfo.setToken(String.valueOf(this.loginType));
				authorInfo.setUserId(userInfo.getString("id"));
				authorInfo.setDisplayName(userInfo.getString("name"));
				authorInfo.setTokenSecret(accessToken.getToken());
				authorInfo.setUsername(accessToken.getSecret());

				Bitmap bitmap = downloadBitmap(userInfo
						.getString("profile_image_url"));

				WeiboTemplateStore store = new WeiboTemplateStore(this);
				// The type-plus-id check keeps a repeat login from adding a second account and
				// profile.
				if (store.hasAccount(String.valueOf(this.loginType),authorInfo.getUserId()) == false) {
					store.addAccount(authorInfo);
					store.addProfile(String.valueOf(this.loginType), userInfo.getString("name"), bitmap,
							userInfo.getString("id"));
				}
				store.close();
			} catch (JSONException e) {
				e.printStackTrace();
			}
		} catch (WeiboException e) {
			e.printStackTrace();
		}
		return true;
	}

	/**
	 * Any exception, from the token setup through the store, is caught and logged, and true is
	 * returned.
	 */
	public Boolean handleTencentCallback(AccessToken accessToken) {
		UserInfo authorInfo = new UserInfo();
		try {
			OAuth mb;
			mb = TencentWeiboFactory.createOAuth();
			mb.setToken(accessToken.getToken());
			mb.setTokenSecret(accessToken.getSecret());
			TencentWeiboFactory tencentUtil = TencentWeiboFactory.getInstance();

			com.tencent.weibo.beans.Account userInfo = tencentUtil.fetchUserInfo(mb);

			authorInfo.setToken(String.valueOf(this.loginType));
			authorInfo.setUserId(userInfo.getName());
			authorInfo.setDisplayName(userInfo.getNick());
			authorInfo.setTokenSecret(mb.getToken());
			authorInfo.setUsername(mb.getTokenSecret());

			String url = userInfo.getHead() + "/50";
			Bitmap bitmap = downloadBitmap(url);

			WeiboTemplateStore store = new WeiboTemplateStore(this);
			if (store.hasAccount(String.valueOf(this.loginType),authorInfo.getUserId()) == false) {
				store.addAccount(authorInfo);
				store.addProfile(String.valueOf(this.loginType), userInfo.getNick(), bitmap, userInfo.getName());
			}
			store.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return true;
	}

	/**
	 * Network, signing and JSON errors from fetchSohuAccount all land in the one catch; the
	 * profile name is read from screen_name.
	 */
	public Boolean handleSohuCallback(AccessToken accessToken) {
		UserInfo authorInfo = new UserInfo();
		try {
			String json = fetchSohuAccount(accessToken);

			JSONObject userInfo = new JSONObject(json);
			authorInfo.setToken(String.valueOf(this.loginType));
			authorInfo.setUserId(userInfo.getString("id"));
			authorInfo.setDisplayName(userInfo.getString("screen_name"));
			authorInfo.setTokenSecret(accessToken.getToken());
			authorInfo.setUsername(accessToken.getSecret());

			Bitmap bitmap = downloadBitmap(userInfo
					.getString("profile_image_url"));

			WeiboTemplateStore store = new WeiboTemplateStore(this);
			if (store.hasAccount(String.valueOf(this.loginType),authorInfo.getUserId()) == false) {
				store.addAccount(authorInfo);
				store.addProfile(String.valueOf(this.loginType), userInfo.getString("screen_name"), bitmap,
						userInfo.getString("id"));
			}
			store.close();

		} catch (Exception e) {
			e.printStackTrace();
		}
		return true;
	}

	/**
	 * Unlike the other handlers, this uses the fixed type "4" instead of loginType. It returns
	 * true with nothing stored when verifyCredentials gives null, and returns false only on
	 * TBlogException.
	 */
	public Boolean handleTBlogCallback(AccessToken accessToken) {
		UserInfo authorInfo = new UserInfo();
		TBlog tUser = new TBlog();
		WeiboAuthManager weiboAuth = WeiboAuthManager.getInstance();
		tUser.setOAuthConsumer(weiboAuth.getConsumerKey(),
				weiboAuth.getConsumerSecret());
		tUser.setToken(accessToken.getToken(), accessToken.getSecret());

		try {

			User userInfo = tUser.verifyCredentials();
			if (userInfo == null) {
				return true;
			}

			authorInfo.setToken("4");
			authorInfo.setUserId(String.valueOf(userInfo.getId()));
			authorInfo.setDisplayName(userInfo.getName());
			authorInfo.setTokenSecret(accessToken.getToken());
			authorInfo.setUsername(accessToken.getSecret());

			Bitmap bitmap = downloadBitmap(userInfo.getProfileImageURL());

			WeiboTemplateStore store = new WeiboTemplateStore(this);
			if (store.hasAccount(authorInfo.getToken(),authorInfo.getUserId()) == false) {
				store.addAccount(authorInfo);
				store.addProfile(authorInfo.getToken(), userInfo.getName(), bitmap, authorInfo.getUserId());
			}
			store.close();

			Log.v("logger", userInfo.getName());
			Log.v("logger", userInfo.getProfileImageURL());
		} catch (TBlogException e) {
			e.printStackTrace();
			return false;
		}
		return true;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		SharedPreferences pref = getSharedPreferences(
				"templatedata",
				Activity.MODE_PRIVATE);
		
		// With no stored type, the default 1 selects handleWeiboCallback.
		this.loginType = pref.getInt("com.weibo.android.type", 1);

		// The intent must carry the redirect URL under oauth_verifier_url; its oauth_verifier
		// query parameter is what completeLogin exchanges.
		String callbackUrl = this.getIntent().getStringExtra(
				"oauth_verifier_url");
		Uri uri = Uri.parse(callbackUrl);
		String verifier = uri.getQueryParameter("oauth_verifier");

		// The exchange and the profile requests go over the network, so off the UI thread.
		new WeiboCallbackThread(this, verifier).start();
	}

	/** Runs on WeiboCallbackThread. */
	final void completeLogin(String verifier) {
		AccessToken accessToken;
		AuthSession authSession = AuthSession.getInstance();
		authSession.setVerifier(verifier);
		// The string from requestAccessToken is wrapped as is in AccessToken, whose token and
		// secret the handlers read.
		String authorToken = authSession.requestAccessToken();
		accessToken = new AccessToken(authorToken);

		// Types outside 1 to 4 skip the profile step and go straight to the share screen.
		switch (this.loginType) {
		case 1:
			handleWeiboCallback(accessToken);
			break;
		case 2:
			handleTencentCallback(accessToken);
			break;
		case 3:
			handleSohuCallback(accessToken);
			break;
		case 4:
			handleTBlogCallback(accessToken);
			break;
		default:
			break;
		}

		// The handlers' results are not checked, so the share screen opens whether or not an
		// account was stored, and finish then closes this activity.
		Intent intent = new Intent(this, weiboShareActivity.class);
		startActivity(intent);
		finish();
	}
}
