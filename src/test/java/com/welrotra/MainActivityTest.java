/*
 * Robolectric tests on the tabbed main screen. They check tab titles and hosted screens, the title
 * buttons, and records added through the plus button reaching the data tab. They also cover the
 * Back confirmation and the more tab's lists. Two tests run the start-up background threads
 * against the sync server, using account and proxy helpers from RegisterActivityTest and data
 * reads from SyncActivityTest. Those threads report back through the main looper, so waitFor()
 * keeps idling it while polling the condition. The table is created before each test, as the
 * method comment explains.
 */
package com.welrotra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TabHost;

import java.net.ProxySelector;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	/**
	 * Robolectric's SystemClock.sleep returns at once, so PendingCheckThread opens the table while
	 * the 数据 tab first resumes; on a device it waits two seconds. Two helpers making the table at
	 * once fail, so it is made before the main screen starts.
	 */
	@Before
	public void makeTheTable() {
		// Asking for a writable database makes the helper create the table now, on the test
		// thread.
		new WeightDatabase(RuntimeEnvironment.getApplication()).getWritableDatabase();
	}

	@Test
	public void tabsTitleAndButtonsOpenTheirScreens() {
		MainActivity activity = Robolectric.setupActivity(MainActivity.class);
		TabHost tabs = activity.getTabHost();
		assertEquals(4, tabs.getTabWidget().getTabCount());
		// On start the data tab is current, the title reads 数据, and the data list's help toast has
		// been shown.
		assertEquals("数据", activity.titleText.getText().toString());
		assertEquals(activity.getString(R.string.datelist_help_notes),
				ShadowToast.getTextOfLatestToast());
		assertTrue(activity.getLocalActivityManager().getCurrentActivity() instanceof DatalistActivity);

		Class[] screens = { DatalistActivity.class, DiagramActivity.class, HealthActivity.class,
				MoreActivity.class };
		String[] titles = { "数据", "图表", "健康", "更多" };
		// Counting down from 3 means the first switch leaves tab 0, which is already current, and
		// the last returns to it.
		for (int i = 3; i >= 0; i--) {
			tabs.setCurrentTab(i);
			assertEquals(titles[i], activity.titleText.getText().toString());
			assertTrue(screens[i].isInstance(activity.getLocalActivityManager().getCurrentActivity()));
		}

		// The title buttons start AddRecord and StatActivity; neither is shown as a tab.
		activity.findViewById(R.id.title_add).performClick();
		assertEquals(AddRecord.class.getName(),
				shadowOf((Activity) activity).getNextStartedActivity().getComponent().getClassName());
		activity.findViewById(R.id.title_stat).performClick();
		assertEquals(StatActivity.class.getName(),
				shadowOf((Activity) activity).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void recordsAddedThroughPlusShowOnTheDataTab() {
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class)
				.setup();
		MainActivity main = controller.get();
		String[] weights = { "71.25", "70.5" };
		for (int i = 0; i < 2; i++) {
			main.findViewById(R.id.title_add).performClick();
			Intent request = shadowOf((Activity) main).getNextStartedActivity();
			// Stopping the main screen before AddRecord runs, and restarting it afterwards,
			// matches a screen being covered and uncovered; the resume reloads the data tab.
			controller.pause().stop();
			AddRecord add = Robolectric.buildActivity(AddRecord.class, request).setup().get();
			((EditText) add.findViewById(R.id.AddRecord_Weight)).setText(weights[i]);
			add.findViewById(R.id.customize_spinner_select).performClick();
			// Picks tag items 1 and 2 from the tag dialog, so the two rows get different tags.
			shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(i + 1);
			add.findViewById(R.id.Linear_Button_OK).performClick();
			// The result code and intent are the ones AddRecord set itself, so the main screen
			// gets exactly what the editor returned.
			shadowOf((Activity) main).receiveResult(request, shadowOf(add).getResultCode(),
					shadowOf(add).getResultIntent());
			controller.restart().resume();
		}
		Activity data = main.getLocalActivityManager().getCurrentActivity();
		assertEquals(2, ((ListView) data.findViewById(R.id.listview_data)).getAdapter().getCount());
		// Switching away and back must still show two rows, not a reloaded duplicate set.
		main.getTabHost().setCurrentTab(1);
		main.getTabHost().setCurrentTab(0);
		assertEquals(2, ((ListView) data.findViewById(R.id.listview_data)).getAdapter().getCount());
	}

	@Test
	public void backAsksToQuit() {
		MainActivity activity = Robolectric.setupActivity(MainActivity.class);
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		// The negative button only closes the dialog; the main screen keeps running.
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		ShadowLooper.idleMainLooper();
		assertFalse(dialog.isShowing());
		assertFalse(activity.isFinishing());

		// on the 更多 tab too, with a list focused, a whole press of Back asks first
		activity.getTabHost().setCurrentTab(3);
		// Idling lets the newly shown tab finish setting up before its list takes focus.
		ShadowLooper.idleMainLooper();
		assertTrue(activity.getLocalActivityManager().getCurrentActivity()
				.findViewById(R.id.more_tools).requestFocus());
		// A full down-and-up press with the list focused must still reach the quit dialog instead
		// of finishing the tab's own activity.
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		assertFalse(activity.getLocalActivityManager().getCurrentActivity().isFinishing());
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE)
				.performClick();
		ShadowLooper.idleMainLooper();
		assertTrue(activity.isFinishing());
	}

	/** Runs the main looper until the check holds or about thirty seconds have passed. */
	static boolean waitFor(java.util.concurrent.Callable<Boolean> check) throws Exception {
		// 600 rounds of 50 ms give about thirty seconds; the final call returns true if the
		// condition came true on the last round.
		for (int i = 0; i < 600 && !check.call(); i++) {
			ShadowLooper.idleMainLooper();
			Thread.sleep(50);
		}
		return check.call();
	}

	@Test
	public void startShowsTheBadgeAndSyncsPendingRows() throws Exception {
		String user = RegisterActivityTest.newAccount();
		Context context = RuntimeEnvironment.getApplication();
		// Sync settings point the start-up checks at a freshly made account with sync type 1.
		context.getSharedPreferences("sync_info", 0).edit().putString("username", user)
				.putString("password", "secret1").putInt("sync_type", 1).commit();
		WeightDatabase db = new WeightDatabase(context);
		// The two rows differ only in their last argument, 0 and 1; both must end up on the
		// server.
		db.insertWeight("2024-05-01 07:00:00", 60.0, "空腹", "2024-05-01 07:00:05", 0);
		db.insertWeight("2024-05-02 07:00:00", 61.0, "空腹", "2024-05-02 07:00:05", 1);

		final MainActivity activity = Robolectric.setupActivity(MainActivity.class);
		assertTrue(waitFor(() -> activity.recommendBadge.getVisibility() == View.VISIBLE));
		assertTrue(waitFor(() -> SyncActivityTest.serverRecords(user).contains("2024-05-01")));
		assertTrue(SyncActivityTest.serverRecords(user).contains("2024-05-02"));
		// a server date before today hides the badge
		activity.handler.sendMessage(activity.handler.obtainMessage(0x5A, true));
		// The handler message stands in for a reply from the server, so the badge rule is checked
		// without waiting on the network.
		ShadowLooper.idleMainLooper();
		assertEquals(View.INVISIBLE, activity.recommendBadge.getVisibility());
		// The badge is shown again so the tap below has something to hide.
		activity.recommendBadge.setVisibility(View.VISIBLE);

		activity.findViewById(R.id.title_recommend).performClick();
		assertTrue(waitFor(() -> activity.recommendBadge.getVisibility() == View.INVISIBLE));
		assertEquals(RecommendActivity.class.getName(),
				shadowOf((Activity) activity).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void offlineTheChecksShowTheBadgeAndEnd() throws Exception {
		// Swaps the default ProxySelector through the shared helper and returns the previous one,
		// which the finally block restores for later tests.
		ProxySelector old = RegisterActivityTest.watchConnections(new boolean[1], true);
		try {
			final MainActivity activity = Robolectric.setupActivity(MainActivity.class);
			assertTrue(waitFor(() -> activity.recommendBadge.getVisibility() == View.VISIBLE));
			// Done once no live DateCheckThread or PendingCheckThread tied to this activity
			// remains; matching on the activity field ignores threads left by other tests.
			assertTrue(waitFor(() -> {
				for (Thread t : Thread.getAllStackTraces().keySet()) {
					if (t instanceof DateCheckThread && ((DateCheckThread) t).activity == activity
							|| t instanceof PendingCheckThread && ((PendingCheckThread) t).activity == activity)
						return false;
				}
				return true;
			}));
		} finally {
			ProxySelector.setDefault(old);
		}
	}

	@Test
	public void moreTabListsOpenTheirScreens() {
		MoreActivity more = Robolectric.setupActivity(MoreActivity.class);
		// Each entry gives a list id, the row to tap, and the screen that tap must start.
		Object[][] rows = { { R.id.more_tools, 3, SettingActivity.class },
				{ R.id.more_help, 3, AboutUs.class }, { R.id.more_account, 1, PersonInfo.class } };
		for (Object[] row : rows) {
			ListView list = (ListView) more.findViewById((Integer) row[0]);
			int pos = (Integer) row[1];
			// The row view from the adapter is passed along so the click handler receives a real
			// row as well as the position.
			list.performItemClick(list.getAdapter().getView(pos, null, list), pos, pos);
			assertEquals(((Class) row[2]).getName(),
					shadowOf(more).getNextStartedActivity().getComponent().getClassName());
		}
	}
}
