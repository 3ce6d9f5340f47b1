/*
 * Checks that SettingActivity's two check boxes write their settings to shared preferences as soon
 * as they are toggled, and that a fresh instance shows them checked. The stored values are read
 * while the activity is still open, so the writes must happen on check, not on exit. The back
 * button then only has to finish the screen.
 */
package com.welrotra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.widget.CheckBox;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

	@Test
	public void boxesStoreTheirSettingsAndShowThemOnReopen() {
		SettingActivity activity = Robolectric.setupActivity(SettingActivity.class);
		((CheckBox) activity.findViewById(R.id.checkBox_trend)).setChecked(true);
		((CheckBox) activity.findViewById(R.id.checkBox_sync)).setChecked(true);

		assertTrue(activity.getSharedPreferences("img_disp", Context.MODE_PRIVATE)
				.getBoolean("show_trend_record", false));
		// The sync box stores an int, 1 when checked, not a boolean.
		assertEquals(1, activity.getSharedPreferences("sync_info", Context.MODE_PRIVATE)
				.getInt("sync_type", 0));

		SettingActivity again = Robolectric.setupActivity(SettingActivity.class);
		assertTrue(((CheckBox) again.findViewById(R.id.checkBox_trend)).isChecked());
		assertTrue(((CheckBox) again.findViewById(R.id.checkBox_sync)).isChecked());
		again.findViewById(R.id.display_setting_back).performClick();
		assertTrue(again.isFinishing());
	}
}
