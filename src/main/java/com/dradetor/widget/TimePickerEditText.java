/*
 * Text field for a time of day in 24-hour "HH:mm" form. Focusing it, or attaching it while
 * focused, opens a TimePickerFragment through the activity given to setActivity. The picker starts
 * at the time already typed, when that text parses. The chosen time is written back as text.
 * getDate and setDate convert between that text and a Date. The activity is held weakly and
 * dropped on detach, so setActivity must be called again before the picker can open after a new
 * attach.
 */
package com.dradetor.widget;

import android.content.Context;
import android.graphics.Rect;
import android.text.Editable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TimePicker;

import app.base.CoreActivity;
import com.dradetor.app.TimePickerFragment;
import com.google.android.material.textfield.TextInputEditText;

import java.lang.ref.WeakReference;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.regex.Pattern;

public class TimePickerEditText extends TextInputEditText implements TimePickerFragment.TimeSetCallback {

    /**
     * One static 24-hour formatter is shared by every instance, for both setDate and picker
     * results.
     */
    public static final DateFormat TIME_FORMAT = new SimpleDateFormat("HH:mm");

    /**
     * Weak, so this field alone does not keep the activity alive; null until setActivity runs.
     */
    private WeakReference<CoreActivity> activityRef;

    public TimePickerEditText(Context context) {
        super(context);
    }

    public TimePickerEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TimePickerEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setActivity(CoreActivity activity) {
        activityRef = new WeakReference<>(activity);
    }

    /**
     * Puts the chosen hour and minute on the current date and writes them as "HH:mm"; isSet24Hours
     * is not used.
     */
    @Override
    public void onTimeSelected(TimePicker view, int hourOfDay, int minute, boolean isSet24Hours) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
        calendar.set(Calendar.MINUTE, minute);
        setText(TIME_FORMAT.format(calendar.getTime()));
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        // Runs on both gaining and losing focus; showTimePicker returns at once unless the field
        // is focused.
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        showTimePicker();
    }

    private void showTimePicker() {
        // Opens only when the field is focused, its window is visible and the activity reference
        // still holds an activity.
        if (!isFocused() || getWindowVisibility() != VISIBLE) {
            return;
        }

        WeakReference<CoreActivity> ref = activityRef;
        if (ref == null) {
            return;
        }

        CoreActivity activity = ref.get();
        if (activity == null) {
            return;
        }

        final TimePickerFragment.Builder builder = new TimePickerFragment.Builder(activity);
        builder.set24Hour(true);
        builder.setListener(this);

        // Text that does not parse leaves the builder's own hour and minute.
        Date date = getDate();
        if (date != null) {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            builder.setHour(calendar.get(Calendar.HOUR_OF_DAY));
            builder.setMinute(calendar.get(Calendar.MINUTE));
        }

        builder.show();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        // Covers a field that already has focus when it is attached.
        showTimePicker();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        if (activityRef != null) {
            activityRef.clear();
            activityRef = null;
        }
    }

    /**
     * Accepts an hour of 0–23 written with one or two digits, then a colon and two minute digits.
     * For "7:05" the hour is 7 and the minute text "05" becomes "5", which gives 5. The result is
     * today's date with that hour and minute. Empty or non-matching text gives null.
     */
    public Date getDate() {
        Editable text = getText();

        if (!TextUtils.isEmpty(text)) {
            if (Pattern.matches("^(0[0-9]|1[0-9]|2[0-3]|[0-9]):[0-5][0-9]$", text)){
                Calendar calendar = Calendar.getInstance();
                String value = String.valueOf(text);
                // the hour may have one or two digits
                int separatorIndex = value.indexOf(':');
                String hour = value.substring(0, separatorIndex);
                // parseInt accepts a leading zero, so "07" gives 7.
                calendar.set(Calendar.HOUR_OF_DAY, Integer.parseInt(hour));
                String minute = value.substring(separatorIndex + 1);
                calendar.set(Calendar.MINUTE, Integer.parseInt(minute.startsWith("0") ? minute.substring(1) : minute));
                return calendar.getTime();
            }
        }

        return null;
    }

    /**
     * Null clears the field; any other date is shown as its hour and minute only.
     */
    public void setDate(Date date) {
        if (date == null) {
            setText(null);
        } else {
            setText(TIME_FORMAT.format(date));
        }
    }
}
