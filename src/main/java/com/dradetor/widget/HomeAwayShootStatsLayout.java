/*
 * A panel that shows shooting figures for a total, a home and an away column, under a label read
 * from the android:text attribute. Each column is a ShootStatTextView, and setStats hands each one
 * its own two-point, three-point and free-throw counts. Every constructor inflates the layout
 * through init, so the child views exist before setStats can be called. The panel registers on the
 * event bus while attached and unregisters on detach.
 */
package com.dradetor.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.core.view.binding.ViewFinder;
import app.bootstrap.IdRes;
import app.bootstrap.LayoutRes;
import app.bootstrap.StyleableRes;
import app.util.DisplayUtils;

import com.pelvaren.core.events.EventBus;

public class HomeAwayShootStatsLayout extends LinearLayout {
    
    private ShootStatTextView totalStatView;
    private TextView totalLabelView;
    private ShootStatTextView homeStatView;
    private ShootStatTextView awayStatView;
    
    public HomeAwayShootStatsLayout(Context context) {
        super(context);
        init(context, null);
    }
    
    
    /**
     * Inflates the layout into this view, which then holds the inflated children directly, and
     * caches the three stat views and the label.
     */
    protected void init(@NonNull Context context,
                        @Nullable AttributeSet attrs) {
        LayoutInflater.from(context).inflate(LayoutRes.layout_home_away_shoot_stats, this, true);
        setOrientation(VERTICAL);
        // Stays null when the view is built from code or has no android:text, which leaves the
        // label empty.
        String labelText = null;
        if (attrs != null) {
            TypedArray ta = context.obtainStyledAttributes(attrs, StyleableRes.HomeAwayShootStatsLayout, 0, 0);
            labelText = ta.getString(StyleableRes.HomeAwayShootStatsLayout_android_text);
            ta.recycle();
        }
        
        totalStatView = ViewFinder.find(this, IdRes.layout_home_away_stat_total_value, ShootStatTextView.class);
        totalLabelView = ViewFinder.find(this, IdRes.layout_home_away_stat_total_label, TextView.class);
        homeStatView = ViewFinder.find(this, IdRes.layout_home_away_stat_home_value, ShootStatTextView.class);
        awayStatView = ViewFinder.find(this, IdRes.layout_home_away_stat_away_value, ShootStatTextView.class);
        
        totalLabelView.setText(labelText);
        // 16dp is converted to pixels for the current screen density, so the padding looks the
        // same size on every screen.
        int padding = (int) DisplayUtils.dpToPx(16f, getContext());
        setPadding(padding, padding, padding, padding);
        setImportantForAccessibility(IMPORTANT_FOR_ACCESSIBILITY_YES);
    }
    
    public HomeAwayShootStatsLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }
    
    public HomeAwayShootStatsLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }
    
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public HomeAwayShootStatsLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int
            defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context, attrs);
    }
    
    @Override protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        EventBus.register(this);
    }
    
    /**
     * Arguments come in groups of three, total then home then away, each ordered two-point,
     * three-point and free-throw. Swapping groups puts numbers in the wrong column without any
     * error.
     */
    public void setStats(int total2Pts,
                         int total3Pts,
                         int totalFT,
                         int home2Pts,
                         int home3Pts,
                         int homeFT,
                         int away2Pts,
                         int away3Pts,
                         int awayFT) {
        this.totalStatView.setValues(total2Pts, total3Pts, totalFT);
        this.homeStatView.setValues(home2Pts, home3Pts, homeFT);
        this.awayStatView.setValues(away2Pts, away3Pts, awayFT);
    }
    
    @Override protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        EventBus.unregister(this);
    }
}
