/*
 * Holds the four text views of one MaterialGridAdapter row, as a left pair and a right pair, kept
 * as the row's tag.
 */
package com.welrotra;

import android.widget.TextView;

class MaterialGridHolder {
	final MaterialGridAdapter owner;
	TextView leftTitle;
	TextView leftSubtitle;
	TextView rightTitle;
	TextView rightSubtitle;
	
	MaterialGridHolder(MaterialGridAdapter owner) {
		this.owner = owner;
	}
}
