/*
 * Drives sharing to four microblog services end to end through the OAuth screens, against hosts
 * that answer as those services. For each service, WeiboShare's button opens
 * weiboAuthorizationAct, whose page is fetched and logged into over HTTP. The redirect is handed
 * to the WebViewClient, and weiboCallbackActivity then exchanges it off the UI thread and stores
 * the account. weiboShareActivity posts text and a picture, which the test checks through the
 * host's timeline. next, logIn, callback and send chain these steps, and await pumps the main
 * looper because replies arrive on other threads.
 */
package com.welrotra;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.ProxySelector;
import java.net.URL;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.Callable;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class WeiboShareTest {

	/**
	 * BUTTONS and HOSTS are parallel: the button at index type - 1 leads to the host at the same
	 * index, for types 1 to 4.
	 */
	static final int[] BUTTONS = {R.id.sinaBtn, R.id.qqBtn, R.id.sohuBtn, R.id.wangyiBtn};
	static final String[] HOSTS = {"api.t.sina.com.cn", "open.t.qq.com", "api.t.sohu.com", "api.t.163.com"};

	/** The activity started last (draining the others), built and shown. */
	static <T extends Activity> T next(Activity from, Class<T> expected) {
		Intent intent = null;
		// If no activity was started, intent stays null and the assertion below fails on it.
		for (Intent i; (i = shadowOf(from).getNextStartedActivity()) != null;) {
			intent = i;
		}
		assertEquals(expected.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(expected, intent).setup().get();
	}

	static byte[] get(String url, boolean follow) throws Exception {
		HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
		// With redirects off, the 302 is asserted and its Location is returned as bytes, so the
		// caller gets the callback address without loading it.
		c.setInstanceFollowRedirects(follow);
		if (!follow) {
			assertEquals(302, c.getResponseCode());
			return c.getHeaderField("Location").getBytes("UTF-8");
		}
		try (InputStream in = c.getInputStream()) {
			return in.readAllBytes();
		}
	}

	/**
	 * Checks that the authorization page carries the stub's request token, logs in there as name
	 * and hands the page's redirect to the WebViewClient; returns the callback address.
	 */
	static String logIn(weiboAuthorizationAct auth, String host, String name) throws Exception {
		WebView view = (WebView) auth.findViewById(R.id.authorizationView);
		String page = shadowOf(view).getLastLoadedUrl();
		// The page address is the assertion's message, so a failure shows what was loaded.
		assertTrue(page, page.startsWith("https://" + host + "/") && page.contains("oauth_token="));
		assertTrue(new String(get(page, true), "UTF-8").contains("<form"));
		// Adding the name to the page's query logs in as that user, and the reply's redirect is
		// the callback address.
		String callback = new String(get(page + "&name=" + name, false), "UTF-8");
		// True means the client takes the callback over instead of letting the view load it, and
		// the screen must then be finishing.
		assertTrue(shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, callback));
		assertTrue(auth.isFinishing());
		return callback;
	}

	static void await(Callable<Boolean> done) throws Exception {
		// Checks before each sleep, so a condition that is already true costs no wait. After 600
		// rounds it stops and asserts once more.
		for (int i = 0; i < 600 && !done.call(); i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue(done.call());
	}

	/**
	 * Opens the callback screen, checks that it goes to the network only off the UI thread, and
	 * returns the one share screen that it starts when done.
	 */
	static weiboShareActivity callback(Intent intent) throws Exception {
		boolean[] onUiThread = { false };
		// Only the setup of the callback screen is watched. The old selector is back before the
		// wait, so the test's own HTTP calls run unchanged.
		ProxySelector old = RegisterActivityTest.watchConnections(onUiThread, false);
		final weiboCallbackActivity login;
		try {
			login = Robolectric.buildActivity(weiboCallbackActivity.class, intent).setup().get();
		} finally {
			ProxySelector.setDefault(old);
		}
		assertFalse(onUiThread[0]);
		// The lambda needs a final local, which is why login is declared outside the try.
		await(() -> login.isFinishing());
		Intent share = shadowOf(login).getNextStartedActivity();
		// A second intent would mean the screen started more than one screen.
		assertEquals(null, shadowOf(login).getNextStartedActivity());
		assertEquals(weiboShareActivity.class.getName(), share.getComponent().getClassName());
		return Robolectric.buildActivity(weiboShareActivity.class, share).setup().get();
	}

	static JSONArray timeline(String host, String name) throws Exception {
		return new JSONArray(new String(get("https://" + host + "/statuses/user_timeline.json?screen_name="
				+ name, true), "UTF-8"));
	}

	static void send(final weiboShareActivity share, String text, final String host, final String name,
			final int posts) throws Exception {
		((EditText) share.findViewById(R.id.etEdit)).setText(text);
		ShadowToast.reset();
		share.findViewById(R.id.btnSend).performClick();
		// Waits for the dialog to close and for the timeline to reach the given number of posts,
		// so the toast checked next belongs to a finished send.
		await(() -> !share.progressDialog.isShowing() && timeline(host, name).length() == posts);
		assertEquals(share.getString(R.string.weibo_send_success), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void eachServiceLogsInOnceThenSharesTextAndPicture() throws Exception {
		// 3000 bytes of a fixed pattern, so the picture fetched back can be compared byte for
		// byte.
		File pic = File.createTempFile("chart", ".jpg");
		byte[] bytes = new byte[3000];
		for (int i = 0; i < bytes.length; i++) {
			bytes[i] = (byte) (i * 7);
		}
		Files.write(pic.toPath(), bytes);
		// nanoTime gives a new user name on every run, so the timeline counts below refer to this
		// run's posts alone.
		String name = "u" + System.nanoTime();
		// The text mixes non-ASCII characters, a plus sign and an ampersand, all of which need
		// encoding in a request.
		String text = "体重 62.5kg +0.3 & 好";
		for (int type = 1; type <= 4; type++) {
			String host = HOSTS[type - 1];
			WeiboShare share = Robolectric.buildActivity(WeiboShare.class,
					new Intent().putExtra("pic_url", pic.getPath())).setup().get();
			share.findViewById(BUTTONS[type - 1]).performClick();
			weiboAuthorizationAct auth = next(share, weiboAuthorizationAct.class);
			logIn(auth, host, name);
			// The intent is the one the authorization screen started with the intercepted address.
			callback(shadowOf(auth).getNextStartedActivity());

			// the same user logging in again is not stored twice
			auth = Robolectric.setupActivity(weiboAuthorizationAct.class);
			logIn(auth, host, name);
			callback(shadowOf(auth).getNextStartedActivity());
			WeiboTemplateStore store = new WeiboTemplateStore(share);
			// loadUsers takes the type as a string. The second login must not add a second
			// account.
			List users = store.loadUsers(String.valueOf(type), false);
			store.close();
			assertEquals(1, users.size());
			assertEquals(name, ((UserInfo) users.get(0)).getDisplayName());

			// with the account stored, sharing goes straight to the share screen
			share.findViewById(BUTTONS[type - 1]).performClick();
			weiboShareActivity mblog = next(share, weiboShareActivity.class);
			Spinner spinner = (Spinner) mblog.findViewById(R.id.spUserList);
			assertEquals(1, spinner.getCount());
			assertEquals(name, ((TextView) spinner.getSelectedView()).getText().toString());
			// The edit box starts with this fixed text.
			assertEquals("weight record update", mblog.editText.getText().toString());
			assertEquals(View.VISIBLE, mblog.findViewById(R.id.flPic).getVisibility());
			// The type number appended to the text keeps each service's post distinct. A count of
			// 1 means the timeline holds only this post.
			send(mblog, text + type, host, name, 1);
			JSONObject post = timeline(host, name).getJSONObject(0);
			// Only the start of the text is compared for the picture post. The text-only post
			// below must match in full.
			assertTrue(post.getString("text"), post.getString("text").startsWith(text + type));
			// The picture is fetched from the address the post gives and must equal the bytes
			// written.
			assertArrayEquals(bytes, get(post.getString("original_pic"), true));

			// without the picture, only the text goes
			mblog.findViewById(R.id.ivDelPic).performClick();
			// -1 is DialogInterface.BUTTON_POSITIVE.
			ShadowAlertDialog.getLatestAlertDialog().getButton(-1).performClick();
			shadowOf(Looper.getMainLooper()).idle();
			assertEquals(View.GONE, mblog.findViewById(R.id.flPic).getVisibility());
			// The second post joins the first, at index 1 of the timeline.
			send(mblog, text, host, name, 2);
			post = timeline(host, name).getJSONObject(1);
			assertEquals(text, post.getString("text"));
			assertFalse(post.has("original_pic"));
		}
	}

	@Test
	public void counterShowsCharactersLeftAndClearAllEmptiesText() {
		// Preloads four characters of stored content, so the counter starts at 140 - 4 = 136.
		RuntimeEnvironment.getApplication().getSharedPreferences("templatedata", 0).edit().putString("com.weibo.android.content", "abcd").commit();
		weiboShareActivity mblog = Robolectric.setupActivity(weiboShareActivity.class);
		TextView limit = (TextView) mblog.findViewById(R.id.tv_text_limit);
		assertEquals("136", limit.getText().toString());
		mblog.findViewById(R.id.ll_text_limit_unit).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(-1).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("", mblog.editText.getText().toString());
		// Clearing the text gives back the full 140.
		assertEquals("140", limit.getText().toString());
	}

	@Test
	public void showAccessTokenScreenExchangesTheVerifierOfACallback() throws Exception {
		WeiboAuthManager manager = WeiboAuthManager.getInstance();
		// Type 3 with its prepare call sets the manager up for the third host directly, without
		// WeiboShare.
		manager.setType(3);
		manager.prepareSohu();
		weiboAuthorizationAct auth = Robolectric.setupActivity(weiboAuthorizationAct.class);
		String callback = logIn(auth, "api.t.sohu.com", "s" + System.nanoTime());
		weiboShowAccessTokenAct show = Robolectric.buildActivity(weiboShowAccessTokenAct.class,
				new Intent().putExtra("oauth_verifier_url", callback)).setup().get();
		String shown = ((TextView) show.findViewById(R.id.accessTokenView)).getText().toString();
		AuthSession session = AuthSession.getInstance();
		// The shown text must carry the callback's verifier and the token pair that AuthSession
		// now holds, and not the request token from the callback.
		assertTrue(shown, shown.contains("oauth_verifier = " + Uri.parse(callback).getQueryParameter("oauth_verifier")));
		assertTrue(shown, shown.contains("accessToken = oauth_token=" + session.getOauthToken()
				+ "&oauth_token_secret=" + session.getOauthTokenSecret()));
		assertFalse(shown.contains("oauth_token = " + Uri.parse(callback).getQueryParameter("oauth_token")));
	}

	@Test
	public void aPostThatTheServiceRefusesSaysSo() throws Exception {
		for (int type = 1; type <= 4; type++) {
			RuntimeEnvironment.getApplication().getSharedPreferences("templatedata", 0).edit()
					.putInt("com.weibo.android.type", type).commit();
			// Stores, for each type, an account with a secret that the service refuses. The type
			// saved in preferences selects which service the share screen posts to.
			UserInfo stale = new UserInfo();
			stale.setToken(String.valueOf(type));
			stale.setUserId("1");
			stale.setDisplayName("old");
			stale.setTokenSecret("revoked");
			stale.setUsername("revoked");
			WeiboTemplateStore store = new WeiboTemplateStore(RuntimeEnvironment.getApplication());
			store.addAccount(stale);
			store.close();
			final weiboShareActivity mblog = Robolectric.setupActivity(weiboShareActivity.class);
			ShadowToast.reset();
			mblog.findViewById(R.id.btnSend).performClick();
			// Waits only for the dialog to close, after which the failure toast is expected.
			await(() -> !mblog.progressDialog.isShowing());
			assertEquals(mblog.getString(R.string.weibo_send_fail), ShadowToast.getTextOfLatestToast());
		}
	}

	@Test
	public void refusedLoginStoresNoAccountAndStillOpensShareScreen() throws Exception {
		for (int type = 1; type <= 4; type++) {
			WeiboShare share = Robolectric.buildActivity(WeiboShare.class,
					new Intent().putExtra("pic_url", "")).setup().get();
			share.findViewById(BUTTONS[type - 1]).performClick();
			weiboAuthorizationAct auth = next(share, weiboAuthorizationAct.class);
			String callback = logIn(auth, HOSTS[type - 1], "r" + System.nanoTime());
			// Drops the intent carrying the good address, so that only the altered one below is
			// used.
			shadowOf(auth).getNextStartedActivity();
			// Appending x spoils the callback, so the exchange is refused. The share screen must
			// still open, and no account may be stored.
			callback(new Intent().putExtra("oauth_verifier_url", callback + "x"));
			WeiboTemplateStore store = new WeiboTemplateStore(share);
			assertEquals(0, store.loadUsers(String.valueOf(type), false).size());
			store.close();
		}
	}
}
