/*
 * Edits the personal data kept in the shared preferences "user_info". onCreate loads the saved
 * values into the fields and the birthday picker. The save button goes to PersonInfoSaveListener
 * and the picker's changes go to PersonInfoDateListener. saveInfo checks both numbers before it
 * writes anything, and the GFAgent calls report pauses and resumes to that statistics SDK.
 */
package com.welrotra;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.InputFilter;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.gfan.sdk.statitistics.GFAgent;

/**
 * Personal data kept in "user_info": name, nickname, birthday, and the height and target weight
 * that the list's BMI and the chart's target line read.
 */
public class PersonInfo extends Activity {
	private EditText nameText;
	private EditText nicknameText;
	private EditText heightText;
	private EditText targetText;
	private DatePicker birthdayPicker;

	/**
	 * DatePicker months count from 0, so one is added before padding. For example, year 1990,
	 * month 0 and day 1 show as 1990-01-01.
	 */
	void updateBirthdayText() {
		((TextView) findViewById(R.id.person_birthday_text)).setText(birthdayPicker.getYear() + "-"
				+ TimeUtil.formatTwoDigits(birthdayPicker.getMonth() + 1) + "-"
				+ TimeUtil.formatTwoDigits(birthdayPicker.getDayOfMonth()));
	}

	/** Returns false, with a toast, when the height or the target weight is not a number. */
	boolean saveInfo() {
		// The target starts at 0, so an empty target field saves 0, which onCreate reads as no
		// target. An empty height fails parseFloat and stops the save.
		float height, target = 0;
		try {
			height = Float.parseFloat(heightText.getText().toString());
			if (targetText.getText().length() > 0)
				target = Float.parseFloat(targetText.getText().toString());
		} catch (NumberFormatException e) {
			Toast.makeText(this, R.string.personal_info_number_error, Toast.LENGTH_LONG).show();
			return false;
		}
		// Nothing is written when either number fails, so a bad entry leaves the stored values as
		// they were.
		SharedPreferences.Editor editor = getSharedPreferences("user_info", 0).edit();
		editor.putString("name", nameText.getText().toString());
		editor.putString("nickname", nicknameText.getText().toString());
		editor.putInt("birth_year", birthdayPicker.getYear());
		// The month is stored zero-based, as DatePicker gives it, and is passed back to init
		// unchanged.
		editor.putInt("birth_month", birthdayPicker.getMonth());
		editor.putInt("birth_day", birthdayPicker.getDayOfMonth());
		editor.putFloat("height", height);
		editor.putFloat("target_weight", target);
		editor.commit();
		return true;
	}

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.person_info);
		SharedPreferences pref = getSharedPreferences("user_info", 0);

		nameText = (EditText) findViewById(R.id.person_name);
		// Each setFilters call replaces any filters already on the field. The length rules live in
		// NameLengthFilter and NicknameLengthFilter.
		nameText.setFilters(new InputFilter[] { new NameLengthFilter(this) });
		nameText.setText(pref.getString("name", ""));
		nicknameText = (EditText) findViewById(R.id.person_nickname);
		nicknameText.setFilters(new InputFilter[] { new NicknameLengthFilter(this) });
		nicknameText.setText(pref.getString("nickname", ""));
		heightText = (EditText) findViewById(R.id.person_height);
		targetText = (EditText) findViewById(R.id.person_target_weight);
		// The height is shown only if one was ever saved, so a first visit shows an empty field
		// rather than 0.0.
		if (pref.contains("height"))
			heightText.setText(String.valueOf(pref.getFloat("height", 0)));
		// A stored target of 0 or less counts as unset and leaves the field empty.
		if (pref.getFloat("target_weight", 0) > 0)
			targetText.setText(String.valueOf(pref.getFloat("target_weight", 0)));

		birthdayPicker = (DatePicker) findViewById(R.id.person_birthday);
		// The defaults give 1 January 1990 on a first visit.
		birthdayPicker.init(pref.getInt("birth_year", 1990), pref.getInt("birth_month", 0),
				pref.getInt("birth_day", 1), new PersonInfoDateListener(this));
		updateBirthdayText();

		findViewById(R.id.person_info_save).setOnClickListener(new PersonInfoSaveListener(this));
		findViewById(R.id.person_info_back).setOnClickListener(new PersonInfoCloseListener(this));
	}

	@Override
	protected void onPause() {
		super.onPause();
		GFAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		GFAgent.onResume(this);
	}
}
