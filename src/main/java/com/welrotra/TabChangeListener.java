/*
 * On each tab switch, shows the new tab's id as the activity title in the title colour. For the
 * tab whose id matches 数据 (case ignored), it also shows a short help toast.
 */
package com.welrotra;

import android.widget.TabHost;
import android.widget.Toast;

class TabChangeListener implements TabHost.OnTabChangeListener {
	
		final MainActivity activity; // Reference to outer class
		private final TabHost tabHost;
		
	    TabChangeListener(MainActivity activity, TabHost tabHost) {
	        this.activity = activity;
	        this.tabHost = tabHost;
	    }
	    
        public void onTabChanged(String tabId) {
            activity.titleText.setText(tabId);
            activity.titleText.setTextColor(activity.getResources().getColor(R.color.text_title_color));

            tabHost.toString();
            if(tabId.compareToIgnoreCase("数据") == 0){
                Toast.makeText(activity, R.string.datelist_help_notes, Toast.LENGTH_SHORT).show();

            }
        }
    }
