/*
 * Shows a date picker dialog seeded from a yyyy-MM-dd string and writes the chosen date back into
 * an EditText as yyyy-MM-dd. showDatePicker must run before onDateSelected, because it stores the
 * EditText that the selection is written to. A picked date later than now is replaced by today's
 * date.
 */
package com.welbebex.android.base.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.widget.DatePicker;
import android.widget.EditText;

import com.welbebex.android.R;
import com.welbebex.lib.base.util.Logger;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DatePickerHelper  {

    /**
     * The year, month and day labels are read once from string resources. selectedDate starts out
     * equal to the initial string.
     */
    public DatePickerHelper(Activity activity, String initDateTime) {
        this.activity = activity;
        this.initDateTime = initDateTime;
        this.selectedDate = initDateTime;
        this.yearLabel = activity.getString(R.string.user_info_year);
        this.monthLabel = activity.getString(R.string.user_info_month);
        this.dayLabel = activity.getString(R.string.user_info_day);
    }

    private final String DATE_FORMAT = "yyyy-MM-dd";

    private Activity activity;

    private String initDateTime;//初始化默认date

    private String selectedDate;//选中的date

    private EditText dateEditText;

    private String yearLabel;

    private String monthLabel;

    private String dayLabel;

    public AlertDialog showDatePicker(EditText inputDate) {

        dateEditText = inputDate;

        Calendar calendar = Calendar.getInstance();
        // A non-empty initial value seeds the dialog. A null or empty one leaves the calendar at
        // the current moment and stores a labelled text of the current time in initDateTime.
        if(initDateTime != null && !"".equals(initDateTime)){
            calendar = parseCalendar(initDateTime);
        }else {
            initDateTime = calendar.get(Calendar.YEAR)+yearLabel
                    + calendar.get(Calendar.MONTH)+monthLabel
                    + calendar.get(Calendar.DAY_OF_MONTH)+dayLabel
                    + calendar.get(Calendar.HOUR_OF_DAY)+":"
                    + calendar.get(Calendar.MINUTE);
        }

        DatePickerDialog datePickerDialog = new DatePickerDialog(activity,
                new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        onDateSelected(view);
                    }
                }, calendar.get(Calendar.YEAR),//注意月份是从0开始计数的
                calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH)
        );
        datePickerDialog.show();

        return datePickerDialog;
    }
    /**
     * The picked date keeps the current time of day from Calendar.getInstance. That time is taken
     * before currentTimeMillis below, so picking today is never later than now and is kept as is.
     * Picking tomorrow writes today's date instead.
     */
    public void onDateSelected(DatePicker view){
        Calendar calendar = Calendar.getInstance();
        calendar.set(view.getYear(), view.getMonth(), view.getDayOfMonth());
        SimpleDateFormat sdf = new SimpleDateFormat(DATE_FORMAT);
        Logger.log("calendar.getTime() = " + calendar.getTime());
        if(calendar.getTime().getTime() > System.currentTimeMillis())
            selectedDate = sdf.format(new Date(System.currentTimeMillis()));
        else
        selectedDate = sdf.format(calendar.getTime());
        dateEditText.setText(selectedDate);
    }


    /**
     * 格式化输入的date
     * @param initDateTime
     * @return
     */
    private Calendar parseCalendar(String initDateTime){
        // A string that does not match yyyy-MM-dd is only printed, and the calendar keeps the
        // current date, so the dialog opens on today.
        Calendar calendar = Calendar.getInstance();
        SimpleDateFormat sdf = new SimpleDateFormat(DATE_FORMAT);
        try {
            calendar.setTime(sdf.parse(initDateTime));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return calendar;
    }
}
