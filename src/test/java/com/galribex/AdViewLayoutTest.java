/*
 * Robolectric tests for an ad layout built with an app key and secret. They check that it loads a
 * text ad, sends signed impression and click reports to a local stub, and starts a download
 * service after a confirmed click. They also check that its rotation moves on when a fetch fails.
 * await polls a condition while running the main looper, and signedReport checks the signature in
 * a held report.
 */
package com.galribex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.galribex.util.HashUtils;

import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.youmi.android.util.net.Requester;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class AdViewLayoutTest {

	final Activity activity = Robolectric.setupActivity(Activity.class);

	static void await(BooleanSupplier done) throws InterruptedException {
		// Up to 300 tries of 100 ms, idling the main looper after each sleep so posted UI work
		// runs; the final assertion fails the test when time runs out.
		for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
			Thread.sleep(100);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue(done.getAsBoolean());
	}

	/** The stub's report of the type for the app key; its icheck must hash pcheck and the secret. */
	static String signedReport(String type, String key) {
		String held = Requester.request(null, "http://ad.galribex.example/held");
		// The pattern relies on the report fields appearing in this order: adid, appkey, client,
		// icheck, ip, pcheck.
		Matcher m = Pattern.compile("ad\\.galribex\\.example/" + type + " \\{adid=g\\d+, appkey=" + key
				+ ", client=2, icheck=(\\w+), ip=[\\d.]+, pcheck=(\\w{32}), .*").matcher(held);
		assertTrue(held, m.find());
		// icheck must equal the hash of the captured 32-character pcheck followed by the secret
		// passed to the layout.
		assertEquals(HashUtils.hash(m.group(2) + "s3cret"), m.group(1));
		return m.group();
	}

	@Test
	public void showsTheAdReportsItsImpressionAndClickAndDownloadsIt() throws Exception {
		// A unique key per run keeps other runs' reports from matching.
		String key = "k" + System.nanoTime();
		AdViewLayout layout = new AdViewLayout(activity, key, "s3cret");
		await(() -> layout.getChildCount() == 1);
		TextView ad = (TextView) layout.getChildAt(0);
		assertTrue(ad.getText().toString().startsWith("体重日记"));
		await(() -> Requester.request(null, "http://ad.galribex.example/held").contains("imps {adid=g"));
		signedReport("imps", key);

		ad.performClick();
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		// Confirming the dialog is what starts the download; the looper must run before the
		// started service is read.
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		Intent download = shadowOf(activity).getNextStartedService();
		assertEquals(DownloadService.class.getName(), download.getComponent().getClassName());
		assertTrue(download.getStringExtra("adview_url").startsWith("http://ad.galribex.example/apk/"));
		await(() -> Requester.request(null, "http://ad.galribex.example/held").contains("click {adid=g"));
		// The ad text is the title prefix, a space and the ad number. Replacing the prefix and
		// space with adid=g turns it into the id field the click report must contain; for example,
		// a text ending in 7 gives adid=g7.
		assertTrue(signedReport("click", key).contains(ad.getText().toString().replace("体重日记 ", "adid=g")));
	}

	@Test
	public void failedFetchResetsAndRotates() throws Exception {
		// An empty app key makes the fetch fail; the test waits until rolloverPri reaches 1 and
		// checks that no ad view was added.
		AdViewLayout layout = new AdViewLayout(activity, "", "s3cret");
		await(() -> layout.adViewManager.rolloverPri == 1);
		assertEquals(0, layout.getChildCount());
	}
}
