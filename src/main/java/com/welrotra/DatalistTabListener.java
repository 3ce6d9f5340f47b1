/*
 * Switches between the two tabs of a data list screen. A click on either tab button restyles both
 * buttons, then shows one list and hides the other. The buttons and lists are read from fields of
 * the held activity, so those fields must be set before any click arrives.
 */
package com.welrotra;

import android.view.View;

class DatalistTabListener  implements  View.OnClickListener {
    final DatalistActivity datalistActivity;
    DatalistTabListener (DatalistActivity a) { datalistActivity = a; }
    
    public void onClick(View v) {
    	// Clicks from views with any other id fall to the empty default and change nothing.
    	switch(v.getId()) {
    	case R.id.btn_data_list:
    		// The selected tab gets radio_button_c with text_color, and the other tab gets
    		// tab_button_style with text_title_color.
    		datalistActivity.recordTabButton.setBackgroundResource(R.drawable.radio_button_c);
    		datalistActivity.recordTabButton.setTextColor(v.getResources().getColor(R.color.text_color));
    		datalistActivity.footprintTabButton.setBackgroundResource(R.drawable.tab_button_style);
    		datalistActivity.footprintTabButton.setTextColor(v.getResources().getColor(R.color.text_title_color));		
    		datalistActivity.recordList.setVisibility(View.VISIBLE);
    		// GONE rather than INVISIBLE, so the hidden list takes no layout space.
    		datalistActivity.footprintList.setVisibility(View.GONE);
    		break;
    	case R.id.btn_data_footprint:
    		datalistActivity.footprintTabButton.setBackgroundResource(R.drawable.radio_button_c);
    		datalistActivity.footprintTabButton.setTextColor(v.getResources().getColor(R.color.text_color));
    		datalistActivity.recordTabButton.setBackgroundResource(R.drawable.tab_button_style);
    		datalistActivity.recordTabButton.setTextColor(v.getResources().getColor(R.color.text_title_color));
    		datalistActivity.recordList.setVisibility(View.GONE);
    		datalistActivity.footprintList.setVisibility(View.VISIBLE);
    		break;
    	default:
    		
    	}
    	
    }
}
