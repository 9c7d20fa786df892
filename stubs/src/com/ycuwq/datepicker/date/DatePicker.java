// Stand-in for the ycuwq date picker (not served by the registry): written from this app's calls,
// picking on Android's own NumberPicker wheels.
package com.ycuwq.datepicker.date;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.util.Calendar;
import java.util.GregorianCalendar;

/**
 * Year, month (1-12) and day wheels; the day wheel follows the month's length.
 */
public class DatePicker extends LinearLayout {
    private final NumberPicker year, month, day;
    private OnDateSelectedListener onDateSelectedListener;

    public DatePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        year = wheel(1900, 2100);
        month = wheel(1, 12);
        day = wheel(1, 31);
        Calendar today = Calendar.getInstance();
        setDate(today.get(Calendar.YEAR), today.get(Calendar.MONTH) + 1, today.get(Calendar.DAY_OF_MONTH));
    }

    private NumberPicker wheel(int min, int max) {
        NumberPicker picker = new NumberPicker(getContext());
        picker.setMinValue(min);
        picker.setMaxValue(max);
        picker.setOnValueChangedListener((p, oldValue, newValue) -> {
            fitDays();
            if (onDateSelectedListener != null) {
                onDateSelectedListener.onDateSelected(getYear(), getMonth(), getDay());
            }
        });
        addView(picker, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        return picker;
    }

    private void fitDays() {
        day.setMaxValue(new GregorianCalendar(getYear(), getMonth() - 1, 1).getActualMaximum(Calendar.DAY_OF_MONTH));
    }

    /**
     * @param month 1 to 12
     */
    public void setDate(int year, int month, int day) {
        this.year.setValue(year);
        this.month.setValue(month);
        fitDays();
        this.day.setValue(day);
    }

    /**
     * The picked date as text, such as "2020年03月05日".
     */
    public String getDate() {
        return String.format("%d年%02d月%02d日", getYear(), getMonth(), getDay());
    }

    public int getYear() {
        return year.getValue();
    }

    public int getMonth() {
        return month.getValue();
    }

    public int getDay() {
        return day.getValue();
    }

    public void setOnDateSelectedListener(OnDateSelectedListener onDateSelectedListener) {
        this.onDateSelectedListener = onDateSelectedListener;
    }

    public interface OnDateSelectedListener {
        void onDateSelected(int year, int month, int day);
    }
}
