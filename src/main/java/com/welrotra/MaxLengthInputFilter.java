/*
 * Limits the customize text field by accepting new input only while the existing text is shorter
 * than five characters, and otherwise inserting nothing.
 */
package com.welrotra;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * A special InputFilter class that stops input into the customizable spinner once its text has
 * reached five characters.
 * 
 */
class MaxLengthInputFilter implements InputFilter {

	final AddRecord activity;

	MaxLengthInputFilter(AddRecord context) {
		this.activity = context;
	}

	@Override
	public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart,
			int dend) {
		// Only the length before the edit is compared: with fewer than 5 characters present, the
		// whole inserted text is kept, and with 5 or more every insertion is dropped. Deletions
		// still work at any length because their source is already empty.
		return dest.length() < 5 ? source.subSequence(start, end) : "";
	}

}
