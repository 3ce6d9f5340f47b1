/*
 * Robolectric tests for the add-record screen. The first fills in a weight, picks a tag, and
 * drives the date and time wheels, including month lengths, leap years and a dragged wrap. It then
 * checks the stored row and the result intent. The others cover rejected input, cancelling, and
 * answering a launcher shortcut request.
 */
package com.welrotra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.welrotra.wheel.WheelView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AddRecordTest {

	static WheelView wheel(Dialog d, int id) {
		// The wheels live in the date dialog, not in the activity, so they are looked up there.
		return (WheelView) d.findViewById(id);
	}

	@Test
	public void savesWeightWithPickedTagAndWheelDate() {
		AddRecord activity = Robolectric.setupActivity(AddRecord.class);
		((EditText) activity.findViewById(R.id.AddRecord_Weight)).setText("72.46");
		// Opens the tag list dialog; clicking item 0 copies the first tag into the edit text.
		activity.findViewById(R.id.customize_spinner_select).performClick();
		// the first tag keeps its two spaces, as BackupActivity and old backups spell it
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		assertEquals("空  腹",
				((EditText) activity.findViewById(R.id.customize_spinner_edittext)).getText().toString());

		activity.findViewById(R.id.TAddRecord_TextView_Date2).performClick();
		Dialog d = ShadowDialog.getLatestDialog();
		WheelView year = wheel(d, R.id.wheel_year), month = wheel(d, R.id.wheel_month);
		WheelView day = wheel(d, R.id.wheel_day), timeDay = wheel(d, R.id.wheel_timeday);
		// Wheel indexes start at zero. The year wheel's item 0 is 1970, so its index is the year
		// minus 1970; month index 2 is the third month, and day index 30 is the 31st.
		year.setCurrentItem(2023 - 1970);
		month.setCurrentItem(2);
		day.setCurrentItem(30);
		month.setCurrentItem(1); // February 2023: the 31st becomes the 28th
		assertEquals(28, day.getAdapter().getItemsCount());
		assertEquals(27, day.getCurrentItem());
		// The timeDay wheel lists month-day labels of the picked month and follows the day wheel.
		assertEquals("2-28", timeDay.getAdapter().getItem(timeDay.getCurrentItem()));
		month.setCurrentItem(8);
		assertEquals(30, day.getAdapter().getItemsCount()); // September
		month.setCurrentItem(7);
		assertEquals(31, day.getAdapter().getItemsCount()); // August
		month.setCurrentItem(1);
		year.setCurrentItem(2024 - 1970);
		// In a leap year the February list grows to 29 entries.
		assertEquals(29, timeDay.getAdapter().getItemsCount());
		day.setCurrentItem(14);
		// Day index 14, the 15th, moves the timeDay wheel to the same index.
		assertEquals(14, timeDay.getCurrentItem());

		d.findViewById(R.id.btn_time_tab).performClick();
		assertEquals(View.GONE, d.findViewById(R.id.layout_date_tab).getVisibility());
		assertEquals(View.VISIBLE, d.findViewById(R.id.layout_time_tab).getVisibility());
		wheel(d, R.id.wheel_hour).setCurrentItem(8);
		WheelView minute = wheel(d, R.id.wheel_minute);
		minute.setCurrentItem(59);
		minute.measure(0, 0);
		// measure(0, 0) uses unspecified specs to get the wheel's natural height. One row is taken
		// as a fifth of that height, so the drag covers three rows.
		float step = minute.getMeasuredHeight() / 5f;
		long t = SystemClock.uptimeMillis();
		// All three events share one timestamp while the finger moves up 3 * step pixels from y =
		// 300.
		minute.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 300, 0));
		minute.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 10, 300 - 3 * step, 0));
		// Item 59 moved forward by three, over sixty minute items, wraps to 2.
		minute.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 10, 300 - 3 * step, 0));
		assertEquals(2, minute.getCurrentItem()); // dragged up three rows past the end
		String shown = ((TextView) d.findViewById(R.id.tv_data_time)).getText().toString();
		assertTrue(shown, shown.startsWith("2024年02月15日") && shown.endsWith("08时02分"));
		d.findViewById(R.id.wheel_btn_ok).performClick();
		TextView date = (TextView) activity.findViewById(R.id.TAddRecord_TextView_Date2);
		// The confirmed date is written back with two spaces between date and time.
		assertEquals("2024-02-15  08:02", date.getText().toString());

		activity.findViewById(R.id.Linear_Button_OK).performClick();
		// queryWeights(0) must return just the one new row.
		Cursor c = new WeightDatabase(activity).queryWeights(0);
		assertEquals(1, c.getCount());
		c.moveToFirst();
		assertEquals("2024-02-15 08:02:00", c.getString(c.getColumnIndex("date")));
		// 72.46 is stored and returned as 72.5, so the weight keeps one decimal; the delta of 0
		// demands that exact value.
		assertEquals(72.5, c.getDouble(c.getColumnIndex("weight")), 0);
		assertEquals("空  腹", c.getString(c.getColumnIndex("tag")));
		// The same values go back to the caller in the result intent, with RESULT_OK.
		Intent result = shadowOf(activity).getResultIntent();
		assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
		assertEquals("2024-02-15 08:02:00", result.getStringExtra("date"));
		assertEquals(72.5, result.getDoubleExtra("weight", 0), 0);
		assertEquals("空  腹", result.getStringExtra("tag"));
	}

	@Test
	public void badWeightOrMissingTagShowsToastAndCancelSavesNothing() {
		AddRecord activity = Robolectric.setupActivity(AddRecord.class);
		EditText weight = (EditText) activity.findViewById(R.id.AddRecord_Weight);
		View ok = activity.findViewById(R.id.Linear_Button_OK);
		// With the weight empty, the first toast is the range message; 500.1 and a lone dot are
		// rejected too, giving three toasts in all.
		ok.performClick();
		assertEquals("请输入 0 到 500 之间的体重", ShadowToast.getTextOfLatestToast());
		weight.setText("500.1");
		ok.performClick();
		weight.setText(".");
		ok.performClick();
		assertEquals(3, ShadowToast.shownToastCount());
		weight.setText("60");
		ok.performClick();
		// A valid weight with no tag is refused with a different toast, and the screen stays open.
		assertEquals("请选择标签", ShadowToast.getTextOfLatestToast());
		assertFalse(activity.isFinishing());

		((EditText) activity.findViewById(R.id.customize_spinner_edittext)).setText("睡前");
		// Cancel finishes with RESULT_CANCELED even though weight and tag are now valid; after the
		// looper runs, the table is still empty.
		activity.findViewById(R.id.Linear_Button_Cancel).performClick();
		assertTrue(activity.isFinishing());
		assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(0, new WeightDatabase(activity).countRecords());
	}

	@Test
	public void launcherShortcutRequestGetsShortcutBackToThisScreen() {
		AddRecord activity = Robolectric.buildActivity(AddRecord.class,
				new Intent(Intent.ACTION_CREATE_SHORTCUT)).create().get();
		assertTrue(activity.isFinishing());
		Intent result = shadowOf(activity).getResultIntent();
		assertEquals("记体重", result.getStringExtra(Intent.EXTRA_SHORTCUT_NAME));
		Intent.ShortcutIconResource icon = result.getParcelableExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE);
		assertEquals(activity.getResources().getResourceName(R.drawable.add_shortcut), icon.resourceName);
		Intent target = result.getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT);
		assertEquals(AddRecord.class.getName(), target.getComponent().getClassName());
		// opened from the shortcut, a new record's date can still be picked
		AddRecord opened = Robolectric.buildActivity(AddRecord.class, target).setup().get();
		assertTrue(opened.findViewById(R.id.TAddRecord_TextView_Date2).hasOnClickListeners());
	}
}
