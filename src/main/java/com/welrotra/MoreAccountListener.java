/*
 * Opens a screen for a tapped row of the account list in MoreActivity. Position 0 goes to
 * RegisterActivity and 1 to PersonInfo; any other position is ignored.
 */
package com.welrotra;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class MoreAccountListener implements AdapterView.OnItemClickListener {
	final MoreActivity activity;
	
	MoreAccountListener(MoreActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int pos,
			long id) {
		switch (pos) {
		case 0:
			Intent i = new Intent(activity, RegisterActivity.class);
			activity.startActivity(i);
			break;
		case 1:
			Intent i2 = new Intent(activity, PersonInfo.class);
			activity.startActivity(i2);
			break;
		default:
			break;
		}
	}
}
