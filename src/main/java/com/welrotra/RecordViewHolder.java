/*
 * Caches the text views of one row, so an adapter can look them up once and keep them with the row
 * view.
 */
package com.welrotra;

import android.widget.TextView;

/**
 * The views of one data list row (layout data_list_item).
 */
class RecordViewHolder {
	TextView dateText;
	TextView weightText;
	TextView weightValueText;
	TextView weightUnitText;
	TextView weightValue2Text;
	TextView weightUnit2Text;
	TextView tagText;
	TextView line3Text;
	TextView line3UnitText;
	TextView line3SecondText;
	TextView line3SecondUnitText;
}
