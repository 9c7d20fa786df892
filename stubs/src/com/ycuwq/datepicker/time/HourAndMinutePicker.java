// Stand-in for the ycuwq date picker (not served by the registry): written from this app's calls,
// picking on Android's own NumberPicker wheels.
package com.ycuwq.datepicker.time;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

/**
 * Hour (0-23) and minute wheels.
 */
public class HourAndMinutePicker extends LinearLayout {
    private final NumberPicker hour, minute;
    private OnTimeSelectedListener onTimeSelectedListener;

    public HourAndMinutePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        hour = wheel(23);
        minute = wheel(59);
    }

    private NumberPicker wheel(int max) {
        NumberPicker picker = new NumberPicker(getContext());
        picker.setMaxValue(max);
        picker.setOnValueChangedListener((p, oldValue, newValue) -> {
            if (onTimeSelectedListener != null) {
                onTimeSelectedListener.onTimeSelected(getHour(), getMinute());
            }
        });
        addView(picker, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        return picker;
    }

    public void setTime(int hour, int minute) {
        this.hour.setValue(hour);
        this.minute.setValue(minute);
    }

    /**
     * The picked time as text, such as " 09:05".
     */
    public String gettime() {
        return String.format(" %02d:%02d", getHour(), getMinute());
    }

    public int getHour() {
        return hour.getValue();
    }

    public int getMinute() {
        return minute.getValue();
    }

    public void setOnTimeSelectedListener(OnTimeSelectedListener onTimeSelectedListener) {
        this.onTimeSelectedListener = onTimeSelectedListener;
    }

    public interface OnTimeSelectedListener {
        void onTimeSelected(int hour, int minute);
    }
}
