/*
 * Tests backup export and import with real files in a directory on emulated external storage.
 * Export needs a confirmation and writes one stamped JSON file. Import reads the first file chosen
 * from a list dialog and merges its records by date and tag; bad or missing files are reported
 * with toasts.
 */
package com.welrotra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.database.Cursor;
import android.os.Environment;
import android.os.Looper;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class BackupActivityTest {
	private static final File DIR = new File("/sdcard/welrotra");
	private BackupActivity activity;
	private WeightDatabase db;

	@Before
	public void setUp() {
		// Storage is marked mounted and the backup directory emptied before the activity starts,
		// so each test begins with no backup files and uses the activity's own database.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		DIR.mkdirs();
		for (File f : DIR.listFiles())
			f.delete();
		activity = Robolectric.setupActivity(BackupActivity.class);
		db = activity.recordDb;
	}

	@Test
	public void exportWritesStampedJsonAfterConfirmOnly() throws Exception {
		// The last argument 0 shows up in the export as is_delete add.
		db.insertWeight("2026-03-01 07:00:00", 70.5, "空  腹", "2026-03-01 07:01:00", 0);
		clickDialogButton(R.id.Button_ExportData, AlertDialog.BUTTON_NEGATIVE);
		// Declining the confirmation must write nothing.
		assertEquals(0, DIR.list().length);

		clickDialogButton(R.id.Button_ExportData, AlertDialog.BUTTON_POSITIVE);
		assertToast(R.string.databack_export_success);
		File[] files = DIR.listFiles();
		assertEquals(1, files.length);
		// The file name must be 14 digits followed by .bak.
		assertTrue(files[0].getName().matches("\\d{14}\\.bak"));
		JSONObject json = new JSONObject(new String(Files.readAllBytes(files[0].toPath()), StandardCharsets.UTF_8));
		assertEquals("{\"date\":\"2026-03-01 07:00:00\",\"weight\":70.5,\"tag\":\"空  腹\","
				+ "\"last_modify\":\"2026-03-01 07:01:00\",\"is_delete\":\"add\"}",
				json.getJSONArray("records").getJSONObject(0).toString());
		assertEquals("2.0", json.getString("version"));
		assertTrue(json.has("author") && json.has("date"));
	}

	@Test
	public void exportWithoutRowsSaysNoData() {
		clickDialogButton(R.id.Button_ExportData, AlertDialog.BUTTON_POSITIVE);
		assertToast(R.string.databack_export_nodata);
		assertEquals(0, DIR.list().length);
	}

	@Test
	public void importMergesBackupByDateAndTagWithoutDuplicates() throws Exception {
		db.insertWeight("2026-01-02 08:00:00", 70.0, "吃完早饭", "x", 0);
		// The first record has a date with no time and a lower weight, the second is a new row,
		// and the third is marked delete.
		write("{\"records\":[" + record("2026-01-02", 69.0, "吃完早饭", "add") + ","
				+ record("2026-01-03 07:00:00", 68.5, "空  腹", "add") + ","
				+ record("2026-01-04 07:00:00", 99.0, "空  腹", "delete") + "]}");

		importFirstFile();
		// The list entry is built from the file name's stamp: a date, one word, then the time
		// after two spaces.
		assertTrue(((String) ((Map) shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getAdapter()
				.getItem(0)).get("filename")).matches("2026-01-05 \\S+  12:00:00"));
		assertToast(R.string.databack_import_success);
		// Importing the same file again must add no rows. The delete record is skipped and the new
		// record is kept once. The date-only record has replaced the weight of the existing row
		// with the same day and tag, leaving two rows.
		importFirstFile();
		assertEquals(2, db.countRecords());
		Cursor c = db.queryByDateAndTag("2026-01-02 08:00:00", "吃完早饭");
		c.moveToFirst();
		assertEquals(69.0, c.getDouble(c.getColumnIndex("weight")), 0);
	}

	@Test
	public void importWithoutFilesOrFromMalformedFileSaysSo() throws Exception {
		activity.findViewById(R.id.Button_ImportData).performClick();
		assertToast(R.string.databack_import_nodata);
		// A truncated JSON file is listed but fails to parse.
		write("{\"records\": [");
		importFirstFile();
		assertToast(R.string.databack_import_fail_json);
	}

	@Test
	public void upgradeKeepsTheRows() {
		db.insertWeight("2026-01-02 08:00:00", 70.0, "吃完早饭", "x", 0);
		db.insertWeight("2026-01-03 08:00:00", 69.0, "吃完早饭", "x", 0);
		// Running the upgrade step from version 6 to 7 by hand must keep the existing rows.
		db.onUpgrade(db.getWritableDatabase(), 6, 7);
		assertEquals(2, db.countRecords());
	}

	private void clickDialogButton(int button, int which) {
		activity.findViewById(button).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(which).performClick();
		// The looper runs so the work started by the button has finished before the caller checks
		// its effects.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private void importFirstFile() {
		activity.findViewById(R.id.Button_ImportData).performClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		shadowOf(Looper.getMainLooper()).idle();
	}

	private void assertToast(int id) {
		assertEquals(activity.getString(id), ShadowToast.getTextOfLatestToast());
	}

	private static String record(String date, double weight, String tag, String type) {
		// %s prints a double such as 69.0 in its usual Java form, which is a valid JSON number.
		return String.format("{\"date\":\"%s\",\"weight\":%s,\"tag\":\"%s\",\"last_modify\":\"x\",\"is_delete\":\"%s\"}",
				date, weight, tag, type);
	}

	private static void write(String json) throws Exception {
		// One fixed file name means importFirstFile always picks this file, and its digits give
		// the stamp shown in the list.
		Files.write(new File(DIR, "20260105120000.bak").toPath(), json.getBytes(StandardCharsets.UTF_8));
	}
}
