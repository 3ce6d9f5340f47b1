/*
 * Drives the register screen against the server and checks the toast each outcome shows. register
 * is the shared helper, which the other test classes reuse too. It fills the three fields, clicks
 * the button and pumps the main looper until a toast appears, since the answer comes back from
 * another thread. newAccount builds on it for tests that need an existing account.
 * watchConnections swaps the process-wide ProxySelector to watch or block connections, and callers
 * must put the old one back.
 */
package com.welrotra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.ServerSocket;
import java.net.SocketAddress;
import java.net.URI;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.locks.LockSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RegisterActivityTest {

	/** Fills the register screen, clicks 注册, waits for the answer's toast and returns the screen. */
	static RegisterActivity register(String email, String password, String nickname) {
		RegisterActivity a = Robolectric.setupActivity(RegisterActivity.class);
		((EditText) a.findViewById(R.id.register_account)).setText(email);
		((EditText) a.findViewById(R.id.register_pwd)).setText(password);
		((EditText) a.findViewById(R.id.register_nickname)).setText(nickname);
		// Cleared first, so the wait below stops on this click's toast and not an earlier one.
		ShadowToast.reset();
		a.findViewById(R.id.register_btn).performClick();
		// At most 600 rounds of 50 ms, about 30 seconds. On timeout the helper returns anyway, and
		// the caller's toast assertion then fails.
		for (int i = 0; i < 600 && ShadowToast.getLatestToast() == null; i++) {
			// Runs work posted to the main thread, such as the toast that the answer posts.
			shadowOf(Looper.getMainLooper()).idle();
			LockSupport.parkNanos(50000000);
		}
		return a;
	}

	static String unique() {
		// nanoTime in base 36 gives a short string that differs between calls made at different
		// nanoseconds.
		return Long.toString(System.nanoTime(), 36);
	}

	/** A new account on the stub server, password "secret1"; returns its e-mail. */
	static String newAccount() {
		String email = unique() + "@example.com";
		// The nickname gets its own unique value, so the account collides on neither field.
		register(email, "secret1", "n" + unique());
		return email;
	}

	static void assertToast(RegisterActivity a, int text) {
		assertEquals(a.getString(text), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void goodInputRegistersAndOpensPersonInfo() {
		RegisterActivity a = register(unique() + "@example.com", "secret1", "n" + unique());
		assertToast(a, R.string.register_success);
		assertEquals(PersonInfo.class.getName(),
				shadowOf(a).getNextStartedActivity().getComponent().getClassName());
		assertTrue(a.isFinishing());
	}

	@Test
	public void takenMalformedAndEmptyFieldsGetTheirToasts() {
		String email = unique() + "@example.com", nickname = "n" + unique();
		// Creates the account whose e-mail and nickname the first two cases reuse to get the
		// already-taken toasts.
		register(email, "secret1", nickname);
		Object[][] cases = {
				{ email, "n" + unique(), R.string.register_error_email_exist },
				{ unique() + "@example.com", nickname, R.string.register_error_nickname_exist },
				{ "no-at-sign.example.com", "n" + unique(), R.string.register_error_email_format },
				{ unique() + "@example.com", "n b", R.string.register_error_nickname_format },
				{ unique() + "@example.com", "", R.string.register_error_input } };
		for (Object[] c : cases) {
			RegisterActivity a = register((String) c[0], "secret1", (String) c[1]);
			assertToast(a, (Integer) c[2]);
			// A refused registration leaves the screen open.
			assertFalse(a.isFinishing());
		}
		// The too-short password is checked outside the table, with an e-mail and nickname that
		// are otherwise valid.
		assertToast(register(unique() + "@example.com", "123", "n" + unique()),
				R.string.register_error_password_format);
	}

	/**
	 * Sets onUiThread[0] when a connection starts on the UI thread; offline, sends every
	 * connection through a SOCKS proxy on a port that no one listens on. Returns the selector
	 * that it replaced.
	 */
	static ProxySelector watchConnections(final boolean[] onUiThread, final boolean offline)
			throws IOException {
		// Binding port 0 and closing the socket yields a port that was free a moment ago, so a
		// SOCKS proxy there refuses connections.
		final int closed;
		try (ServerSocket free = new ServerSocket(0)) {
			closed = free.getLocalPort();
		}
		final ProxySelector old = ProxySelector.getDefault();
		ProxySelector.setDefault(new ProxySelector() {
			public List<Proxy> select(URI uri) {
				// Or-ed, so one connection from the UI thread anywhere in the run leaves the flag
				// set.
				onUiThread[0] |= Looper.myLooper() == Looper.getMainLooper();
				return offline ? Collections.singletonList(new Proxy(Proxy.Type.SOCKS,
						new InetSocketAddress(InetAddress.getLoopbackAddress(), closed))) : old.select(uri);
			}

			public void connectFailed(URI uri, SocketAddress sa, IOException e) {
			}
		});
		return old;
	}

	@Test
	public void noServerGivesNetError() throws IOException {
		boolean[] onUiThread = { false };
		// In offline mode every connection fails, which must surface as the network error toast.
		ProxySelector old = watchConnections(onUiThread, true);
		try {
			assertToast(register(unique() + "@example.com", "secret1", "n" + unique()),
					R.string.register_error_net);
			assertFalse(onUiThread[0]);
		} finally {
			// Restores the global selector even when an assertion fails, so later tests connect
			// normally.
			ProxySelector.setDefault(old);
		}
	}
}
