/*
 * Holds a date as dd/MM/yyyy text and opens a SimpleDatePicker dialog when the field gains focus,
 * or when it is attached while already focused, provided an activity was supplied through
 * setActivity. The dialog is prefilled from the parsed current text, and the chosen date comes
 * back through onDateSet and is written as formatted text. The activity is held weakly and dropped
 * on detach, so setActivity must be called again after reattachment before the picker can show.
 */
package com.dradetor.widget;

import android.content.Context;
import android.graphics.Rect;
import android.text.Editable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.DatePicker;

import app.base.CoreActivity;

import com.dradetor.app.SimpleDatePicker;
import com.google.android.material.textfield.TextInputEditText;

import java.lang.ref.WeakReference;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.regex.Pattern;

public class DatePickerEditText extends TextInputEditText implements SimpleDatePicker.DateSetCallback {

    /**
     * Shared by setDate and onDateSet, so the text they write always matches the layout that
     * getDate parses.
     */
    public static final DateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy");

    private WeakReference<CoreActivity> activity;

    public DatePickerEditText(Context context) {
        super(context);
    }

    public DatePickerEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DatePickerEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private void showPicker() {
        // onFocusChanged calls this on focus loss as well, but isFocused then fails, so the dialog
        // opens only on gaining focus.
        if (isFocused() && getWindowVisibility() == VISIBLE && activity != null) {
            CoreActivity act = activity.get();
            if (act != null) {
                SimpleDatePicker.SimpleDatePickerBuilder dialogBuilder = new SimpleDatePicker.SimpleDatePickerBuilder(act);
                dialogBuilder.setListener(this);
                Date date = getDate();
                if (date != null) {
                    Calendar cal = Calendar.getInstance();
                    cal.setTime(date);
                    dialogBuilder.setDay(cal.get(Calendar.DAY_OF_MONTH));
                    // Calendar.MONTH is zero-based, and onDateSet receives the month in the same
                    // zero-based form, so it is passed through without adjustment.
                    dialogBuilder.setMonth(cal.get(Calendar.MONTH));
                    dialogBuilder.setYear(cal.get(Calendar.YEAR));
                }
                dialogBuilder.show();
            }
        }
    }

    /**
     * Returns null for empty text or text that does not match the pattern. For matching text,
     * characters 0 to 1 give the day, 3 to 4 the month and 6 to 9 the year. A month field of 03
     * becomes Calendar month 2. The time of day stays at the moment of the call, because the
     * Calendar starts from the current time.
     */
    public Date getDate() {
        Date returnValue = null;
        Editable editable = getText();
        if (!TextUtils.isEmpty(editable)) {
            if (Pattern.matches("^([0-2][0-9]|(3)[0-1])(\\/)(((0)[0-9])|((1)[0-2]))(\\/)\\d{4}$", editable)) {
                Calendar cal = Calendar.getInstance();
                String day = String.valueOf(editable.subSequence(0, 2));
                if (day.startsWith("0")) {
                    day = day.substring(1);
                }
                cal.set(Calendar.DAY_OF_MONTH, Integer.valueOf(day));
                String month = String.valueOf(editable.subSequence(3, 5));
                if (month.startsWith("0")) {
                    month = month.substring(1);
                }
                cal.set(Calendar.MONTH, Integer.valueOf(month) - 1);
                String year = String.valueOf(editable.subSequence(6, 10));
                cal.set(Calendar.YEAR, Integer.valueOf(year));
                returnValue = cal.getTime();
            }
        }
        return returnValue;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        showPicker();
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
        // Starts from the current time, so only year, month and day change. The format then drops
        // the time part.
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.YEAR, year);
        cal.set(Calendar.MONTH, month);
        cal.set(Calendar.DAY_OF_MONTH, dayOfMonth);
        setText(dateFormat.format(cal.getTime()));
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (activity != null) {
            activity.clear();
            activity = null;
        }
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        showPicker();
    }

    public void setDate(Date date) {
        if (date == null) {
            // A null date clears the text, and getDate then returns null.
            setText(null);
        } else {
            setText(dateFormat.format(date));
        }
    }

    public void setActivity(CoreActivity activity) {
        // Wrapped weakly so this view does not keep the activity alive. onDetachedFromWindow
        // clears the reference.
        this.activity = new WeakReference<>(activity);
    }

}
