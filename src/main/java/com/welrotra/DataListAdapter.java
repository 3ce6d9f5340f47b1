/*
 * Builds the rows of the history list from a list of DataRecord objects. getView inflates a row
 * only once, caches its TextViews in a RecordViewHolder stored as the view's tag, and sizes the
 * columns from the width passed to setTableWidth. It then fills in the name, unit, value and a
 * signed change, plus a third line. That third line shows either the trend and delta, or a BMI
 * computed from the height saved in the user_info preferences. The trendMode flag chosen at
 * construction decides which third line appears and whether its unit labels stay visible.
 */
package com.welrotra;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.welrotra.model.DataRecord;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Locale;

/**
 * The DataListAdapter class is a custom designed class used to populate the history table - it
 * controls how each individual row will display itself.
 * 
 */
public class DataListAdapter extends BaseAdapter {

	/**
	 * LayoutInflater for each row
	 */
	private LayoutInflater inflater;

	/**
	 * The ArrayList containing all of the data for the history table
	 */
	private ArrayList records;

	/**
	 * Needed while binding rows, for the preferences and string resources, and not only for
	 * inflation.
	 */
	private Context context;

	/**
	 * Stays zero until setTableWidth is called, and while it is zero applyColumnWidths leaves the
	 * layout widths alone.
	 */
	private int tableWidth;

	private boolean trendMode = false;

	/**
	 * Initializes inflater and records
	 * 
	 * @param context
	 *            The context for the class
	 * @param records
	 *            The ArrayList containing all of the data for the history table
	 * @param trendMode
	 *            Whether rows show trend values instead of the BMI
	 */
	public DataListAdapter(Context context, ArrayList records, boolean trendMode) {
		inflater = LayoutInflater.from(context);
		this.records = records;

		this.context = context;
		this.trendMode = trendMode;

	}

	/**
	 * Splits tableWidth into fixed fractions; for example, 500 gives weight 200, tag 180, value
	 * 100, line3 120, and both second-value columns 108 (500 × 0.2 + 8).
	 */
	private void applyColumnWidths(RecordViewHolder holder) {
		if (tableWidth != 0) {
			int width = (int) (tableWidth * 0.4);
			holder.weightText.setWidth(width);
			holder.tagText.setWidth(width - 20);

			width = (int) (tableWidth * 0.2);
			holder.weightValueText.setWidth(width);
			holder.line3Text.setWidth(width + 20);

			int width2 = (int) (tableWidth * 0.2 + 8);
			holder.weightValue2Text.setWidth(width2);
			holder.line3SecondText.setWidth(width2);
			// Outside trend mode the third-line unit labels are made INVISIBLE rather than GONE,
			// so they still take up their space and the columns stay aligned.
			if (!trendMode) {
				holder.line3UnitText.setVisibility(View.INVISIBLE);
				holder.line3SecondUnitText.setVisibility(View.INVISIBLE);
			}

		}

	}

	/**
	 * Rows bound before this call keep their widths until they are bound again.
	 */
	public void setTableWidth(int width) {
		this.tableWidth = width;
	}

	/**
	 * Return the number of rows in the table.
	 * 
	 * @return int The number of rows in the table.
	 */
	@Override
	public int getCount() {
		return records.size();
	}

	/**
	 * Gets the position #.
	 * 
	 * @param position
	 *            The # of the row we wish to get.
	 * @return int The position #.
	 */
	@Override
	public Object getItem(int position) {
		// Returns the index itself, not the DataRecord, so callers get the position back.
		return position;
	}

	/**
	 * Gets the item ID associated with the specified position.
	 * 
	 * @param position
	 *            The position to get the item associated with.
	 * 
	 * @return int The item ID (position).
	 */
	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Get a View that displays the data at the specified position in the data set. This basically
	 * tells each row how it will display itself using a RecordViewHolder.
	 * 
	 * @param position
	 *            The position of the item within the adapter's data set of the item whose view we
	 *            want.
	 * @param convertView
	 *            The view we are reusing.
	 * @param parent
	 *            The parent that this view will eventually be attached to.
	 * 
	 * @return A View corresponding to the data at the specified position.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		RecordViewHolder holder;

