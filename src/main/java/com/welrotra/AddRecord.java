/*
 * Collects a body weight, a tag and a date-time, saves them through WeightDatabase, can push the
 * new record to a sync server, and returns the values to the caller in a result Intent before
 * finishing. When launched with "date" and "tag" extras it pre-fills the form for editing and
 * locks the tag and date. When launched for ACTION_CREATE_SHORTCUT it only answers with a shortcut
 * description. The date row opens a dialog of year, month, day, month-day, hour and minute wheels
 * registered with AddRecordWheelListener; its change handlers keep the day lists matched to the
 * chosen month. Dates pass between steps as text, so every parse pattern must match the format
 * written by the step before it.
 */
package com.welrotra;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.InputFilter;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.welrotra.wheel.ArrayWheelAdapter;
import com.welrotra.wheel.WheelAdapter;
import com.welrotra.wheel.WheelView;
import com.gfan.sdk.statitistics.GFAgent;

import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class AddRecord extends Activity {

    private TextView dateTextView;
    private Button okButton;
    private Button cancelButton;
    private AddRecordClickListener clickListener;
    private AddRecordWheelListener wheelListener;
    LinearLayout dateTabLayout;
    LinearLayout timeTabLayout;
    Button dateTabButton;
    Button timeTabButton;
    Dialog dateDialog;
    private WheelView yearWheel;
    private WheelView monthWheel;
    private WheelView dayWheel;
    private WheelView timeDayWheel;
    private WheelView hourWheel;
    private WheelView minuteWheel;
    private TextView dateTimeTextView;

    /**
     * Inclusive upper bound checked by isValidWeight: a weight of 500 passes, 500.1 is rejected.
     */
    private final double maxWeight = 500;
    /**
     * The only id onCreateDialog answers, with the tag list; any other id gets null from it.
     */
    private final int dialogId = 1001;

    /**
     * Answers a launcher's ACTION_CREATE_SHORTCUT request. The returned Intent carries a launch
     * Intent for this same activity plus the shortcut's name and icon, and onCreate finishes right
     * after, so no form is shown.
     */
    private void createShortcut(){
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.setClassName(this, getClass().getName());
        intent.putExtra("com.welrotra.AddRecord", "Acme Provided This Shortcut");

        Intent bIntent = new  Intent();
        bIntent.putExtra(
                Intent.EXTRA_SHORTCUT_INTENT, intent);
        bIntent.putExtra(Intent.EXTRA_SHORTCUT_NAME, getString(R.string.addrecord_shortcut));

        Intent.ShortcutIconResource iconResource = Intent.ShortcutIconResource.fromContext(
                this, R.drawable.add_shortcut);

        bIntent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, iconResource);

        setResult(RESULT_OK, bIntent);
    }

    /**
     * Wires the form's listeners and fills it either with the current time or, in edit mode, with
     * the record passed in the extras. clickListener must already exist, which is why onCreate
     * builds it first.
     */
    private void initViews(int dialogId) {

        final EditText weightText = (EditText)findViewById(R.id.AddRecord_Weight);
        weightText.setFilters(new InputFilter[] {new MaxLengthInputFilter(AddRecord.this)});

        final EditText tagText = (EditText)findViewById(R.id.customize_spinner_edittext);
        final ImageButton tagPickerButton = (ImageButton)findViewById(R.id.customize_spinner_select);
        tagPickerButton.setOnClickListener(clickListener);

        Calendar cal = Calendar.getInstance();

        final Bundle extras = getIntent().getExtras();
        // check if is from edit record
        if (extras!=null ) {
            String date =  extras.getString("date");
            String tag = extras.getString("tag");
            // getDouble yields 0.0 when the key is absent, so an edit intent without "weight"
            // shows "0.0".
            double weight =  extras.getDouble("weight");
            if (date!=null && tag!=null) {
                weightText.setText(String.valueOf(weight));
                tagText.setText(tag);
                // An edited record keeps its tag, so the text field and the picker button are
                // disabled and the button is hidden.
                tagText.setEnabled(false);
                tagText.setClickable(false);
                tagPickerButton.setClickable(false);
                tagPickerButton.setEnabled(false);
                tagPickerButton.setVisibility(View.INVISIBLE);
                SimpleDateFormat datefmt = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                // Short values carry no time part. "2024-03-05" has 10 characters and uses the
                // date-only pattern, while "2024-03-05 09:07:00" keeps the full one.
                if (date.length()<11) datefmt.applyPattern("yyyy-MM-dd");
                try {
                    Date dateValue = datefmt.parse(date);
                    cal.setTime(dateValue);
                } catch (ParseException e) {
                    Log.v("date parse error", date);
                    return;
                }
            }
        }

        dateTextView = (TextView)findViewById(R.id.TAddRecord_TextView_Date2);
        // The date can only be changed when no record is being edited.
        if (extras==null || extras.getString("date")==null || extras.getString("tag")==null)
            dateTextView.setOnClickListener(clickListener);

        // cal holds the parsed record time in edit mode and the current time otherwise.
        updateDateText(cal);

        okButton = (Button)findViewById(R.id.Linear_Button_OK);
        okButton.setOnClickListener(clickListener);

        cancelButton = (Button)findViewById(R.id.Linear_Button_Cancel);
        cancelButton.setOnClickListener(clickListener);
    }

    /**
     * Binds the date tab's wheels and fills them from date, or from the current time when date is
     * null. The year list starts at 1970, so its index is year - 1970 (2024 → 54); month and day
     * indexes are value minus one.
     */
    private void initDateTab(View contentView, Date date) {
		dateTabLayout = (LinearLayout) contentView
				.findViewById(R.id.layout_date_tab);
		dateTabButton = (Button) contentView
				.findViewById(R.id.btn_date_tab);
		yearWheel = (WheelView) contentView
				.findViewById(R.id.wheel_year);
		monthWheel = (WheelView) contentView
				.findViewById(R.id.wheel_month);
		dayWheel = (WheelView) contentView.findViewById(R.id.wheel_day);
		dateTimeTextView = (TextView) contentView
				.findViewById(R.id.tv_data_time);

        Calendar cal = Calendar.getInstance();
        if (date!=null)
            cal.setTime(date);
        int year = cal.get(Calendar.YEAR);
        int month = cal.get(Calendar.MONTH)+1;
        int day = cal.get(Calendar.DAY_OF_MONTH);

        // 100 entries cover the years 1970 to 2069 only.
        String[] years = new String[100];
        for (int i = 0; i < years.length; i++) {
            years[i] = (1970+i) + " 年";
        }
        yearWheel.setVisibleItems(5);
        yearWheel.setCyclic(true);
        yearWheel.setAdapter(new ArrayWheelAdapter(years));
        yearWheel.setCurrentItem(year-1970);

        String[] months = new String[12];
        for (int i = 0; i < months.length; i++) {
            months[i] = TimeUtil.formatTwoDigits(i + 1) + " 月";
        }
        monthWheel.setVisibleItems(5);
        monthWheel.setCyclic(true);
        monthWheel.setAdapter(new ArrayWheelAdapter(months));
        monthWheel.setCurrentItem(month-1);

        // days in the selected month
        int maxDay = 31;
        // Months up to July have 31 days when odd, and months from August have 31 when even. So 4
        // (April) and 9 (September) get 30, while 8 (August) keeps 31.
        if (month <= 7 ? month % 2 == 0 : month % 2 != 0) maxDay = 30;
        if (month == 2)  {
            // Any year divisible by 4 gives February 29 days here: 2024 → 29, 2023 → 28.
            if (year%4 == 0) {
                maxDay = 29;
            }
            else {
                maxDay = 28;
            }
        }
        String[] days = new String[maxDay];
        for (int i = 0; i < days.length; i++) {
            days[i] = TimeUtil.formatTwoDigits(i + 1) + " 日";
        }
        dayWheel.setVisibleItems(5);
        dayWheel.setCyclic(true);
        dayWheel.setAdapter(new ArrayWheelAdapter(days));
        dayWheel.setCurrentItem(day-1);


        yearWheel.addChangingListener(wheelListener);
        monthWheel.addChangingListener(wheelListener);
        dayWheel.addChangingListener(wheelListener);


    }

    /**
     * Stretches the dialog to the display's full pixel width by writing into the LayoutParams
     * passed in, which showDateTimeDialog takes from the dialog's window.
     */
    private void adjustDialogWidth(android.view.WindowManager.LayoutParams params) {
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        Rect rect = new Rect();
        getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
        params.width = dm.widthPixels;
    }

    /**
     * Only February's length depends on the year, so other months leave the day lists alone. The
     * current day index is clamped to the new length: 29 February 2024 (index 28) moved to 2023
     * becomes index 27, 28 February. The month-day wheel gets the same length and index so both
     * wheels stay aligned.
     */
    final void onYearChanged(WheelView view, int oldValue, int newValue) {
        int year = newValue + 1970;
        int month = monthWheel.getCurrentItem()+1;

        if (month == 2) {
            int maxday = 28;
            if (year%4 == 0) maxday = 29;
            String[] days = new String[maxday];
            for (int i = 0; i < days.length; i++) {
                days[i] = (i+1) + " 日";
            }
            int dayidx = Math.min(dayWheel.getCurrentItem(), maxday - 1);
            dayWheel.setAdapter(new ArrayWheelAdapter(days));
            dayWheel.setCurrentItem(dayidx, false);

            String[] timedays = new String[maxday];
            for (int i = 0; i < days.length; i++) {
                timedays[i] = month + "-" + (i+1);
            }
            timeDayWheel.setAdapter(new ArrayWheelAdapter(timedays));
            timeDayWheel.setCurrentItem(dayidx, false);
        }

    }

    /**
     * Rebuilds both day lists for the new month with the same length rule as initDateTab and
     * clamps the day index. 31 January (index 30) changed to April (30 days) lands on index 29, 30
     * April. timeDayWheel must already be bound by initTimeTab before this runs.
     */
    final void onMonthChanged(WheelView view, int oldValue, int newValue) {
        int year = yearWheel.getCurrentItem()+1970;
        int month = newValue + 1;

        int maxday = 31;
        if (month <= 7 ? month % 2 == 0 : month % 2 != 0)
            maxday = 30;
        if (month == 2) {
            if (year % 4 == 0) {
                maxday = 29;
            } else {
                maxday = 28;
            }
        }
        String[] days = new String[maxday];
        for (int i = 0; i < days.length; i++) {
            days[i] = (i + 1) + " 日";
        }
        int dayidx = Math.min(dayWheel.getCurrentItem(), maxday - 1);
        dayWheel.setAdapter(new ArrayWheelAdapter(days));
        dayWheel.setCurrentItem(dayidx, false);

        // Labels pair month and day, e.g. "4-30", so the time tab shows which date the hour and
        // minute belong to.
        String[] timedays = new String[maxday];
        for (int i = 0; i < days.length; i++) {
            timedays[i] = month + "-" + (i+1);
        }
        timeDayWheel.setAdapter(new ArrayWheelAdapter(timedays));
        timeDayWheel.setCurrentItem(dayidx, false);

    }

    /**
     * Index i on the day wheel and on the month-day wheel both mean day i + 1, so copying the
     * index keeps the two tabs on the same day.
     */
    final void onDayChanged(WheelView view, int oldValue, int newValue) {
        timeDayWheel.setCurrentItem(newValue, false);
    }

    /**
     * Copies a day picked on the time tab back to the date tab's day wheel, using the same shared
     * index.
     */
    final void onTimeDayChanged(WheelView view, int oldValue, int newValue) {
        dayWheel.setCurrentItem(newValue, false);
    }

    final void onHourChanged(WheelView view, int oldValue, int newValue) {
    }

    final void onMinuteChanged(WheelView view, int oldValue, int newValue) {
    }

    /**
     * Builds one string from the five wheel labels and reparses it. The variable year accumulates
     * all of them: "2024 年" + "03 月" + "05 日" + "09 时" + "07 分" gives "2024 年03 月05 日09 时07 分",
     * which the first pattern reads. Labels are joined with no separator, so each label's trailing
     * unit and space must stay in step with this pattern.
     */
    final void updateDateTimeText() {
        String year = yearWheel.getAdapter().getItem(yearWheel.getCurrentItem());
        WheelAdapter monthAdapter = monthWheel.getAdapter();
        year += monthAdapter.getItem(monthWheel.getCurrentItem());
        WheelAdapter dayAdapter = dayWheel.getAdapter();
        year += dayAdapter.getItem(dayWheel.getCurrentItem());
        WheelAdapter hourAdapter = hourWheel.getAdapter();
        year += hourAdapter.getItem(hourWheel.getCurrentItem());
        WheelAdapter minuteAdapter = minuteWheel.getAdapter();
        year += minuteAdapter.getItem(minuteWheel.getCurrentItem());

        SimpleDateFormat datefmt = new SimpleDateFormat("yyyy 年MM 月dd 日HH 时mm 分");
        try {
            Date timeValue = datefmt.parse(year);
            // "E" inserts the weekday name in the default locale, so the line reads 2024年03月05日,
            // the weekday, then 09时07分.
            datefmt.applyPattern("yyyy年MM月dd日 E, HH时mm分");
            String showstr = datefmt.format(timeValue);
            dateTimeTextView.setText(showstr);

        } catch (ParseException e) {
            Log.v("date parse error", year);
            return;
        }
    }

    /**
     * Reverses updateDateTimeText. It reads the summary line back and rewrites it in the
     * "yyyy-MM-dd  HH:mm" form that updateDateText writes to the main date row, e.g. "2024-03-05
     * 09:07". Returns null when the text does not parse, so a caller must check.
     */
    final String getDateText() {
        String date = dateTimeTextView.getText().toString();

        String formatdate = null;

        SimpleDateFormat datefmt = new SimpleDateFormat("yyyy年MM月dd日 E, HH时mm分");
        try {
            Date timeValue = datefmt.parse(date);
            datefmt.applyPattern("yyyy-MM-dd  HH:mm");
            formatdate = datefmt.format(timeValue);
        } catch (ParseException e) {
            Log.v("date parse error", date);
        }

        return formatdate;
    }

    /**
     * Writes the date row as "yyyy-MM-dd  HH:mm" with two spaces before the time. saveRecord and
     * showDateTimeDialog parse the row with that exact pattern, so changing the layout here means
     * changing both.
     */
    private void updateDateText(Calendar cal)
    {
        int year = cal.get(Calendar.YEAR);
        int month = cal.get(Calendar.MONTH)+1;
        int day = cal.get(Calendar.DAY_OF_MONTH);

        int hour = cal.get(Calendar.HOUR_OF_DAY);
        int minute = cal.get(Calendar.MINUTE);

        String dateStr = String.valueOf(TimeUtil.formatTwoDigits(year)) + "-"
                + String.valueOf(TimeUtil.formatTwoDigits(month)) + "-"
                + String.valueOf(TimeUtil.formatTwoDigits(day)) + "  "
                + String.valueOf(TimeUtil.formatTwoDigits(hour)) + ":"
                + String.valueOf(TimeUtil.formatTwoDigits(minute));

        dateTextView.setText(dateStr);
    }

    /**
     * Accepts only text that Double.parseDouble reads and that lies in 0..maxWeight inclusive: "0"
     * and "500" pass, while "-1", "500.1", "abc" and "" fail.
     */
    private boolean isValidWeight(String str)
    {
        if (str==null || str.length()<=0) return false;
        double weight;
        try {
            weight = Double.parseDouble(str);
        } catch (NumberFormatException e) {
            return false;
        }
        if (weight < 0 || weight > maxWeight) return false;
        return true;
    }

    /**
     * Validates, normalises and stores the record, then returns it to the caller. Each failed
     * check shows a centred toast, focuses the bad field and returns without saving, so the
     * activity stays open.
     */
    final void saveRecord()
    {
        final EditText weightText = (EditText)findViewById(R.id.AddRecord_Weight);
        String weight = weightText.getText().toString();
        if (!isValidWeight(weight)) {
            String msg = getResources().getString(R.string.add_record_input_weight_error);
            Toast toast = Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
            weightText.requestFocus();
            return;
        }

        final EditText tagText = (EditText)findViewById(R.id.customize_spinner_edittext);
        String tag = tagText.getText().toString();
        if (tag.length()<=0) {
            String msg = getResources().getString(R.string.add_record_input_tag_error);
            Toast toast = Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
            tagText.requestFocus();
            return;
        }

        // Rounds to exactly one decimal: "65.47" becomes "65.5" and "65" becomes "65.0". Values
        // are at most 500, so no grouping separator appears and the text parses back with
        // Double.parseDouble.
        NumberFormat numformat = NumberFormat.getNumberInstance(Locale.CHINA);
        numformat.setMaximumFractionDigits(1);
        numformat.setMinimumFractionDigits(1);

        weight = numformat.format(Double.parseDouble(weight));
        double value = Double.parseDouble(weight);

        TextView dateText = (TextView)findViewById(R.id.TAddRecord_TextView_Date2);
        String date = dateText.getText().toString();

        String formatdate = null;
        // Converts the row text to the stored form, "2024-03-05  09:07" → "2024-03-05 09:07:00".
        // initViews parses that stored form with its full pattern in edit mode.
        SimpleDateFormat datefmt = new SimpleDateFormat("yyyy-MM-dd  HH:mm");
        try {
            Date timeValue = datefmt.parse(date);
            datefmt.applyPattern("yyyy-MM-dd HH:mm:ss");
            formatdate = datefmt.format(timeValue);
        } catch (ParseException e) {
            Log.v("date parse error", date);
            return;
        }

        // The record is written locally before any sync, so a failed post still leaves it saved.
        WeightDatabase db = new WeightDatabase(this);
        db.saveWeight(formatdate, value, tag, TimeUtil.getCurrentTime(), 0);

        final SharedPreferences userinfo = getSharedPreferences("sync_info", 0);
        int sync_type = userinfo.getInt("sync_type", 0);
        // Sync runs only when the stored sync_type is 1; the default 0 skips it. The JSON uses the
        // "add" action and the last modify time read from db after the save, and the server reply
        // is applied only when postSync reports success.
        if (sync_type == 1)
        {
            String userName = userinfo.getString("username", null);
            String password = userinfo.getString("password", null);
            String modifyTime = db.getLastModify(formatdate, tag);
            WeightSyncClient client = new WeightSyncClient(db);
            client.setCredentials(userName, password);
            String json = client.buildSyncJson(false,
                                                formatdate,
                                                value,
                                                tag,
                                                modifyTime,
                                                "add");
            if (client.postSync(userName, password, json)) {
                String sresponse = client.getResponseBody();
                client.applySyncResponse(sresponse);
            }
        }

        // Returns the rounded weight, the stored date and the tag under the same keys initViews
        // reads, so the caller can reopen this screen on the record for editing.
        Intent mIntent = new Intent();
        Bundle mBundle = new Bundle();
        mBundle.putDouble("weight", value);
        mBundle.putString("date", formatdate);
        mBundle.putString("tag", tag);
        mIntent.putExtras(mBundle);
        setResult(RESULT_OK, mIntent);

        finish();
    }

    /**
     * Binds the time tab's wheels. The month-day list has one entry per day of the date's month,
     * labelled with month and day (e.g. "03-05"), at the same index as the day wheel. Hour and
     * minute indexes equal their values, 0 to 23 and 0 to 59.
     */
    private void initTimeTab(View contentView, Date date) {
		timeTabLayout = (LinearLayout) contentView
				.findViewById(R.id.layout_time_tab);
		timeTabButton = (Button) contentView
				.findViewById(R.id.btn_time_tab);
		timeDayWheel = (WheelView) contentView
				.findViewById(R.id.wheel_timeday);
		hourWheel = (WheelView) contentView.findViewById(R.id.wheel_hour);
		minuteWheel = (WheelView) contentView
				.findViewById(R.id.wheel_minute);

        Calendar cal = Calendar.getInstance();
        if (date!=null)
            cal.setTime(date);
        int year = cal.get(Calendar.YEAR);
        int month = cal.get(Calendar.MONTH)+1;
        int day = cal.get(Calendar.DAY_OF_MONTH);

        int hour = cal.get(Calendar.HOUR_OF_DAY);
        int minute = cal.get(Calendar.MINUTE);

        int maxday = 31;
        if (month <= 7 ? month % 2 == 0 : month % 2 != 0) maxday = 30;
        if (month == 2)  {
            if (year%4 == 0) {
                maxday = 29;
            }
            else {
                maxday = 28;
            }
        }
        String[] timedays = new String[maxday];
        for (int i = 0; i < timedays.length; i++) {
            timedays[i] = TimeUtil.formatTwoDigits(month) + "-" + TimeUtil.formatTwoDigits(i + 1);
        }
        timeDayWheel.setVisibleItems(5);
        timeDayWheel.setCyclic(true);
        timeDayWheel.setAdapter(new ArrayWheelAdapter(timedays));
        timeDayWheel.setCurrentItem(day-1);

        String[] hours = new String[24];
        for (int i = 0; i < hours.length; i++) {
            hours[i] = (TimeUtil.formatTwoDigits(i)) + " 时";
        }
        hourWheel.setVisibleItems(5);
        hourWheel.setCyclic(true);
        hourWheel.setAdapter(new ArrayWheelAdapter(hours));
        hourWheel.setCurrentItem(hour);

        String[] minutes = new String[60];
        for (int i = 0; i < minutes.length; i++) {
            minutes[i] = (TimeUtil.formatTwoDigits(i)) + " 分";
        }
        minuteWheel.setVisibleItems(5);
        minuteWheel.setCyclic(true);
        minuteWheel.setAdapter(new ArrayWheelAdapter(minutes));
        minuteWheel.setCurrentItem(minute);

        timeDayWheel.addChangingListener(wheelListener);
        hourWheel.addChangingListener(wheelListener);
        minuteWheel.addChangingListener(wheelListener);
    }

    /**
     * Opens the wheel dialog preset to the date in the row's "yyyy-MM-dd  HH:mm" text. Empty text
     * gives a null date, so both tabs start at the current time; text that does not parse is
     * logged and no dialog opens.
     */
    void showDateTimeDialog(CharSequence date)
    {
        Date dateValue=null;

        // get the date text
        if (date.length()>0)
        {
            SimpleDateFormat datefmt = new SimpleDateFormat("yyyy-MM-dd  HH:mm");

            try {
                dateValue = datefmt.parse(date.toString());
            } catch (ParseException e) {
                Log.v("date parse error", date.toString());
                return;
            }
        }

        // Create input layout
        dateDialog = new Dialog(AddRecord.this,
                R.style.fullscren_float_dialog);

        final LayoutInflater factory = LayoutInflater
                .from(this);
        View contentView = factory.inflate(
                R.layout.date_time_dialog, null);

        // Both tabs must be bound before updateDateTimeText reads all five wheels, and before the
        // change handlers, which touch wheels on both tabs, can fire.
        initDateTab(contentView, dateValue);
        initTimeTab(contentView, dateValue);

        // The date tab starts styled as the selected tab and the time tab as unselected.
        dateTabButton
                .setBackgroundResource(R.drawable.tab_button_style);
        dateTabButton.setTextColor(getResources().getColor(
                R.color.text_title_color));
        timeTabButton.setBackgroundResource(R.drawable.radio_button_c);

        // These locals find the same tab buttons as the fields set in initDateTab and initTimeTab;
        // they are used only to attach clickListener.
        Button dateTabButton = (Button) contentView
                .findViewById(R.id.btn_date_tab);
        dateTabButton.setOnClickListener(clickListener);

        Button timeTabButton = (Button) contentView
                .findViewById(R.id.btn_time_tab);
        timeTabButton.setOnClickListener(clickListener);


        Button confirmButton = (Button) contentView
                .findViewById(R.id.wheel_btn_ok);
        confirmButton
                .setOnClickListener(clickListener);
        Button wheelButton = (Button) contentView
                .findViewById(R.id.wheel_btn_cancel);
        wheelButton.setOnClickListener(clickListener);

        if (factory != null && dateDialog != null && contentView != null)
        {
            dateDialog.setContentView(contentView);
            adjustDialogWidth(dateDialog.getWindow().getAttributes());

            // Fills the summary line from the wheels' initial positions before the dialog appears.
            updateDateTimeText();
            dateDialog.show();
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        // A shortcut request is answered and finished before setContentView, so no views or
        // listeners exist on that path.
        if (Intent.ACTION_CREATE_SHORTCUT.equals(intent.getAction()))
        {
            createShortcut();
            finish();
            return;
        }

        setContentView(R.layout.add_record);

        // Both listeners are created before initViews, which attaches clickListener, and before
        // the dialog setup attaches wheelListener to the wheels.
        clickListener = new AddRecordClickListener(this);
        wheelListener = new AddRecordWheelListener(this);
        initViews(0);
    }

    @Override
    protected Dialog onCreateDialog(int id)
    {
        Dialog dialog=null;

        switch (id) {
            case dialogId:
                AlertDialog.Builder builder = new AlertDialog.Builder(this);

                builder.setTitle(R.string.text_input_time);
                builder.setIcon(android.R.drawable.ic_dialog_info);
                // Item 0 of R.array.tags is preselected and choices go to TagPickerListener.
                // Cancel on outside touch lets the list close without a choice.
                builder.setSingleChoiceItems(R.array.tags, 0, new TagPickerListener(AddRecord.this));
                dialog = builder.create();
                dialog.setCanceledOnTouchOutside(true);
                break;
        }

        return dialog;
    }


    @Override
    protected void onPause() {
        super.onPause();
        // GFAgent is told of every pause and resume, paired with the framework lifecycle calls.
        GFAgent.onPause(this); 
      }
     
      @Override
     protected void onResume() {
        super.onResume();
        GFAgent.onResume(this); 
      }    

}
