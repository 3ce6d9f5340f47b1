/*
 * Tap listener for the data list. It opens the editor for the tapped record through
 * DatalistActivity.startEditRecord.
 */
package com.welrotra;

import android.view.View;
import android.widget.AdapterView;

class FootprintItemClickListener implements AdapterView.OnItemClickListener {
	final DatalistActivity activity;

	FootprintItemClickListener(DatalistActivity da) {
		activity = da;
	}

	/**
	 * The list position is passed as the record index; the row id is ignored.
	 */
	public void onItemClick(AdapterView adapter, View view, int index, long id) {
		activity.startEditRecord(index);
	}
}
