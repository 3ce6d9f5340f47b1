package net.youmi.android.banner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class AdControllerTest {

	static class Calls implements AdListener {
		int received, failed, switched;

		public void onReceivedAd(AdContainer c) {
			received++;
		}

		public void onFailedToReceivedAd(AdContainer c) {
			failed++;
		}

		public void onSwitchedAd(AdContainer c) {
			switched++;
		}
	}

	static void await(BooleanSupplier done) throws InterruptedException {
		for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
			Thread.sleep(100);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue(done.getAsBoolean());
	}

	static AdController controller(AdSize size, Calls calls, boolean initialized) {
		Activity activity = Robolectric.setupActivity(Activity.class);
		if (initialized) {
			activity.getSharedPreferences("youmi_sdk", 0).edit().putString("channel", "c7").putString("secret", "k").commit();
		}
		AdContainer container = new AdContainer(activity, size);
		container.listener = calls;
		return new AdController(activity, container);
	}

	@Test
	@Config(qualifiers = "hdpi")
	public void timerFetchesCachesShowsAndTurnsToTheNextAd() throws Exception {
		Calls calls = new Calls();
		AdController controller = controller(AdSize.BANNER, calls, true);
		controller.startRefreshTimer();
		await(() -> calls.switched == 1);

		int first = AdCache.adId;
		assertTrue(AdCache.get(first).getHtml().contains("/page/" + first));
		View web = controller.container.getChildAt(0);
		assertEquals(480, web.getLayoutParams().width);
		assertEquals(75, web.getLayoutParams().height);
		assertEquals(View.VISIBLE, controller.container.getVisibility());
		assertEquals(AdController.STATE_SHOWING, controller.state);

		// the answer's st (3 s) schedules the next request, whose ad replaces the first
		await(() -> calls.switched == 2);
		assertNotEquals(first, AdCache.adId);
		assertEquals(2, calls.received);
		assertEquals(1, controller.container.getChildCount());

		controller.stopRefreshTimer();
		assertEquals(0, controller.container.getChildCount());
		// started again, the timer shows an ad again
		controller.startRefreshTimer();
		await(() -> calls.switched == 3);
		assertEquals(1, controller.container.getChildCount());
		controller.stopRefreshTimer();
	}

	@Test
	public void emptyAnswerOrNonzeroCodeTakesTheFailureCallback() {
		int cached = AdCache.adId;
		Calls calls = new Calls();
		controller(AdSize.BANNER, calls, false).requestAd();
		assertEquals(1, calls.failed);
		assertEquals(0, calls.received);

		AdController noSize = controller(new AdSize(0, 0), calls, true);
		noSize.requestAd();
		assertEquals(2, calls.failed);
		assertEquals(cached, AdCache.adId);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(0, noSize.container.getChildCount());
	}
}
