/*
 * Tests the weight sync paths against the server on which the register tests create accounts.
 * These are the manual sync from SyncActivity's login dialog, the pending-row count and
 * processPending in WeightDatabase, and the immediate posts that AddRecord and DatalistActivity
 * make when sync_info's sync_type is 1. serverRecords reads an account's records back by posting
 * an empty record list and returning the reply. sync and deleteFirstRow work the dialogs as a user
 * would and pump the main looper until the screen reacts.
 */
package com.welrotra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SyncActivityTest {

	/** All records that the stub server holds for the account. */
	static String serverRecords(String user) {
		WeightSyncClient client = new WeightSyncClient();
		assertTrue(client.postSync(user, "secret1", "{\"records\":[]}"));
		return client.getResponseBody();
	}

	/** 开始同步, fills the login dialog, OK; returns the toast that follows. */
	static String sync(SyncActivity a, String user, String password) throws InterruptedException {
		// Reset, so the wait below ends on this sync's toast.
		ShadowToast.reset();
		a.findViewById(R.id.Button_Sync).performClick();
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		((EditText) dialog.findViewById(R.id.Sync_username)).setText(user);
		((EditText) dialog.findViewById(R.id.Sync_pwd)).setText(password);
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Uses the same bound as the register helper, 600 rounds of 50 ms.
		for (int i = 0; i < 600 && ShadowToast.getLatestToast() == null; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(50);
		}
		return ShadowToast.getTextOfLatestToast();
	}

	@Test
	public void syncSendsTheTableAndBringsBackTheAccountsRecords() throws Exception {
		String user = RegisterActivityTest.newAccount();
		// another device posts one record, as AddRecord does with sync_type 1
		WeightSyncClient other = new WeightSyncClient();
		// A record this device lacks, so after the sync it must exist here.
		assertTrue(other.postSync(user, "secret1", other.buildSyncJson(false,
				"2024-03-01 07:00:00", 60.5, "空腹", "2024-03-01 07:00:05", "add")));
		// and a newer weight, stamped at noon, of a record this device keeps too
		assertTrue(other.postSync(user, "secret1", other.buildSyncJson(false,
				"2024-03-03 07:00:00", 59.0, "空腹", "2024-03-03 12:30:00", "add")));
		SyncActivity a = Robolectric.setupActivity(SyncActivity.class);
		WeightDatabase db = new WeightDatabase(a);
		db.insertWeight("2024-03-02 07:00:00", 61.0, "空腹", "2024-03-02 07:00:05", 0);
		// The 03-03 record is stamped 09:00 here but 12:30 on the server, so the server's 59.0 is
		// expected to replace 62.0.
		db.insertWeight("2024-03-03 07:00:00", 62.0, "空腹", "2024-03-03 09:00:00", 0);
		// Deleted before the sync, so the assertion at the end shows the sync did not create it.
		File shared = new File("/mnt/sdcard/json3.txt");
		shared.delete();

		assertEquals(a.getString(R.string.sync_success), sync(a, user, "secret1"));
		// The progress dialog must be closed by the time the toast has shown.
		assertFalse(a.progressDialog.isShowing());
		// The other device's row now exists here exactly once.
		assertEquals(1, db.queryByDateAndTag("2024-03-01 07:00:00", "空腹").getCount());
		// The 03-02 row, which only this device held, has been uploaded.
		assertTrue(serverRecords(user).contains("2024-03-02 07:00:00"));
		Cursor c = db.queryByDateAndTag("2024-03-03 07:00:00", "空腹");
		c.moveToFirst();
		assertEquals(59.0, c.getDouble(c.getColumnIndex("weight")), 0);
		// the reply stays in the app's own folder
		assertFalse(shared.exists());
	}

	@Test
	public void emptyOrWrongLoginFailsWithAToast() throws Exception {
		SyncActivity a = Robolectric.setupActivity(SyncActivity.class);
		// Empty fields fail before any login, so loggedIn stays false.
		assertEquals(a.getString(R.string.sync_error_input), sync(a, "", ""));
		assertFalse(a.loggedIn);
		// A wrong login gives the general failure toast, and the entered name is still remembered.
		assertEquals(a.getString(R.string.sync_fail), sync(a, "nobody@example.com", "wrong1"));
		// remember_pwd: the next dialog comes filled in
		a.findViewById(R.id.Button_Sync).performClick();
		assertEquals("nobody@example.com", ((EditText) ShadowDialog.getLatestDialog()
				.findViewById(R.id.Sync_username)).getText().toString());
	}

	@Test
	public void pendingCountsEveryRowAndProcessPendingWaitsForSyncType1() {
		String user = RegisterActivityTest.newAccount();
		Context context = RuntimeEnvironment.getApplication();
		WeightDatabase db = new WeightDatabase(context);
		db.insertWeight("2024-04-01 07:00:00", 60.0, "空腹", "2024-04-01 07:00:05", 0);
		db.insertWeight("2024-04-02 07:00:00", 61.0, "空腹", "2024-04-02 07:00:05", 1);
		// countPending(false) counts both rows, whether their last argument is 0 or 1.
		assertEquals(2, db.countPending(false));
		context.getSharedPreferences("sync_info", 0).edit().putString("username", user)
				.putString("password", "secret1").commit();
		// The credentials are stored but sync_type is not set to 1, so the 04-01 row must stay off
		// the server.
		db.processPending();
		assertFalse(serverRecords(user).contains("2024-04-01"));
	}

	@Test
	public void withSyncType1AddingAndDeletingPostAtOnce() {
		String user = RegisterActivityTest.newAccount();
		// With sync_type 1, adding and deleting post at once, with no manual sync.
		RuntimeEnvironment.getApplication().getSharedPreferences("sync_info", 0).edit()
				.putString("username", user).putString("password", "secret1")
				.putInt("sync_type", 1).commit();
		AddRecord add = Robolectric.setupActivity(AddRecord.class);
		((EditText) add.findViewById(R.id.AddRecord_Weight)).setText("66.6");
		((EditText) add.findViewById(R.id.customize_spinner_edittext)).setText("睡前");
		((TextView) add.findViewById(R.id.TAddRecord_TextView_Date2)).setText("2024-06-01  22:00");
		// The date view holds two spaces between day and time, and the post must carry the time
		// with seconds as 22:00:00.
		add.findViewById(R.id.Linear_Button_OK).performClick();
		// The value must follow the time directly in the reply's JSON, so the weight went up
		// unchanged as 66.6.
		assertTrue(serverRecords(user).contains("\"2024-06-01 22:00:00\",\"value\":66.6"));

		deleteFirstRow();
		// (?s) lets .* cross line breaks, and [^}]* keeps the isdelete flag inside the same record
		// object as the time.
		assertTrue(serverRecords(user).matches("(?s).*2024-06-01 22:00:00[^}]*\"isdelete\":1.*"));
	}

	/** 删除 on the data list's first row, confirmed. */
	static void deleteFirstRow() {
		DatalistActivity list = Robolectric.setupActivity(DatalistActivity.class);
		// Item id 1 is the single-row delete. The subclass supplies menu info for position 0, as a
		// long press on the first row would.
		list.onContextItemSelected(new RoboMenuItem(1) {
			@Override
			public android.view.ContextMenu.ContextMenuInfo getMenuInfo() {
				return new android.widget.AdapterView.AdapterContextMenuInfo(null, 0, 0);
			}
		});
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE)
				.performClick();
		// Runs the work posted after the confirmation.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void withAFailedPostAddingAndDeletingStillWork() {
		// A wrong password makes every immediate post fail, and saving and deleting locally must
		// still succeed.
		RuntimeEnvironment.getApplication().getSharedPreferences("sync_info", 0).edit()
				.putString("username", RegisterActivityTest.newAccount())
				.putString("password", "wrong1").putInt("sync_type", 1).commit();
		AddRecord add = Robolectric.setupActivity(AddRecord.class);
		((EditText) add.findViewById(R.id.AddRecord_Weight)).setText("66.42");
		add.findViewById(R.id.customize_spinner_select).performClick();
		// Picks the first tag from the list instead of typing one.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		add.findViewById(R.id.Linear_Button_OK).performClick();
		assertEquals(Activity.RESULT_OK, shadowOf(add).getResultCode());
		WeightDatabase db = new WeightDatabase(add);
		Cursor c = db.queryWeights(0);
		c.moveToFirst();
		// The entered 66.42 is stored to one decimal place, as 66.4.
		assertEquals(66.4, c.getDouble(c.getColumnIndex("weight")), 0);

		deleteFirstRow();
		assertEquals(0, db.countRecords());
	}

	@Test
	public void deleteAllThenTwoSyncsSucceed() throws Exception {
		String user = RegisterActivityTest.newAccount();
		RuntimeEnvironment.getApplication().getSharedPreferences("sync_info", 0).edit()
				.putString("username", user).putString("password", "secret1")
				.putInt("sync_type", 1).commit();
		new WeightDatabase(RuntimeEnvironment.getApplication())
				.insertWeight("2024-07-01 07:00:00", 60.0, "睡前", "2024-07-01 07:00:05", 0);
		// 全部删除 posts every row, marked deleted
		DatalistActivity list = Robolectric.setupActivity(DatalistActivity.class);
		// Item id 2 acts on every row, so it needs no menu info for a position.
		list.onContextItemSelected(new RoboMenuItem(2));
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE)
				.performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(serverRecords(user).matches("(?s).*2024-07-01 07:00:00[^}]*\"isdelete\":1.*"));

		SyncActivity a = Robolectric.setupActivity(SyncActivity.class);
		// After everything has been deleted, two syncs in a row must both succeed.
		assertEquals(a.getString(R.string.sync_success), sync(a, user, "secret1"));
		assertEquals(a.getString(R.string.sync_success), sync(a, user, "secret1"));
	}
}
