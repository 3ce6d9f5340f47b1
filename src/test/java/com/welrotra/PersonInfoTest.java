/*
 * Robolectric tests for the personal-info form. Valid input is saved to user_info, closes the
 * screen, and is read back into a second copy of the screen. A height that is not a number shows
 * an error, keeps the screen open and writes nothing.
 */
package com.welrotra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PersonInfoTest {

	static String text(PersonInfo p, int id) {
		return ((TextView) p.findViewById(id)).getText().toString();
	}

	@Test
	public void savedInfoReachesUserInfoAndShowsOnReopen() {
		PersonInfo p = Robolectric.setupActivity(PersonInfo.class);
		((EditText) p.findViewById(R.id.person_name)).setText("张三");
		((EditText) p.findViewById(R.id.person_height)).setText("175");
		((EditText) p.findViewById(R.id.person_target_weight)).setText("65.5");
		((DatePicker) p.findViewById(R.id.person_birthday)).updateDate(1985, 4, 20);
		// DatePicker months start at 0, so month 4 is May and the text reads 1985-05-20.
		assertEquals("1985-05-20", text(p, R.id.person_birthday_text));
		p.findViewById(R.id.person_info_save).performClick();
		assertEquals(p.getString(R.string.personal_info_save_suc), ShadowToast.getTextOfLatestToast());
		assertTrue(p.isFinishing());
		SharedPreferences user = p.getSharedPreferences("user_info", 0);
		// Height and target weight are stored as floats in user_info.
		assertEquals(175f, user.getFloat("height", 0), 0);
		assertEquals(65.5f, user.getFloat("target_weight", 0), 0);

		PersonInfo again = Robolectric.setupActivity(PersonInfo.class);
		assertEquals("张三", text(again, R.id.person_name));
		// The reopened form shows the stored float, so height 175 comes back as "175.0".
		assertEquals("175.0", text(again, R.id.person_height));
		assertEquals("65.5", text(again, R.id.person_target_weight));
		assertEquals("1985-05-20", text(again, R.id.person_birthday_text));
	}

	@Test
	public void heightNotANumberIsNotSaved() {
		PersonInfo p = Robolectric.setupActivity(PersonInfo.class);
		((EditText) p.findViewById(R.id.person_height)).setText("abc");
		p.findViewById(R.id.person_info_save).performClick();
		assertEquals(p.getString(R.string.personal_info_number_error),
				ShadowToast.getTextOfLatestToast());
		assertFalse(p.isFinishing());
		// The failed save stores no height key at all, not even a default.
		assertFalse(p.getSharedPreferences("user_info", 0).contains("height"));
	}
}
