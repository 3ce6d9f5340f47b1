/*
 * Stores weight entries in one SQLite table of cute.db and answers list, statistics and sync
 * queries over it. Rows are matched by date plus tag: saveWeight updates a matching row or inserts
 * a new one. Deletion is soft: it sets type to 'delete' and refreshes lastmodify instead of
 * removing the row. Display reads filter out deleted rows, while getLastModify, queryByDateAndTag
 * and countPending(false) still see them. Schema changes go through onUpgrade, which round-trips
 * the rows through a backup file.
 */
package com.welrotra;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class WeightDatabase extends SQLiteOpenHelper {
	private final Context context;

	WeightDatabase(Context context) {
		// Version 6: opening a file made with a lower version runs onUpgrade before any query.
		super(context, "cute.db", null, 6);
		this.context = context;
	}

	/**
	 * Adds a row with type 'add' when state is 0 and 'delete' for any other state; returns the new
	 * row id, or -1 if the insert fails.
	 */
	public long insertWeight(String date, double weight, String tag,
			String lastModify, int state) {
		String table = "weight";
		SQLiteDatabase db = getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put("userid", "test");
		values.put("weight", weight);
		values.put("date", date);
		values.put("lastmodify", lastModify);
		values.put("tag", tag);
		if (state == 0)
			values.put("type", "add");
		else
			values.put("type", "delete");

		return db.insert(table, null, values);
	}

	public Cursor queryWeights(int order) {
		SQLiteDatabase db = getReadableDatabase();
		// Any order other than 1 gives newest first; ties on date are broken by lastmodify in the
		// same direction.
		if (order == 1) // DATE ASC
			return db.query("weight", null, "type != 'delete'", null, null,
					null, "date, lastmodify ASC");
		else
			// DATE DESC
			return db.query("weight", null, "type != 'delete'", null, null,
					null, "date DESC, lastmodify DESC");
	}

	/**
	 * Unlike queryWeights, this also returns soft-deleted rows.
	 */
	public Cursor queryByDateAndTag(String date, String tag) {
		SQLiteDatabase db = getReadableDatabase();
		return db.query("weight", null,
				"date = ? AND tag = ?",
				new String[] { String.valueOf(date), String.valueOf(tag) },
				null, null, "date DESC");
	}

	public void markAllDeleted() {
		SQLiteDatabase db = getWritableDatabase();
		db.execSQL(String.format(
				"UPDATE %s SET type = 'delete', lastmodify = '%s'"
						+ " WHERE type != 'delete'", "weight", TimeUtil.getCurrentTime()));
	}

	/**
	 * Soft-deletes every row with this date and tag, live or already deleted, and sets lastmodify
	 * to the caller's value.
	 */
	public void markDeleted(String date, String tag, String lastModify) {
		SQLiteDatabase db = getWritableDatabase();
		db.execSQL(String.format(
				"UPDATE %s SET type = 'delete', lastmodify = ?"
						+ " WHERE date = ? AND tag=?", "weight"),
				new Object[] { String.valueOf(lastModify),
						String.valueOf(date), String.valueOf(tag) });
	}

	/**
	 * SQLite takes the date from the row that holds the maximum weight. The aggregate query yields
	 * one row even when no live row exists, so the result is then a record whose date is null, not
	 * null itself.
	 */
	public WeightRecord getMaxRecord() {
		WeightRecord r = null;
		SQLiteDatabase db = getWritableDatabase();
		Cursor c = db
				.rawQuery(
						"SELECT MAX(weight), date FROM weight WHERE type != 'delete'",
						null);
		if (c.getCount() > 0) {
			c.moveToFirst();
			r = new WeightRecord(this);
			r.date = c.getString(1);
			r.weight = c.getDouble(0);
		}
		c.close();
		return r;
	}

	/**
	 * Returns the lastmodify of the first row matching date and tag, deleted rows included, or
	 * null when none matches.
	 */
	public String getLastModify(String date, String tag) {
		String lastModify = null;
		SQLiteDatabase db = getWritableDatabase();
		Cursor c = db.rawQuery(
				"SELECT lastmodify FROM weight WHERE date = ? AND tag = ?",
				new String[] { String.valueOf(date), String.valueOf(tag) });
		if (c.getCount() > 0) {
			c.moveToFirst();
			lastModify = c.getString(0);
		}
		c.close();
		return lastModify;
	}

	/**
	 * Upsert on date and tag. With no match, a new live row is inserted. Otherwise every matching
	 * row gets the new weight and lastmodify, and type becomes 'add' for 0 or 'delete' for
	 * anything else.
	 */
	public void saveWeight(String date, double weight, String tag, String lastModify,  int type) {
		SQLiteDatabase db = getWritableDatabase();
		String[] args = {String.valueOf(date), String.valueOf(tag)};
		Cursor c = db.query("weight", null, "date = ? AND tag = ?", args, null, null, "date DESC" );
		if (c.getCount() == 0) {
			//time not found
			insertWeight(date, weight, tag, lastModify, 0);
		} else {
			String typeText;
			if (type == 0 )
				typeText = "add";
			else
				typeText = "delete";
			db.execSQL(String.format("UPDATE %s SET weight = ?, lastmodify = ?, type = ?"
					+ " WHERE date = ? AND tag=?", "weight"),
					new Object[] { weight, String.valueOf(lastModify), typeText, args[0], args[1] });
		}
		c.close();
	}
	
	public WeightRecord getMinRecord() {
		WeightRecord r = null;
		SQLiteDatabase db = getWritableDatabase();
		Cursor c = db
				.rawQuery(
						"SELECT MIN(weight), date FROM weight WHERE type != 'delete'",
						null);
		if (c.getCount() > 0) {
			c.moveToFirst();
			r = new WeightRecord(this);
			r.date = c.getString(1);
			r.weight = c.getDouble(0);
		}
		c.close();
		return r;
	}

	/**
	 * Picks rows on the latest live date; when several tags share that date, the cursor's first
	 * row is used. With no live rows the inner MAX is NULL, nothing matches and null is returned.
	 */
	public WeightRecord getLatestRecord() {
		WeightRecord r = null;
		SQLiteDatabase db = getWritableDatabase();
		Cursor c = db
				.rawQuery(
						"SELECT weight, date FROM weight WHERE type != 'delete' AND" +
						" date = (SELECT MAX(date) FROM weight WHERE type != 'delete')",
						null);
		if (c.getCount() > 0) {
			c.moveToFirst();
			r = new WeightRecord(this);
			r.date = c.getString(1);
			r.weight = c.getDouble(0);
		}
		c.close();
		return r;
	}

	public int countRecords() {
		int count = 0;
		SQLiteDatabase db = getWritableDatabase();
		Cursor c = db.rawQuery("SELECT COUNT(*) FROM weight WHERE type != 'delete'", null);
		if (c.getCount() > 0) {
			c.moveToFirst();
			count = c.getInt(0);
		}
		c.close();
		return count;
	}
	
	/**
	 * Walks live rows in date order and adds one each time the parsed day changes. parse reads
	 * only the leading yyyy-MM-dd, so texts that differ only after the day count once: rows dated
	 * D, D and D+1 give 2.
	 */
	public int countDistinctDates() {
		int count = 0;
		SQLiteDatabase db = getWritableDatabase();
		Cursor c = db.rawQuery("SELECT date FROM weight WHERE type != 'delete' ORDER BY date", null);
		if (c.getCount() > 0) {
			Date lastDate = new Date();
			Date thisDate = lastDate;
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
			c.moveToFirst();
			String dateText = c.getString(0);
			try {
				lastDate= sdf.parse(dateText);
			} catch (ParseException e) {
				Log.v("date parse error", dateText);
			}
			count = 1;
			while (c.moveToNext()) {
				dateText = c.getString(0);
				try {
					thisDate = sdf.parse(dateText);
				} catch (ParseException e) {
					Log.v("date parse error", dateText);
				}
				if (lastDate.compareTo(thisDate) != 0) {
					count++;
					lastDate = thisDate;
				}
			}
		}
		c.close();
		return count;
	}
	
	/**
	 * Returns one map per month, newest first, with a WeightRecord under 'date-weight'. Its date
	 * is yyyy-MM, and its weight is the month's newest weight minus its oldest, rounded to one
	 * decimal. lastWeight holds the month's newest row, and thisWeight trails one row behind, so
	 * at a month change it still holds the previous month's oldest row. Example: 60.0 then 62.5 in
	 * one month and 63.0 in the next give -2.5 and 0.0.
	 */
	public List getMonthlyChanges() {
		List<Map<String, WeightRecord>> rv = new ArrayList<Map<String, WeightRecord>>();
		SQLiteDatabase db = getWritableDatabase();
		Cursor c = db.query("weight", null, "type != 'delete'", null, null, null, "date DESC" );
		if (c.getCount() > 0) {
			Date lastDate = new Date();
			Date thisDate = lastDate;
			c.moveToFirst();
			int columnIndexDate = c.getColumnIndex("date");
			String dateText = c.getString(columnIndexDate);
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM");			
			try {
				lastDate = sdf.parse(dateText);
			} catch (ParseException e) {
				Log.v("date parse error", dateText);
			}
			int columnIndexWeight = c.getColumnIndex("weight");
			double lastWeight = c.getDouble(columnIndexWeight);
			double thisWeight = lastWeight;
			NumberFormat formatter = NumberFormat.getNumberInstance(Locale.CHINA);
			formatter.setMaximumFractionDigits(1);
			formatter.setMinimumFractionDigits(1);
			while(c.moveToNext()) {
				dateText = c.getString(columnIndexDate);
				try {
					thisDate = sdf.parse(dateText);
				} catch (ParseException e) {
					Log.v("date parse error", dateText);
				}
				if (lastDate.compareTo(thisDate) != 0) {//date diff
					WeightRecord r = new WeightRecord(this);
					r.date = sdf.format(lastDate);
					r.weight = Double.parseDouble(formatter.format(lastWeight-thisWeight));
					HashMap<String, WeightRecord> h = new HashMap<String, WeightRecord>();
					h.put("date-weight", r);
					rv.add(h);			
					lastWeight = c.getDouble(columnIndexWeight);
					lastDate = thisDate;
				}
				thisWeight = c.getDouble(columnIndexWeight);
			} //end while
			// The loop emits a month only when the next one starts, so the oldest month is added
			// here; a single row yields one entry of 0.0.
			WeightRecord r = new WeightRecord(this);
			r.date = sdf.format(lastDate);
			r.weight = Double.parseDouble(formatter.format(lastWeight-thisWeight));
			HashMap<String, WeightRecord> h = new HashMap<String, WeightRecord>();
			h.put("date-weight", r);
			rv.add(h);						
		}
		c.close();
		return rv;
	}

	/**
	 * The rows that a sync sends: with liveOnly false every row, deleted ones included, as
	 * buildSyncJson's export sends them.
	 */
	public int countPending(boolean liveOnly) {
		Cursor c = getReadableDatabase().rawQuery("SELECT COUNT(*) FROM weight"
				+ (liveOnly ? " WHERE type != 'delete'" : ""), null);
		c.moveToFirst();
		int count = c.getInt(0);
		c.close();
		return count;
	}

	/** With sync_info's sync_type 1, runs the sync that SyncActivity.syncData runs. */
	public void processPending() {
		// Credentials come from the same preferences as the switch; the response is applied only
		// when a request was built and the post succeeded.
		SharedPreferences pref = context.getSharedPreferences("sync_info", Context.MODE_PRIVATE);
		if (pref.getInt("sync_type", 0) != 1)
			return;
		WeightSyncClient client = new WeightSyncClient(this);
		String request = client.buildSyncJson(true, null, 0, null, null, null);
		if (request != null && client.postSync(pref.getString("username", null),
				pref.getString("password", null), request))
			client.applySyncResponse(client.getResponseBody());
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE weight (_id INTEGER PRIMARY KEY AUTOINCREMENT, userid varchar(32), weight double, date varchar(32), lastmodify varchar(32), tag varchar(20), type varchar(8))");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldversion, int newversion) {
		// Rows are exported before the table is dropped and imported after it is recreated; any
		// other order loses them. Every version change rebuilds the table whatever oldversion is.
		BackupActivity.exportRecords(db, BackupActivity.getBackupDirectory(), "temp.db");
		Log.e("====bodycareplus=====","update db");
		db.execSQL("DROP TABLE IF EXISTS weight");
		onCreate(db);
		BackupActivity.importRecords(db, BackupActivity.getBackupDirectory(), "temp.db");
	}
}
