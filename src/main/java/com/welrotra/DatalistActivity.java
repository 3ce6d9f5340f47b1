/*
 * Shows the stored weight records in two lists, a record table and a footprint list, and rebuilds
 * both on every onResume. Each refresh reopens the cursor with queryWeights(0) and loadRecords
 * turns every row into a DataRecord. That record holds a display date with its lunar date, the
 * change from the next row and the trend since the last row, and markTrends then flags runs of
 * rises or falls. Context-menu actions open AddRecord for editing or ask to confirm a deletion,
 * with pendingPosition holding the chosen row for the dialog listeners.
 */
package com.welrotra;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.util.Log;
import android.view.Display;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.welrotra.model.DataRecord;
import com.gfan.sdk.statitistics.GFAgent;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class DatalistActivity extends Activity {
	WeightDatabase recordStore;
	/**
	 * Shared by the refresh methods and startEditRecord; it is closed and replaced on each refresh
	 * and deactivated once the adapters are built.
	 */
	Cursor cursor;
	Button recordTabButton;
	Button footprintTabButton;
	/**
	 * date, tag, weight and currentDate are filled from the AddRecord result in onActivityResult.
	 */
	String date;
	String tag;
	double weight;
	String currentDate;
	ListView recordList;
	ListView footprintList;
	/**
	 * Built in cursor row order, so a list position matches a cursor position.
	 */
	private ArrayList records;
	boolean needsRefresh = false;
	/**
	 * Row chosen in confirmDelete, which receives -2 for context-menu item 2.
	 */
	int pendingPosition = 0;
	private TextView emptyView;

	private View.OnClickListener tabClickListener;

	private DialogInterface.OnDismissListener dismissListener =new DatalistDeleteDismissListener(this);

	/**
	 * The last cursor row is the baseline for calculateTrend. diff is this row's weight minus the
	 * next row's weight and stays 0 for the last row; for example, 70.5 followed by 71.0 gives
	 * -0.5.
	 */
	private void loadRecords() {
		records = new ArrayList();
		if (cursor.getCount() > 0) {

			cursor.moveToLast();
			int col = cursor.getColumnIndex("weight");
			double firstweight = cursor.getDouble(col);
			col = cursor.getColumnIndex("date");
			String firstDate = cursor.getString(col);
			SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd");
			Date pFirstDate = null;
			try {
				// If this parse fails, pFirstDate stays null and is still passed to
				// calculateTrend.
				pFirstDate = fmt.parse(firstDate);
			} catch (ParseException e) {
				Log.v("date parse error", firstDate);
			}
			cursor.moveToFirst();
			String lastDate = "";
			do {
				int weightColumn = cursor.getColumnIndex("weight");
				double r = cursor.getDouble(weightColumn);
				int dateColumn = cursor.getColumnIndex("date");
				String s = cursor.getString(dateColumn);
				LunarCalendar lcd = new LunarCalendar();
				try {
					lcd.setSolarDate(s);
				} catch (ParseException e) {
					e.printStackTrace();
				}
				String lunar = lcd.getLunarText();
				int tagColumn = cursor.getColumnIndex("tag");
				String tag = cursor.getString(tagColumn);
				Date pDate = null;
				try {
					// Values under 11 characters are date-only. Both forms are reformatted to
					// "yyyy-MM-dd E", so rows from the same day produce the same string; on a
					// parse failure, s stays raw and pDate stays null.
					if (s.length() < 11) {
						fmt.applyPattern("yyyy-MM-dd");
					} else {
						fmt.applyPattern("yyyy-MM-dd HH:mm:ss");
					}
					pDate = fmt.parse(s);
					fmt.applyPattern("yyyy-MM-dd E");
					s = fmt.format(pDate);
				} catch (ParseException e) {
					Log.v("date parse error", s);
				}
				boolean newdate = true;
				// Only consecutive rows from the same day are grouped, because the comparison is
				// with the previous row alone.
				if (s.equalsIgnoreCase(lastDate))
					newdate = false;
				String displayDate = s + ",  农历" + lunar;

				double diff = 0;
				if (cursor.moveToNext()) {
					int cl = cursor.getColumnIndex("weight");
					diff = r - cursor.getDouble(cl);
					// Stepping back lets the loop's moveToNext land on the next row again. On the
					// last row, the failed peek leaves the cursor past the end, so the loop
					// condition ends the loop.
					cursor.moveToPrevious();
				}

				double diffFirst = TimeUtil.calculateTrend(pFirstDate, pDate,
						firstweight, r);

				DataRecord wr = new DataRecord(pDate, displayDate, tag,
						(float) r, (float) diffFirst, (float) diff, newdate);
				records.add(wr);
				lastDate = s;
			} while (cursor.moveToNext());
			markTrends();
		}
	}

	/**
	 * Walks from the last record toward the first, counting consecutive rises or falls in
	 * minValue. A second step in a row marks index 2 (rise) or 4 (fall), and a third marks 3 or 5;
	 * longer runs keep their earlier marks.
	 */
	private void markTrends() {
		int upCount = 0;
		int downCount = 0;
		int idx = records.size() - 1;
		while (idx >= 0) {
			DataRecord rd = (DataRecord) records.get(idx);
			if (rd.minValue > 0) {
				downCount = 0;
				upCount++;
			} else if (rd.minValue < 0) {
				upCount = 0;
				downCount++;
			} else {
				upCount = 0;
				downCount = 0;
			}

			if (upCount == 2) {
				rd.setIndex(2);
			} else if (upCount == 3) {
				rd.setIndex(3);
			}
			if (downCount == 2) {
				rd.setIndex(4);
			} else if (downCount == 3) {
				rd.setIndex(5);
			}
			records.set(idx, rd);
			idx--;
		}
	}

	

	private int[] getScreenSize() {
		int size[] = new int[2];
		Display display = getWindowManager().getDefaultDisplay();
		int sWidth = display.getWidth();
		int sHeight = display.getHeight();
		size[0] = sWidth;
		size[1] = sHeight;

		return size;
	}

	/**
	 * The cursor was deactivated at the end of the refresh and must be requeried before reading;
	 * the result comes back through onActivityResult with request code 12.
	 */
	final void startEditRecord(int position) {
		Intent intent = new Intent(this, AddRecord.class);
		cursor.requery();
		cursor.moveToPosition(position);

		int dateColumn = cursor.getColumnIndex("date");
		String date = cursor.getString(dateColumn);

		int weightColumn = cursor.getColumnIndex("weight");
		double weight = cursor.getDouble(weightColumn);

		int tagColumn = cursor.getColumnIndex("tag");
		String tag = cursor.getString(tagColumn);

		Bundle bundle = new Bundle();
		bundle.putDouble("weight", weight);
		bundle.putString("date", date);
		bundle.putString("tag", tag);
		intent.putExtras(bundle);
		startActivityForResult(intent, 12);

	}

	private void confirmDelete(int position) {
		AlertDialog deleteQuestion = new AlertDialog.Builder(DatalistActivity.this).setIcon(android.R.drawable.ic_dialog_info)
				.setTitle(R.string.delete_record_confirm_title).setMessage(R.string.delete_record_confirm_content)
				.setPositiveButton(R.string.button_ok, new DatalistDialogClickListener(this))
				.setNegativeButton(
						R.string.button_cancel, new DatalistCancelListener(this)).create();
		// 设置退出事件
		deleteQuestion.setOnDismissListener(dismissListener);
		// 显示confirm_dlg
		deleteQuestion.show();
		// 保存选择行
		pendingPosition = position;
	}

	/**
	 * On the first call from onResume the cursor is still null. Trend display follows the
	 * "show_trend_record" flag in "img_disp", which defaults to false.
	 */
	public void refreshRecordList() {
		if (cursor != null)
			cursor.close();
		cursor = recordStore.queryWeights(0);
		if (cursor.getCount() <= 0) {
			emptyView.setVisibility(View.VISIBLE);
		} else {
			emptyView.setVisibility(View.GONE);
		}
		loadRecords();
		SharedPreferences spReference = getSharedPreferences("img_disp",
				Activity.MODE_PRIVATE);
		boolean bShowTrend = spReference.getBoolean("show_trend_record", false);
		DataListAdapter adapter = new DataListAdapter(this, records,
				bShowTrend);
		int width = getScreenSize()[0];
		adapter.setTableWidth(width);

		recordList.setAdapter(adapter);
		recordList.setOnCreateContextMenuListener(new DatalistContextMenuListener(this));
		recordList.setOnItemClickListener(new DatalistItemClickListener(this));
		cursor.deactivate();
	}

	/**
	 * Closes the cursor without a null check, so it relies on refreshRecordList having run first,
	 * as onResume does.
	 */
	public void refreshFootprintList() {
		cursor.close();
		cursor = recordStore.queryWeights(0);
		if (cursor.getCount() <= 0) {
			emptyView.setVisibility(View.VISIBLE);
		} else {
			emptyView.setVisibility(View.GONE);
		}
		loadRecords();
		FootprintAdapter footprintAdapter = new FootprintAdapter(this, records,
				false);
		int footprintWidth = getScreenSize()[0];
		footprintAdapter.setSelectedIndex(footprintWidth);

		footprintList.setAdapter(footprintAdapter);
		footprintList.setOnCreateContextMenuListener(new FootprintContextMenuListener(this));
		footprintList.setOnItemClickListener(new FootprintItemClickListener(this));
		cursor.deactivate();
	}

	@Override
	protected void onActivityResult(final int requestCode,
			final int resultCode, final Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The fields change only for request 12, a result other than RESULT_CANCELED and non-null
		// extras; the lists reload in onResume.
		if (requestCode == 12) {
			if (resultCode != RESULT_CANCELED) {

				Bundle bundle = data.getExtras();

				if (bundle != null) {
					date = bundle.getString("date");
					tag = bundle.getString("tag");
					weight = bundle.getDouble("weight");
					currentDate = TimeUtil.getCurrentTime();
				}
			}
		}
	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		// The value from super is returned whatever item was chosen.
		boolean bResult = super.onContextItemSelected(item);
		AdapterView.AdapterContextMenuInfo menuInfo = (AdapterView.AdapterContextMenuInfo) item
				.getMenuInfo();

		switch (item.getItemId()) {
		case 0:
			startEditRecord(menuInfo.position);
			break;
		case 1:
			confirmDelete(menuInfo.position);
			break;
		case 2:
			confirmDelete(-2);
			break;
		}
		return bResult;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.datalist);
		// One listener serves both tab buttons, and the record tab starts highlighted.
		tabClickListener = new DatalistTabListener(this);
		recordTabButton = (Button) findViewById(R.id.btn_data_list);
		recordTabButton.setOnClickListener(tabClickListener);
		recordTabButton.setBackgroundResource(R.drawable.radio_button_c);
		footprintTabButton = (Button) findViewById(R.id.btn_data_footprint);
		footprintTabButton.setOnClickListener(tabClickListener);
		footprintTabButton.setTextColor(getResources().getColor(
				R.color.text_title_color));// 默认为凸显颜色
		
		// 没有记录pane
		emptyView = (TextView) findViewById(R.id.textview_empty);

		// 记录列表pane
		recordList = (ListView) findViewById(R.id.listview_data);

		// 足迹列表pane
		footprintList = (ListView) findViewById(R.id.listview_footprint);

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back presses are not passed on to the default key handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {

			return false;
		} else
			return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onPause() {
		super.onPause();
		GFAgent.onPause(DatalistActivity.this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// A new database helper is made on each resume, before the two refreshes that depend on
		// it.
		recordStore = new WeightDatabase(this);
		refreshRecordList();
		refreshFootprintList();
		GFAgent.onResume(DatalistActivity.this);

	}
}
