/*
 * Holds one list row's child views, so a recycled row skips repeated findViewById lookups.
 */
package com.welrotra;

import android.widget.ImageView;
import android.widget.TextView;

//包装类
class ViewHolder {
    TextView dateView;
    TextView tagView;
    TextView weightView;
    TextView commentView;
    ImageView emotionView;
	
	ViewHolder(FootprintAdapter adapter) {
		
	}
}
