/*
 * Dialog button listener for the share screen. It ignores which button fired and works on the
 * activity's shared editText field.
 */
package com.welrotra;

import android.content.DialogInterface;

/** Clears the text once the user confirms. */
class ClearAllConfirmListener implements DialogInterface.OnClickListener {

	final weiboShareActivity activity;

	ClearAllConfirmListener(weiboShareActivity activity) {
		this.activity = activity;
	}

	public void onClick(DialogInterface dialog, int which) {
		activity.editText.setText("");
	}
}
