package com.welrotra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.widget.TabHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	@Test
	public void tabsTitleAndButtonsOpenTheirScreens() {
		MainActivity activity = Robolectric.setupActivity(MainActivity.class);
		TabHost tabs = activity.getTabHost();
		assertEquals(4, tabs.getTabWidget().getTabCount());
		assertEquals("数据", activity.titleText.getText().toString());
		assertTrue(activity.getLocalActivityManager().getCurrentActivity() instanceof DatalistActivity);

		Class[] screens = { DatalistActivity.class, DiagramActivity.class, HealthActivity.class,
				MoreActivity.class };
		String[] titles = { "数据", "图表", "健康", "更多" };
		for (int i = 3; i >= 0; i--) {
			tabs.setCurrentTab(i);
			assertEquals(titles[i], activity.titleText.getText().toString());
			assertTrue(screens[i].isInstance(activity.getLocalActivityManager().getCurrentActivity()));
		}

		activity.findViewById(R.id.title_add).performClick();
		assertEquals(AddRecord.class.getName(),
				shadowOf((Activity) activity).getNextStartedActivity().getComponent().getClassName());
		activity.findViewById(R.id.title_stat).performClick();
		assertEquals(StatActivity.class.getName(),
				shadowOf((Activity) activity).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void backAsksToQuit() {
		MainActivity activity = Robolectric.setupActivity(MainActivity.class);
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		ShadowLooper.idleMainLooper();
		assertFalse(dialog.isShowing());
		assertFalse(activity.isFinishing());

		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE)
				.performClick();
		ShadowLooper.idleMainLooper();
		assertTrue(activity.isFinishing());
	}
}
