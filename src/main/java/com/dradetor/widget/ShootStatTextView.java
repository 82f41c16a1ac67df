package com.dradetor.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import java.util.Locale;

/**
 * Text view for one shooting line: the percentage followed by made over attempted shots, for
 * example "77% (7/9)".
 */
public class ShootStatTextView extends AppCompatTextView {

    public ShootStatTextView(Context context) {
        super(context);
    }

    public ShootStatTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ShootStatTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Arguments come in the order the callers compute them: percentage, attempts, made.
     */
    public void setStats(int percentage, int attempts, int made) {
        setText(String.format(Locale.getDefault(), "%d%% (%d/%d)", percentage, made, attempts));
    }

    /**
     * Same as setStats.
     */
    public void setShootStats(int percentage, int attempts, int made) {
        setStats(percentage, attempts, made);
    }

    /**
     * Same as setStats; used by HomeAwayShootStatsLayout for each of its three lines.
     */
    public void setValues(int percentage, int attempts, int made) {
        setStats(percentage, attempts, made);
    }
}