		// A row is inflated only when there is no recycled view; otherwise the cached holder is
		// read from the tag, which avoids repeated findViewById calls.
		if (convertView == null) {

			convertView = inflater.inflate(R.layout.data_list_item, null);

			holder = new RecordViewHolder();

			holder.dateText = (TextView) convertView.findViewById(R.id.ListItem_Date);
			holder.weightText = (TextView) convertView.findViewById(R.id.ListItem_Weight);
			holder.weightValueText = (TextView) convertView
					.findViewById(R.id.ListItem_Weight_Value);
			holder.weightUnitText = (TextView) convertView.findViewById(R.id.ListItem_Weight_Unit);
			holder.weightValue2Text = (TextView) convertView
					.findViewById(R.id.ListItem_Weight_Value2);
			holder.weightUnit2Text = (TextView) convertView.findViewById(R.id.ListItem_Weight_Unit2);
			holder.tagText = (TextView) convertView.findViewById(R.id.ListItem_Tag);
			holder.line3Text = (TextView) convertView.findViewById(R.id.ListItem_Line3_2);
			holder.line3UnitText = (TextView) convertView.findViewById(R.id.ListItem_Line3_2_unit);
			holder.line3SecondText = (TextView) convertView.findViewById(R.id.ListItem_Line3_3);
			holder.line3SecondUnitText = (TextView) convertView
					.findViewById(R.id.ListItem_Line3_3_unit);
			convertView.setTag(holder);
		} else {
			holder = (RecordViewHolder) convertView.getTag();
		}
		// Runs on every bind because a recycled row may come from before setTableWidth was called.
		applyColumnWidths(holder);
		// The list is raw, so every element must be a DataRecord or this cast throws.
		DataRecord row = (DataRecord) records.get(position);
		holder.dateText.setText(row.name);
		holder.weightText.setText(row.unit);
		holder.weightValueText.setText(String.valueOf(row.value));
		// Invalid records hide the date line with GONE, which removes its space from the row.
		if (row.valid) {
			holder.dateText.setVisibility(View.VISIBLE);

		} else {
			holder.dateText.setVisibility(View.GONE);
		}

		// Always prints exactly one fraction digit; for example, 1.26 becomes "1.3" and 2 becomes
		// "2.0".
		NumberFormat formatter = NumberFormat.getNumberInstance(Locale.CHINA);
		formatter.setMaximumFractionDigits(1);
		formatter.setMinimumFractionDigits(1);
		// A non-negative minValue gets an explicit "+" and one color, while a negative one is
		// shown as its absolute value in another color; for example, -0.54 shows as "0.5", so only
		// the color tells the direction.
		if (row.minValue >= 0) {
			holder.weightValue2Text.setText("+" + formatter.format(row.minValue));
			holder.weightValue2Text.setTextColor(0xFFE60012);
		} else {
			holder.weightValue2Text.setText(formatter.format(Math.abs(row.minValue)));
			holder.weightValue2Text.setTextColor(0xFF0AD60A);
		}
		// The height is read on every bind and defaults to 170 when it was never saved.
		SharedPreferences userSettings = context.getSharedPreferences("user_info", 0);

		float heightF = userSettings.getFloat("height", 170);
		if (trendMode) {
			// The trend value is printed raw with String.valueOf, while the delta is formatted;
			// for example, value 65.3 and maxValue 65.0 give a delta of "0.3".
			holder.line3Text
					.setText(context.getText(R.string.datelist_trend) + String.valueOf(row.maxValue));
			holder.line3SecondText.setText(context.getText(R.string.datelist_delta)
					+ formatter.format(row.value - row.maxValue));
		} else {
			// BMI is value / (h/100)²; for example, 65 at height 170 gives 65 / 1.7 / 1.7 ≈ 22.49,
			// shown as "22.5". No BMI is written when the height is zero or negative.
			if (heightF > 0) {
				float BMI = row.value / (heightF / 100) / (heightF / 100);
				holder.line3Text.setText(context.getText(R.string.datelist_bmi) + formatter.format(BMI));
			}

		}

		return (convertView);
	}

}
