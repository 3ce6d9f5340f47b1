/*
 * Dialog button listener for the share screen. SendTask attaches a picture only while picFrame is
 * visible, so hiding the frame and blanking picPath together drop the picture from the next send.
 */
package com.welrotra;

import android.content.DialogInterface;
import android.view.View;

/** Hides the picture and forgets it, so that only the text is sent, once the user confirms. */
class DeletePicConfirmListener implements DialogInterface.OnClickListener {

	final weiboShareActivity activity;

	DeletePicConfirmListener(weiboShareActivity activity) {
		this.activity = activity;
	}

	public void onClick(DialogInterface dialog, int which) {
		activity.picFrame.setVisibility(View.GONE);
		activity.picPath = "";
	}
}
