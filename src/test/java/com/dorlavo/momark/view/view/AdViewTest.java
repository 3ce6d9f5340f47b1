/*
 * Robolectric tests for the ad view and its image and card views. They check what the views show,
 * which activities their clicks start, and which reports reach a local stub server. held polls the
 * stub's record of received requests. clickEachType drives one ad through every action type,
 * re-parsing the response between clicks and waiting for each click report before the next change.
 */
package com.dorlavo.momark.view.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorlavo.momark.activity.AdActivity;
import com.dorlavo.momark.ad.AdResponse;
import com.dorlavo.momark.common.AdLabelView;
import com.dorlavo.momark.common.AdViewListener;
import com.dorlavo.momark.view.AdCardLayout;

import java.util.function.Predicate;

import net.youmi.android.util.net.Requester;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class AdViewTest {

	/**
	 * Each test gets a freshly started activity, used as the views' context and, through its
	 * shadow, to read started intents.
	 */
	final Activity activity = Robolectric.setupActivity(Activity.class);

	/** The reports that the stub holds, once they pass the check or after 5 s. */
	static String held(Predicate<String> done) throws InterruptedException {
		String held = "";
		// The assignment inside the condition fetches the stub text afresh on every pass. After
		// 300 passes of 100 ms, the last text read is returned even if the check never held, so
		// the caller's assertion decides.
		for (int i = 0; i < 300 && !done.test(held = Requester.request(null, "http://ad.momark.example/held")); i++) {
			Thread.sleep(100);
		}
		return held;
	}

	static class Switches implements AdViewListener {
		/**
		 * Counts onAdViewSwitchedAd calls; connection failures are ignored.
		 */
		int switched;

		public void onAdViewSwitchedAd(AdView view) {
			switched++;
		}

		public void onConnectFailed(AdView view) {
		}
	}

	@Test
	public void fetchesShowsAndReportsTheShownAd() throws Exception {
		// This static switch is cleared so that only the explicit fetchAd calls change the ad.
		AdView.autoRefresh = false;
		// A unique app name per run lets the report patterns match only this test's requests in
		// the stub's shared record.
		String app = "app" + System.nanoTime();
		AdView view = new AdView(activity, app);
		Switches listener = new Switches();
		view.setListener(listener);

		view.fetchAd();
		// Running the main looper's queued tasks places the fetched ad in the container before it
		// is inspected.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(View.VISIBLE, view.adContainer.getVisibility());
		AdImageView shown = (AdImageView) view.adContainer.getChildAt(0);
		assertEquals(AdView.lastAd.info.getId(), shown.adInfo.info.getId());
		assertEquals(320, ((ImageView) shown.getChildAt(0)).getDrawable().getIntrinsicWidth());
		assertEquals(1, listener.switched);

		String first = AdView.lastAd.info.getId();
		view.fetchAd();
		// Waits for a show report naming this app, then checks that it also carries an id of m
		// plus digits and a verify of v plus digits; (?s) lets the dots cross line breaks in the
		// held text.
		assertTrue(held(h -> h.contains("show {app=" + app))
				.matches("(?s).*ad\\.momark\\.example/show \\{app=" + app + ".*id=m\\d+, verify=v\\d+.*"));
		shadowOf(Looper.getMainLooper()).idle();
		// The second fetch must replace the shown ad with one of a different id.
		assertNotEquals(first, ((AdImageView) view.adContainer.getChildAt(0)).adInfo.info.getId());
	}

	/**
	 * Clicks the ad once per action type, each after the last one's click report reached the stub
	 * (a click reports from its own thread, reading the ad then); returns the ad's id.
	 */
	String clickEachType(RelativeLayout frame, AdResponse ad, Runnable click) throws InterruptedException {
		String id = "t" + System.nanoTime();
		ShadowActivity shadow = shadowOf(activity);
		// h, j, k and l each start an activity, checked in that order below; i shows the download
		// panel instead.
		String[] types = {"h", "j", "k", "l", "i"};
		Intent[] started = new Intent[4];
		for (int i = 0; i < types.length; i++) {
			// One response object is re-parsed with a fixed id and only the action changed, so
			// each click reads the new action.
			ad.parse("{\"err\":0,\"id\":\"" + id + "\",\"action\":\"" + types[i] + "\",\"value\":\"10086\","
					+ "\"sms\":\"hi\",\"urls\":[\"http://ad.momark.example/page/1\"]}");
			click.run();
			if (i < 4) {
				started[i] = shadow.getNextStartedActivity();
				// split with limit -1 keeps trailing empty pieces, so n reports give n + 1 pieces.
				// After the first click, reports is 2, which means one click report has arrived.
				int reports = i + 2;
				held(h -> h.split(clicks(id), -1).length == reports);
			}
		}
		assertEquals(AdActivity.class.getName(), started[0].getComponent().getClassName());
		assertEquals(AdActivity.class.getName(),
				activity.getPackageManager().resolveActivity(started[0], 0).activityInfo.name);
		assertEquals("10086", started[0].getStringExtra("url"));
		assertEquals("http://ad.momark.example/page/1", started[1].getStringArrayListExtra("urls").get(0));
		assertEquals(Intent.ACTION_DIAL, started[2].getAction());
		assertEquals("tel:10086", started[2].getDataString());
		assertEquals("smsto:10086", started[3].getDataString());
		assertEquals("hi", started[3].getStringExtra("sms_body"));
		// "i" lays the download panel over the ad; a second click takes it off
		AdDownloadLayout panel = (AdDownloadLayout) frame.getChildAt(1);
		assertNotNull(((BitmapDrawable) panel.getBackground()).getBitmap());
		assertNotNull(((BitmapDrawable) panel.getChildAt(0).getBackground()).getBitmap());
		// A second click while the panel is up removes it, leaving only the ad in the frame.
		click.run();
		assertEquals(1, frame.getChildCount());
		return id;
	}

	static String clicks(String id) {
		// A regex, used as the split pattern, that matches a click report whose braces hold this
		// id.
		return "ad\\.momark\\.example/click \\{[^}]*id=" + id;
	}

	static void assertFourClicksHeld(String id) throws InterruptedException {
		// Waits for five pieces, which means four click reports for the id, then asserts the count
		// at that moment; a fifth report arriving by then fails the test.
		assertEquals(5, held(h -> h.split(clicks(id), -1).length == 5).split(clicks(id), -1).length);
	}

	@Test
	public void imageViewHandlesEachClickType() throws Exception {
		RelativeLayout frame = new RelativeLayout(activity);
		AdResponse ad = new AdResponse();
		AdImageView view = new AdImageView(activity, ad);
		view.bind(new ImageView(activity));
		frame.addView(view);
		// The click is passed as view::handleClick, so one sequence serves both view types.
		assertFourClicksHeld(clickEachType(frame, ad, view::handleClick));
	}

	@Test
	public void cardViewHandlesEachClickType() throws Exception {
		RelativeLayout frame = new RelativeLayout(activity);
		AdResponse ad = new AdResponse();
		AdCardView view = new AdCardView(activity, ad);
		view.bind(new ImageView(activity), new AdLabelView(activity), new TextView(activity), new ImageView(activity),
				new AdCardLayout(activity));
		frame.addView(view);
		// After bind, the card must hold four child views before the clicks begin.
		assertEquals(4, view.getChildCount());
		assertFourClicksHeld(clickEachType(frame, ad, view::handleClick));
	}
}
