/*
 * Tapping a row in the data list passes that row's position to the activity's startEditRecord; the
 * view and row id are ignored.
 */
package com.welrotra;

import android.view.View;
import android.widget.AdapterView;

class DatalistItemClickListener implements AdapterView.OnItemClickListener {
	
	final DatalistActivity activity;

	DatalistItemClickListener(DatalistActivity a) {
		activity = a;
	}

	@Override
	public void onItemClick(AdapterView parent, View v, int position, long id) {
		activity.startEditRecord(position);
	}

}
