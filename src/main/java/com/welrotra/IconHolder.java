/*
 * Holds the icon and label views of one IconListAdapter row, kept as the row's tag for reuse.
 */
package com.welrotra;

import android.widget.ImageView;
import android.widget.TextView;

class IconHolder {
	final IconListAdapter owner;
	ImageView icon;
	TextView label;
	
	IconHolder(IconListAdapter owner) {
		this.owner = owner;
	}
}
