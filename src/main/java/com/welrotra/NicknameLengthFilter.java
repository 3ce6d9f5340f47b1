/*
 * Input filter for a PersonInfo text field that stops new input once the field holds five
 * characters.
 */
package com.welrotra;

import android.text.InputFilter;
import android.text.Spanned;

class NicknameLengthFilter implements InputFilter {
	final PersonInfo activity;
	
	NicknameLengthFilter(PersonInfo activity) {
		this.activity = activity;
	}

	// Accepts input only while the field holds fewer than five characters.
	@Override
	public CharSequence filter(CharSequence source, int start, int end,
			Spanned dest, int dstart, int dend) {
		// Deletions still go through at the limit, because their source is empty.
		if (dest.length() < 5) {
			return source.subSequence(start, end);
		}
		return "";
	}
}
