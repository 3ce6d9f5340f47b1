/*
 * Text watcher for the share editor. Only afterTextChanged acts: it writes the remaining count
 * into textLimit after each edit.
 */
package com.welrotra;

import android.text.Editable;
import android.text.TextWatcher;

/** Shows how many of the 140 characters are left. */
class TextLimitWatcher implements TextWatcher {

	final weiboShareActivity activity;

	TextLimitWatcher(weiboShareActivity activity) {
		this.activity = activity;
	}

	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	public void afterTextChanged(Editable s) {
		// The count goes negative once the text passes the limit; for example, 150 characters show
		// -10.
		activity.textLimit.setText(String.valueOf(140 - s.length()));
	}
}
