/*
 * Tests the update check against a stub whose answer names version code 2. An older installed
 * version gets a dialog that opens the download. The current version, or no network, gets a toast
 * instead.
 */
package com.welrotra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.welrotra.update.AppUpdater;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Needs the stub server: its update host names versionCode 2 (stubs/data/update.properties). */
@RunWith(RobolectricTestRunner.class)
public class AppUpdaterTest {
	private final Activity activity = Robolectric.setupActivity(Activity.class);

	@Test
	public void newerVersionOffersItsDownload() throws Exception {
		// checkUpdate(true) answers from another thread, so the test polls up to 600 times, about
		// 30 s, until the dialog appears.
		new AppUpdater(activity).checkUpdate(true);
		for (int i = 0; i < 600 && ShadowAlertDialog.getLatestAlertDialog() == null; i++)
			waitForAnswer();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertNotNull(dialog);
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		Intent view = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals("http://update.example/welrotra/welrotra-1.1.apk", view.getDataString());
	}

	@Test
	public void latestVersionOrNoAnswerShowsAToast() throws Exception {
		// Raising the installed version code to 2, equal to the stub's, makes the check report the
		// app as current.
		shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(activity.getPackageName())
				.versionCode = 2;
		assertToastAfterCheck(R.string.update_latest, 1);

		shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE))
				.setActiveNetworkInfo(null);
		assertToastAfterCheck(R.string.update_no_answer, 2);
		assertTrue(ShadowAlertDialog.getLatestAlertDialog() == null);
	}

	private void assertToastAfterCheck(int text, int count) throws Exception {
		new AppUpdater(activity).checkUpdate(true);
		// count is the total number of toasts in the whole test, hence 1 for the first check and 2
		// for the second.
		for (int i = 0; i < 600 && ShadowToast.shownToastCount() < count; i++)
			waitForAnswer();
		assertEquals(activity.getString(text), ShadowToast.getTextOfLatestToast());
	}

	private static void waitForAnswer() throws InterruptedException {
		// The sleep gives the background check time to answer; the idle then runs whatever it
		// posted to the main thread.
		Thread.sleep(50);
		shadowOf(Looper.getMainLooper()).idle();
	}
}
