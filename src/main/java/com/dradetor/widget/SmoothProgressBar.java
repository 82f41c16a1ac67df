package com.dradetor.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * Thin indeterminate progress bar whose segments slide smoothly across, drawn by a
 * SegmentedProgressDrawable. Screens fade it in and out through animate().
 */
public class SmoothProgressBar extends ProgressBar {

    private static final int SECTIONS_COUNT = 4;

    public SmoothProgressBar(Context context) {
        super(context, null, android.R.attr.progressBarStyleHorizontal);
        init(context);
    }

    public SmoothProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs, android.R.attr.progressBarStyleHorizontal);
        init(context);
    }

    public SmoothProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * The first colour is the theme accent; the others are fixed.
     */
    private void init(Context context) {
        int accent = Color.rgb(255, 87, 34);
        TypedArray a = context.obtainStyledAttributes(new int[]{android.R.attr.colorAccent});
        accent = a.getColor(0, accent);
        a.recycle();
        int[] colors = new int[]{accent, Color.rgb(255, 193, 7), Color.rgb(76, 175, 80), Color.rgb(33, 150, 243)};
        float separatorWidth = 4 * getResources().getDisplayMetrics().density;
        setIndeterminateDrawable(new SegmentedProgressDrawable(colors, SECTIONS_COUNT, separatorWidth));
        setIndeterminate(true);
    }

}
