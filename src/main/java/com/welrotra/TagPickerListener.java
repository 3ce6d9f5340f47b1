/*
 * Handles a choice in the tag dialog: it copies the tag at the chosen index from R.array.tags into
 * the customize EditText, then removes dialog 1001.
 */
package com.welrotra;

import android.content.DialogInterface;
import android.widget.EditText;

/**
 * An OnClickListener for the tag selection dialog
 * 
 */
class TagPickerListener implements DialogInterface.OnClickListener {

	final AddRecord activity;

	// keeps track of which item is selected
	private int selectedIndex = 0;

	TagPickerListener(AddRecord context) {
		this.activity = context;
		selectedIndex = 0;
	}

	/**
	 * When a tag is chosen, set the EditText's text to that tag and remove the dialog
	 */
	@Override
	public void onClick(DialogInterface dialog, int which) {
		this.selectedIndex = which;
		EditText customize = (EditText) activity.findViewById(R.id.customize_spinner_edittext);
		customize.setText(activity.getResources().getStringArray(R.array.tags)[which]);
		// removeDialog discards the managed dialog instead of only hiding it, so the next
		// showDialog(1001) builds it again.
		activity.removeDialog(1001);
	}
}
