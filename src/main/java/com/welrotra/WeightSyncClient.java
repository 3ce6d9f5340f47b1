/*
 * Syncs weight records with a remote server as JSON. buildSyncJson packs either every row of the
 * local "weight" table (method "sync") or a single record (method = type) into a JSON envelope.
 * postSync sends a body form-encoded with credentials over HTTP POST and keeps the reply text in
 * responseBody. applySyncResponse reads body.records from such a reply and merges each record into
 * the database: new date/tag pairs are inserted, and existing ones are overwritten only when the
 * server's lastmodify is later. The export path and applySyncResponse use dbHelper, so they need
 * the WeightDatabase constructor.
 */
package com.welrotra;

import android.database.Cursor;
import android.util.Log;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WeightSyncClient {
	/**
	 * Stays null with the no-argument constructor.
	 */
	private WeightDatabase dbHelper;
	/**
	 * Empty until postSync succeeds; a failed post leaves the previous reply in place.
	 */
	private String responseBody = "";
	private String username, password;

	WeightSyncClient(WeightDatabase db) {
		this.dbHelper = db;
	}

	WeightSyncClient() {

	}

	public String getResponseBody() {
		return responseBody;
	}

	/**
	 * When export is true, every parameter after it is ignored and the whole table is read.
	 */
	public String buildSyncJson(boolean export, String date, double weight, String tag,
			String modify, String type) {
		String strJson = null;
		JSONObject root;
		JSONArray jsonRecords;
		if (export) {
			Cursor c = dbHelper.getWritableDatabase().query("weight", null, null, null, null, null,
					null);
			try {
				root = new JSONObject();
				jsonRecords = new JSONArray();

				if (c.getCount() > 0) {
					c.moveToFirst();
					do {
						JSONObject jsonRecord = new JSONObject();
						String date1 = c.getString(c.getColumnIndex("date"));
						double weight1 = c.getDouble(c.getColumnIndex("weight"));
						String lastModify = c.getString(c.getColumnIndex("lastmodify")), tag1 = c
								.getString(c.getColumnIndex("tag"));

						// isdelete is 0 only for type "add" and 1 for every other type; for
						// example, "delete" gives 1.
						boolean isdeleted = c.getString(c.getColumnIndex("type")).equals("add") ? false
								: true;
						jsonRecord.put("date", date1);
						jsonRecord.put("value", weight1);
						jsonRecord.put("tag", tag1);
						jsonRecord.put("lastmodify", lastModify);
						jsonRecord.put("isdelete", isdeleted ? 1 : 0);
						jsonRecords.put(jsonRecord);
					} while (c.moveToNext());
				}

				// An empty table still produces a valid envelope with an empty records array.
				root.put("version", "1.0");
				root.put("author", "cube client");
				root.put("method", "sync");
				root.put("records", jsonRecords);

				// The JSON is also written to a file; any JSON or file error makes the method
				// return null, even after the string was built.
				strJson = root.toString();
				// 保存到文件

				FileOutputStream outStream = new FileOutputStream(
						"/data/data/com.welrotra/json1.txt");
				outStream.write(strJson.getBytes());
				outStream.close();

			} catch (JSONException e) {
				strJson = null;
			} catch (FileNotFoundException e) {
				strJson = null;
			} catch (IOException e) {
				strJson = null;
			}
			// Runs after the try, so the cursor is closed whether or not an exception was caught.
			c.close();
		} else {
			try {
				root = new JSONObject();
				jsonRecords = new JSONArray();
				JSONObject jsonRecord = new JSONObject();

				jsonRecord.put("date", date);
				jsonRecord.put("value", weight);
				jsonRecord.put("tag", tag);
				jsonRecord.put("lastmodify", modify);
				// The same type value also becomes the envelope's method, so "add" yields method
				// "add" with isdelete 0.
				if (type.equals("add"))
					jsonRecord.put("isdelete", 0);
				else
					jsonRecord.put("isdelete", 1);
				jsonRecords.put(jsonRecord);

				root.put("version", "1.0");
				root.put("author", "cube client");
				root.put("records", jsonRecords);
				root.put("method", type);

				strJson = root.toString();
			} catch (JSONException e) {
				strJson = null;
			}
		}
		return strJson;

	}

	public void setCredentials(String iusername, String ipassword) {
		this.username = iusername;
		this.password = ipassword;

	}

	/**
	 * Returns false only on a JSON error. A malformed reply, a missing body or records, or a
	 * missing field aborts the remaining records, while records already written stay in the
	 * database.
	 */
	public boolean applySyncResponse(String serverJson) {
		boolean result = true;

		// Writing the raw reply to a file happens first, and its failure is ignored so parsing
		// still goes ahead.
		try {
			FileOutputStream outStream = new FileOutputStream("/data/data/com.welrotra/json3.txt");
			outStream.write(serverJson.getBytes());
			outStream.close();
		} catch (Exception e) {
		}
		try {
			JSONObject json = new JSONObject(serverJson);
			JSONArray arrayRecord = json.getJSONObject("body").getJSONArray("records");
			for (int i = 0; i < arrayRecord.length(); i++) {
				JSONObject ra = arrayRecord.getJSONObject(i);
				String strdate = ra.getString("date");
				double housweight = ra.getDouble("value");
				String strtag = ra.getString("tag");
				String strlastmodify = ra.getString("lastmodify");
				int isdelete = ra.getInt("isdelete");
				// The date and tag together act as the record's key for matching.
				Cursor c = dbHelper.queryByDateAndTag(strdate, strtag);
				if (c.getCount() == 0) // 数据库中记录不存在
				{// 插入一条新的记录
					dbHelper.insertWeight(strdate, housweight, strtag, strlastmodify, isdelete);
				} else {
					c.moveToFirst();
					// 更新记录
					String service_modify = strlastmodify;
					String local_modify = c.getString(c.getColumnIndex("lastmodify"));
					// 必须判断最后更新，判断较新的记录
					SimpleDateFormat simpl = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
					Date d1 = new Date(), d2 = new Date();
					// If parsing fails, the Dates keep the times at which they were created, and
					// d1 was created first, so a failed parse normally leaves the local row
					// unchanged.
					try {
						d1 = simpl.parse(service_modify);
						d2 = simpl.parse(local_modify);
					} catch (ParseException e) {
						Log.v("date parse error:", service_modify);
						Log.v("date parse error:", local_modify);
					}
					// Equal timestamps keep the local row.
					if (d1.after(d2)) {
						dbHelper.saveWeight(strdate, housweight, strtag, strlastmodify, isdelete);
					}
				}
				// Closed once per record, whichever branch ran.
				c.close();
			}
		} catch (JSONException e) {
			result = false;
		}
		return result;
	}

	/**
	 * Posts username, password and body as UTF-8 form fields. It returns true only on HTTP 200
	 * after the whole reply has been read; a non-200 status or any exception returns false. The
	 * finally block shuts down the connection manager on every path, including the early returns.
	 */
	public boolean postSync(String username, String password, String body) {

		DefaultHttpClient client = new DefaultHttpClient();
		HttpPost post = new HttpPost("https://sync.example/apis/sync_records.php");
		List<NameValuePair> nvps = new ArrayList<NameValuePair>();

		nvps.add(new BasicNameValuePair("username", username));
		nvps.add(new BasicNameValuePair("password", password));
		nvps.add(new BasicNameValuePair("body", body));
		try {
			post.setEntity(new UrlEncodedFormEntity(nvps, "UTF-8"));

			HttpResponse response = client.execute(post);
			if (response.getStatusLine().getStatusCode() == 200) {
				HttpEntity entity = response.getEntity();
				BufferedReader bufRead = new BufferedReader(new InputStreamReader(
						entity.getContent(), "UTF-8"));
				StringBuffer lines = new StringBuffer();
				String text = null;
				// readLine strips line breaks, so a multi-line reply is joined without separators.
				while ((text = bufRead.readLine()) != null) {
					lines.append(text);
				}
				responseBody = lines.toString();

			} else
				return false;
		} catch (Exception e) {
			Log.v("url response", "false");
			e.printStackTrace();
			return false;
		} finally {
			client.getConnectionManager().shutdown();
		}
		return true;

	}

	public String parseRecords(String recordString) {
		String str = null;
		JSONObject jsonObj;
		JSONObject jsonObj2;
		try {
			jsonObj = new JSONObject(recordString);
			jsonObj2 = jsonObj.getJSONObject("body");
			jsonObj2.getJSONArray("records");
		} catch (JSONException e) {
		}

		return str;
	}

}
