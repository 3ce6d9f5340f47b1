/*
 * Shows two settings as checkboxes, loaded from preferences when the screen opens. The trend flag
 * comes from show_trend_record in img_disp, and the sync choice from sync_type in sync_info.
 * Changes are handled by TrendSwitchListener and SyncTypeSwitchListener, and the back button by
 * SettingCloseListener.
 */
package com.welrotra;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.CheckBox;
import android.widget.ImageButton;

public class SettingActivity extends Activity {
    private CheckBox trendCheckBox;
    private CheckBox syncCheckBox;
   
    private ImageButton backButton;      
  
    private boolean showTrend=false;
    private int SyncType=0;

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.setting);

        SharedPreferences pref = getSharedPreferences("img_disp", Context.MODE_PRIVATE);
       	showTrend = pref.getBoolean("show_trend_record", false);
        trendCheckBox = (CheckBox) findViewById(R.id.checkBox_trend);
        // The box is checked before its listener is attached, so restoring the stored value does
        // not fire the listener.
        trendCheckBox.setChecked(showTrend);
		TrendSwitchListener trendSwitchListener = new TrendSwitchListener (this);
        trendCheckBox.setOnCheckedChangeListener(trendSwitchListener);

        SyncType = getSharedPreferences("sync_info", Context.MODE_PRIVATE).getInt("sync_type", 0);
        syncCheckBox = (CheckBox) findViewById(R.id.checkBox_sync);
        // Any nonzero sync_type shows as checked, and only 0 shows as unchecked. As with the trend
        // box, this happens before the listener is set.
        if (SyncType==0)
            syncCheckBox.setChecked(false);
       	else 
       		syncCheckBox.setChecked(true);
              
        SyncTypeSwitchListener syncTypeSwitchListener = new SyncTypeSwitchListener(this);
        syncCheckBox.setOnCheckedChangeListener(syncTypeSwitchListener);
        
        backButton = (ImageButton) this.findViewById(R.id.display_setting_back);
        SettingCloseListener settingCloseListener = new SettingCloseListener(this);
        backButton.setOnClickListener(settingCloseListener);     
    }
    
}
