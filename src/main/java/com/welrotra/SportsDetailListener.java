/*
 * Shows a dialog with the title and description of the tapped sports row. Both are read from the
 * activity's subjects and descriptions arrays at the row position, so each array needs an entry
 * for every row.
 */
package com.welrotra;

import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.TextView;

class SportsDetailListener implements AdapterView.OnItemClickListener {
	final SportsActivity activity;
	
	SportsDetailListener(SportsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
		Dialog dialog = new Dialog(activity, R.style.fullscren_float_dialog);
		LayoutInflater inflater = LayoutInflater.from(activity);
		View v = inflater.inflate(R.layout.sports_desc_dialog, null);
		TextView desc = (TextView)v.findViewById(R.id.sports_item_description);
		desc.setText(activity.descriptions[pos]);
		TextView title = (TextView)v.findViewById(R.id.sports_item_title);
		title.setText(activity.subjects[pos]);
		
		if (inflater != null && dialog != null && v != null) {
			// The content view is set before the window attributes are read. Those attributes are
			// passed to setFullWidth before the dialog is shown, and a touch outside the dialog
			// closes it.
			dialog.setContentView(v);
			dialog.setCanceledOnTouchOutside(true);
			WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
			activity.setFullWidth(params);
			dialog.show();
		}
	}
}
