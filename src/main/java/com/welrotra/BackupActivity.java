/*
 * Backs up and restores the rows of the "weight" SQLite table as a JSON file on external storage.
 * exportRecords reads every row into a "records" array, adds metadata and writes it to a given or
 * timestamped .bak file. importRecords parses such a file and inserts or updates rows keyed by
 * date and tag. getBackupDirectory builds the folder, and listBackupFiles turns the .bak names in
 * it into display dates that toBackupFileName converts back. onCreate hands this activity to the
 * export, import and back button listeners, and both data methods report their outcome as integer
 * codes.
 */
package com.welrotra;

import android.app.Activity;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Environment;
import android.widget.Button;
import android.widget.ImageButton;

import com.gfan.sdk.statitistics.GFAgent;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.util.EncodingUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BackupActivity extends Activity {
	/**
	 * Created in onCreate from the base context.
	 */
	WeightDatabase recordDb;
	private Button exportButton;
	private Button importButton;
	private ImageButton backButton;

	/**
	 * Returns 0 on success, 1 for malformed JSON or any missing key, 2 when the file cannot be
	 * opened and 3 for other read errors; sDir must end with a separator because the path is built
	 * by plain concatenation.
	 */
	public static int importRecords(SQLiteDatabase db, String sDir,String sFileName) {
		try {
			String filename = sDir + sFileName;
			FileInputStream is = new FileInputStream(filename);
			// The whole file goes into one buffer sized by available() and is decoded as UTF-8
			// below.
			int size = is.available();
			byte[] buffer = new byte[size];
			try {
				is.read(buffer);
			} finally {
				is.close();
			}
			
			String jsdata = EncodingUtils.getString(buffer, "UTF-8");			
			JSONObject jobj = new JSONObject(jsdata);
			// Rows are written one by one with no transaction, so a bad record part way through
			// returns 1 and leaves the earlier rows in the table.
			JSONArray jarry = jobj.getJSONArray("records");
			for(int idx = 0; idx < jarry.length(); idx++){
				JSONObject record = jarry.getJSONObject(idx);
				String time_stamp = record.getString("date");
				double weight = record.getDouble("weight");
				String tag = record.getString("tag");
				String last_modify = record.getString("last_modify");
				String is_delete = record.getString("is_delete");

				// handle for old version
				if(time_stamp.length() < 12) {
					String strTime = mealTimeToClock(tag);
					time_stamp=time_stamp + " " + strTime;
				}
				// Entries whose is_delete value is anything other than "add" are skipped without
				// error.
				if(is_delete.equals("add")){
					// The date and tag pair acts as the key, so importing the same file twice
					// updates the rows instead of duplicating them.
					Cursor c = db.query("weight", null, "date=?" + " AND tag=?", new String[] { time_stamp,tag }, "date", null, null);
		
					
					if (c.getCount() == 0) {
						ContentValues cv = new ContentValues();
						cv.put("userid", "test");
						cv.put("weight", weight);
						cv.put("date", time_stamp);
						cv.put("lastmodify", last_modify);
						cv.put("tag", tag);
						cv.put("type", "add");
						db.insert("weight", null, cv);
					} else {
						ContentValues cv = new ContentValues();
						cv.put("weight", weight);
						cv.put("lastmodify", last_modify);
						cv.put("type", "add");
						// Overwrites weight, lastmodify and type on every row that has this date
						// and tag.
						db.update("weight", cv, "date=? AND tag=?", new String[] { time_stamp, tag });
					}				
					c.close();
				}
			}
		} catch (JSONException e) {
			return 1;
		} catch (FileNotFoundException e) {
			return 2;
		} catch (IOException e) {
			return 3;
		}
		return 0;
	}
	
	/**
	 * Returns "/sdcard/welrotra/" with a trailing slash when storage is mounted, and "" otherwise.
	 * The subfolder path is returned whether or not creating it succeeded.
	 */
	public static String getBackupDirectory() {
		String dir = "";
		if (isExternalStorageMounted()) {
			dir = "/sdcard/";
			if (ensureDirectory(dir)) {
				dir += "welrotra/";
				ensureDirectory(dir);
			}
		}
		return dir;
	}

	/**
	 * Returns true when the path exists, even as a plain file, or when a single-level mkdir
	 * succeeds; missing parent folders are not created.
	 */
	public static boolean ensureDirectory(String sDir) {
		File file = new File(sDir);
		if (!file.exists()) {
			if (file.mkdir()) {
				return true;
			} else {
				return false;
			}
		} else {
			return true;
		}
	}

	/**
	 * Returns 0 when the file is written, 1 for an empty table with no file written, 2 for open or
	 * write errors and 3 for JSON errors; the finally block closes the cursor on every path,
	 * including the early return.
	 */
	public static int exportRecords(SQLiteDatabase db, String sDir,String sFileName) {
		Cursor c = db.query("weight", null, null, null,
				null, null, null);
		try {
			JSONObject jsArry = new JSONObject();
			JSONArray jsRecords = new JSONArray();
			if (c.getCount() == 0) {
				return 1;
			} else {
				// read from db
				c.moveToFirst();
				do {
					// The keys match those importRecords reads: column "type" is written as
					// "is_delete" and "lastmodify" as "last_modify", so the output can be imported
					// again.
					JSONObject jsRecord = new JSONObject();;
					String time_stamp = c.getString(c.getColumnIndex("date"));
					double weight = c.getDouble(c.getColumnIndex("weight"));
					String last_modify = c.getString(c.getColumnIndex("lastmodify"));
					String tag = c.getString(c.getColumnIndex("tag"));
					String is_delete = c.getString(c.getColumnIndex("type"));
					jsRecord.put("date", time_stamp);
					jsRecord.put("weight", weight);
					jsRecord.put("tag", tag);
					jsRecord.put("last_modify", last_modify);
					jsRecord.put("is_delete", is_delete);
					jsRecords.put(jsRecord);
				} while (c.moveToNext());
				
				jsArry.put("records", jsRecords);
				String strdate = TimeUtil.getCurrentTime();
				
				// Metadata sits beside "records", and importRecords ignores it.
				jsArry.put("version", "2.0");
				jsArry.put("author", "tzgj android client");	
				jsArry.put("date", strdate);

				// write to file
				String sDate;
				String sFilename;
				String jsdata = jsArry.toString(2);
				// With no name given, the file becomes 14 timestamp digits plus ".bak", the form
				// that toDisplayDate can parse.
				if(sFileName != null ){
					sFilename=sDir + sFileName;
				}else{
					SimpleDateFormat sdfd = new SimpleDateFormat("yyyyMMddHHmmss");
					sDate = sdfd.format(new Date());
					sFilename = sDir + sDate + ".bak";
				}
				FileOutputStream fos = new FileOutputStream(sFilename);
				try {
					fos.write(jsdata.getBytes());
				} finally {
					fos.close();
				}
			}
		} catch (JSONException e) {
			return 3;
		} catch (FileNotFoundException e) {
			return 2;
		} catch (IOException e) {
			return 2;
		} finally {
			c.close();
		}
		return 0;
	}

	/**
	 * Drops the last three characters, and parse(String) ignores any text after the 14
	 * yyyyMMddHHmmss digits. Parse failures return "", which listBackupFiles uses to skip the
	 * file.
	 */
	private String toDisplayDate(String name) {
		name = name.substring(0, name.length() - 3);
		String newname = "";
		SimpleDateFormat strfmt = new SimpleDateFormat("yyyyMMddHHmmss");
		Date date;
		try {
			date = strfmt.parse(name);
			strfmt.applyPattern("yyyy-MM-dd E  HH:mm:ss");
			newname = strfmt.format(date).toString();
		} catch (ParseException e) {

		}

		return newname;
	}

	public static boolean isExternalStorageMounted() {
		return Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED);
	}
	
	/**
	 * Reverses toDisplayDate, so the input must match its pattern exactly, including the double
	 * space; a failed parse yields just ".bak".
	 */
	final String toBackupFileName(String displayname) {
		String newname = "";

		SimpleDateFormat strfmt = new SimpleDateFormat("yyyy-MM-dd E  HH:mm:ss");
		Date date;
		try {
			date = strfmt.parse(displayname);
			strfmt.applyPattern("yyyyMMddHHmmss");
			newname = strfmt.format(date).toString();
		} catch (ParseException e) {

		}
		newname = newname + ".bak";
		return newname;
	}

	/**
	 * Each map holds a display date under "filename". A result of one to three entries is padded
	 * with blank entries up to four, while zero matches, unmounted storage or an unreadable folder
	 * give an empty list; order follows File.list.
	 */
	final List listBackupFiles() {
		List items = new ArrayList();
		String bakdir = getBackupDirectory();
		if (bakdir != "") {
			File dir = new File(bakdir);
			String allfile[] = dir.list();
			int item = 0;
			if (allfile != null) {
				for (int i = 0; i < allfile.length; i++) {
					String s = allfile[i];
					if (!s.endsWith(".bak"))
						continue;
					s = toDisplayDate(s);
					if (s.length() > 0) {
						Map map = new HashMap();
						map.put("filename", s);
						items.add(map);
						item++;
					}
				}
				if (item == 0) {
					return items;
				} else if (item < 4){
					for(int i = item;i < 4;i++) {
						Map map = new HashMap();
						map.put("filename", "");
						items.add(map);
					}
					return items;
				} else {
					return items;
				}
				
			}
		}
		return items;
	}
	
	/**
	 * Matching compares whole labels, ignoring case only, so any label that is not listed falls
	 * back to "07:00:00".
	 */
	private static String mealTimeToClock(String mealTime){
		if(mealTime.equalsIgnoreCase("空  腹"))
			return "07:00:00";
		else if(mealTime.equalsIgnoreCase("吃完早饭"))
			return "08:00:00";
		else if(mealTime.equalsIgnoreCase("午饭前"))
			return "11:00:00";
		else if(mealTime.equalsIgnoreCase("吃完午饭"))
			return "12:00:00";
		else if(mealTime.equalsIgnoreCase("晚饭前"))
			return "17:00:00";
		else if(mealTime.equalsIgnoreCase("吃完晚饭"))
			return "18:00:00";		
		else if(mealTime.equalsIgnoreCase("夜宵后"))
			return "21:00:00";
		else if(mealTime.equalsIgnoreCase("睡前"))
			return "22:00:00";
		else if(mealTime.equalsIgnoreCase("运动前"))
			return "23:00:00";
		else if(mealTime.equalsIgnoreCase("运动后"))
			return "23:30:00";
		else
			return "07:00:00";
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.data_back);

		recordDb = new WeightDatabase(getBaseContext());
		// Button_ExportData
		exportButton =(Button)findViewById(R.id.Button_ExportData);
		exportButton.setOnClickListener(new ExportButtonListener(this));
		// Button_ImportData
		importButton =(Button)findViewById(R.id.Button_ImportData);
		importButton.setOnClickListener(new ImportButtonListener(this));
		//backup_back
		backButton = (ImageButton)findViewById(R.id.backup_back);
		backButton.setOnClickListener(new CloseButtonListener(this));
		

	}


	@Override
	protected void onPause() {
		super.onPause();
		// Analytics pause and resume calls are paired with the activity lifecycle.
		GFAgent.onPause(BackupActivity.this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		GFAgent.onResume(BackupActivity.this);
	}

}
