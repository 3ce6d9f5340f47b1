/*
 * Routes every click on the add-record screen to the owning AddRecord activity by view id. The
 * date text opens the date-time picker, OK saves the record, and Cancel finishes the activity with
 * RESULT_CANCELED. The two tab buttons swap their styling and which picker layout is visible, and
 * the wheel dialog buttons either copy the chosen date into the date field or only dismiss the
 * dialog. The listener keeps no state of its own and reads and writes the activity's
 * package-visible fields directly, so those fields must be set before the first click arrives.
 */
package com.welrotra;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

/**
 * A ClickListener for TextView, Buttons, and anything else that uses onClick()
 * 
 */
class AddRecordClickListener implements View.OnClickListener {

	/**
	 * Every branch goes through this activity; it is fixed at construction.
	 */
	final AddRecord activity;

	AddRecordClickListener(AddRecord context) {
		this.activity = context;
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.TAddRecord_TextView_Date2:
			TextView textView = (TextView) view;
			// The text currently shown is passed in so the picker can start from the date already
			// displayed.
			activity.showDateTimeDialog(textView.getText());
			break;

		case R.id.customize_spinner_select:
			// Opens managed dialog 1001, the same id that TagPickerListener removes once a tag has
			// been chosen.
			activity.showDialog(1001);
			break;
		case R.id.Linear_Button_OK:
			// 保存记录
			activity.saveRecord();

			break;
		case R.id.Linear_Button_Cancel:
			// 取消添加数据
			Intent intent = new Intent();
			// An empty Intent goes back with the cancel result, so the caller receives no data.
			activity.setResult(Activity.RESULT_CANCELED, intent);
			activity.finish();
			break;

		case R.id.btn_date_tab:
			// The chosen tab gets the radio_button_c background and text_color, and the other tab
			// is reset to tab_button_style and text_title_color.
			activity.dateTabButton.setBackgroundResource(R.drawable.radio_button_c);
			activity.dateTabButton.setTextColor(view.getResources().getColor(R.color.text_color));
			activity.timeTabButton.setBackgroundResource(R.drawable.tab_button_style);

			activity.timeTabButton.setTextColor(view.getResources().getColor(
					R.color.text_title_color));
			// Button styling is applied even when a layout is null; visibility is switched only
			// when both layouts exist.
			if (activity.timeTabLayout != null && activity.dateTabLayout != null) {
				activity.dateTabLayout.setVisibility(View.VISIBLE);
				activity.timeTabLayout.setVisibility(View.GONE);
			}
			break;
		case R.id.btn_time_tab:
			activity.timeTabButton.setBackgroundResource(R.drawable.radio_button_c);
			activity.timeTabButton.setTextColor(view.getResources().getColor(R.color.text_color));
			activity.dateTabButton.setBackgroundResource(R.drawable.tab_button_style);
			activity.dateTabButton.setTextColor(view.getResources().getColor(
					R.color.text_title_color));
			if (activity.timeTabLayout != null && activity.dateTabLayout != null) {
				activity.dateTabLayout.setVisibility(View.GONE);
				activity.timeTabLayout.setVisibility(View.VISIBLE);
			}
			break;

		case R.id.wheel_btn_ok:
			// Writes the wheels' date text into the date field before closing the dialog; the
			// cancel branch below closes it without touching the field.
			TextView date = (TextView) activity.findViewById(R.id.TAddRecord_TextView_Date2);
			date.setText(activity.getDateText());
			activity.dateDialog.cancel();
			break;

		case R.id.wheel_btn_cancel:
			activity.dateDialog.cancel();
			break;

		default:
			break;
		}
	}
};
