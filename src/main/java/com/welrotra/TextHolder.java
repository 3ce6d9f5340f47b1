/*
 * Holds the title view of one TextListAdapter row, kept as the row's tag.
 */
package com.welrotra;

import android.widget.TextView;

class TextHolder {
	final TextListAdapter owner;
	TextView title;
	
	TextHolder(TextListAdapter owner) {
		this.owner = owner;
	}
}
