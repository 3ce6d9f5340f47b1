/*
 * Robolectric tests drive the data-list screen over a table seeded with three weighings, one on
 * the first day and two on the second. Each test changes preferences or rows before start(),
 * because the activity reads them when it comes up. Later changes need a pause and resume to show.
 * row() asks the list's adapter for a fresh view at a position, and menu() plays a context-menu
 * choice and a dialog button. Together they check order, change values, the BMI or trend line,
 * footprint comments, editing through AddRecord, and deletion.
 */
package com.welrotra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.ContextMenu;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class DatalistActivityTest {

	/**
	 * Test-side handle on the app's weight table; the tests seed it and read back the counts and
	 * row types the activity leaves behind.
	 */
	WeightDatabase db;
	/**
	 * Kept so tests can pause and resume the activity, which makes it reload the list after a
	 * preference or an edit changes.
	 */
	ActivityController<DatalistActivity> controller;
	DatalistActivity activity;

	@Before
	public void addRecords() {
		db = new WeightDatabase(RuntimeEnvironment.getApplication());
		// Rows oldest first: 70.0, then 70.5 the next morning (a rise of 0.5), then 69.8 that
		// evening (a drop of 0.7); the assertions below rest on these numbers.
		db.saveWeight("2024-03-01 08:00:00", 70.0, "空  腹", "2024-03-01 08:00:00", 0);
		db.saveWeight("2024-03-02 07:00:00", 70.5, "空  腹", "2024-03-02 07:00:00", 0);
		db.saveWeight("2024-03-02 20:00:00", 69.8, "吃完晚饭", "2024-03-02 20:00:00", 0);
	}

	void start() {
		// setup() runs create, start and resume, so the list is already filled when a test looks
		// at it.
		controller = Robolectric.buildActivity(DatalistActivity.class).setup();
		activity = controller.get();
	}

	String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	View row(int listId, int position) {
		ListView list = (ListView) activity.findViewById(listId);
		// Passing null as the recycled view builds a new row each call, so checks never depend on
		// ListView layout or view reuse.
		return list.getAdapter().getView(position, null, list);
	}

	@Test
	public void listsRecordsNewestFirstWithChangeAndBmiOrTrend() {
		// Height 180 must be stored before start for the BMI line: 69.8 / (1.8 × 1.8) = 69.8 /
		// 3.24 ≈ 21.54, shown as "BMI：21.5".
		RuntimeEnvironment.getApplication().getSharedPreferences("user_info", 0).edit()
				.putFloat("height", 180).commit();
		start();
		assertEquals(View.GONE, activity.findViewById(R.id.textview_empty).getVisibility());
		View newest = row(R.id.listview_data, 0);
		// Position 0 is the 2024-03-02 20:00 row, so the list runs newest first; its date line
		// also carries the lunar-calendar text.
		assertTrue(text(newest, R.id.ListItem_Date).startsWith("2024-03-02"));
		assertTrue(text(newest, R.id.ListItem_Date).contains("农历"));
		assertEquals("吃完晚饭", text(newest, R.id.ListItem_Weight));
		assertEquals("69.8", text(newest, R.id.ListItem_Weight_Value));
		TextView change = (TextView) newest.findViewById(R.id.ListItem_Weight_Value2);
		// The newest row fell from 70.5 to 69.8, and a drop shows as an unsigned 0.7 in green; a
		// rise keeps its "+" (see the second row).
		assertEquals("0.7", change.getText().toString());
		assertEquals(0xFF0AD60A, change.getCurrentTextColor());
		assertEquals("BMI：21.5", text(newest, R.id.ListItem_Line3_2));
		View second = row(R.id.listview_data, 1);
		// The second row shares its day with the first, so its date header is hidden rather than
		// repeated.
		assertEquals(View.GONE, second.findViewById(R.id.ListItem_Date).getVisibility());
		assertEquals("+0.5", text(second, R.id.ListItem_Weight_Value2));

		activity.findViewById(R.id.btn_data_footprint).performClick();
		assertEquals(View.VISIBLE, activity.findViewById(R.id.listview_footprint).getVisibility());
		assertEquals(View.GONE, activity.findViewById(R.id.listview_data).getVisibility());
		View foot = row(R.id.listview_footprint, 0);
		assertEquals("69.8", text(foot, R.id.footprint_item_weight));
		// Footprint rows follow the same newest-first order: the 0.7 drop, the 0.5 rise, then the
		// oldest row, which has no earlier one to compare with.
		assertEquals("瘦了不少，真棒", text(foot, R.id.footprint_item_comment));
		assertEquals("胖了不少，管住嘴", text(row(R.id.listview_footprint, 1), R.id.footprint_item_comment));
		assertEquals("第一条记录，加油！", text(row(R.id.listview_footprint, 2), R.id.footprint_item_comment));

		activity.getSharedPreferences("img_disp", Context.MODE_PRIVATE).edit()
				.putBoolean("show_trend_record", true).commit();
		// The trend flag is only read when the list is rebuilt, so the activity is paused and
		// resumed after writing it; the deviation is 69.8 − 69.9 = −0.1.
		controller.pause().resume();
		newest = row(R.id.listview_data, 0);
		assertEquals("趋势：69.9", text(newest, R.id.ListItem_Line3_2));
		assertEquals("偏差：-0.1", text(newest, R.id.ListItem_Line3_3));
	}

	@Test
	public void emptyTableShowsEmptyText() {
		// Rows marked deleted count as absent, so the list is empty and the empty note shows.
		db.markAllDeleted();
		start();
		assertEquals(View.VISIBLE, activity.findViewById(R.id.textview_empty).getVisibility());
	}

	@Test
	public void tapOpensRecordForEditAndListShowsTheChange() {
		start();
		ListView list = (ListView) activity.findViewById(R.id.listview_data);
		// Position 1 is the 2024-03-02 07:00 row (70.5), opened for editing with a request for a
		// result.
		list.performItemClick(null, 1, 1);
		Intent edit = shadowOf(activity).getNextStartedActivityForResult().intent;
		AddRecord editor = Robolectric.buildActivity(AddRecord.class, edit).setup().get();
		// In edit mode the tag field and its picker are locked, and the date is fixed text with no
		// click listener, so only the weight can change.
		assertFalse(editor.findViewById(R.id.customize_spinner_edittext).isEnabled());
		assertEquals(View.INVISIBLE, editor.findViewById(R.id.customize_spinner_select).getVisibility());
		TextView date = (TextView) editor.findViewById(R.id.TAddRecord_TextView_Date2);
		assertEquals("2024-03-02  07:00", date.getText().toString());
		assertFalse(date.hasOnClickListeners());
		((EditText) editor.findViewById(R.id.AddRecord_Weight)).setText("71");
		editor.findViewById(R.id.Linear_Button_OK).performClick();

		// Pause, deliver the result, then resume mirrors a return from a started-for-result
		// screen; the resume reloads the list.
		controller.pause();
		shadowOf(activity).receiveResult(edit, Activity.RESULT_OK, shadowOf(editor).getResultIntent());
		controller.resume();
		// The count stays at 3, so an edit replaces the row's weight instead of adding a row.
		assertEquals(3, db.countRecords());
		assertEquals("71.0", text(row(R.id.listview_data, 1), R.id.ListItem_Weight_Value));
	}

	void menu(int item, final int position, int button) {
		// The override supplies the AdapterContextMenuInfo a long-press would give, carrying the
		// row position the activity acts on.
		activity.onContextItemSelected(new RoboMenuItem(item) {
			@Override
			public ContextMenu.ContextMenuInfo getMenuInfo() {
				return new AdapterView.AdapterContextMenuInfo(null, position, position);
			}
		});
		ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
		// Idling the main looper runs any work the dialog button posted before the test reads the
		// table.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void deleteAndDeleteAllMarkRowsAfterConfirm() {
		start();
		// Item 1 deletes one row; the negative button cancels and leaves all three.
		menu(1, 0, AlertDialog.BUTTON_NEGATIVE);
		assertEquals(3, db.countRecords());
		menu(1, 0, AlertDialog.BUTTON_POSITIVE);
		assertEquals(2, db.countRecords());
		// The deleted row is still in the table with type "delete", so deletion marks a row and
		// countRecords leaves marked rows out.
		assertEquals("delete", typeOf("2024-03-02 20:00:00", "吃完晚饭"));
		assertEquals("70.5", text(row(R.id.listview_data, 0), R.id.ListItem_Weight_Value));
		// Item 2 at position 0 marks every row, leaving none counted and the empty note visible.
		menu(2, 0, AlertDialog.BUTTON_POSITIVE);
		assertEquals(0, db.countRecords());
		assertEquals(View.VISIBLE, activity.findViewById(R.id.textview_empty).getVisibility());
	}

	/**
	 * Reads the type column of the first matching row; the row must exist, because the result of
	 * moveToFirst is not checked.
	 */
	String typeOf(String date, String tag) {
		android.database.Cursor c = db.queryByDateAndTag(date, tag);
		c.moveToFirst();
		return c.getString(c.getColumnIndex("type"));
	}
}
