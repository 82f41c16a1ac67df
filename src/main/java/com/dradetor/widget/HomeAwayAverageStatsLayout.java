/*
 * A panel that shows one statistic as a total and as its home and away parts, under a label taken
 * from the android:text attribute. setValues stores the raw numbers and, when game counts are
 * given, works out per-game averages up front. A click flips between raw values and averages. The
 * new mode is posted as a StatsToggledEvent, and each layout registered on the event bus sets its
 * own mode from that event, so attached panels stay in step. Text is always rebuilt in updateTexts
 * from the stored fields.
 */
package com.dradetor.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.core.view.binding.ViewFinder;
import app.bootstrap.IdRes;
import app.bootstrap.LayoutRes;
import app.bootstrap.StyleableRes;
import app.util.DisplayUtils;

import com.pelvaren.core.events.Event;
import com.pelvaren.core.events.EventBus;
import com.pelvaren.core.events.bus.annotation.Produce;

import java.text.NumberFormat;
import java.util.Locale;

public class HomeAwayAverageStatsLayout extends LinearLayout implements View.OnClickListener {
    
    private TextView totalValueView;
    private TextView totalLabelView;
    private TextView homeValueView;
    private TextView awayValueView;
    
    private float totalStat;
    private float homeStat;
    private float awayStat;
    /**
     * All three game counts start at -1, so the panel shows raw values until setValues supplies
     * real counts.
     */
    private float totalGames = -1;
    private float homeGames = -1;
    private float awayGames = -1;
    private float totalPerGame;
    private float homePerGame;
    private float awayPerGame;
    /**
     * Display mode shared across attached layouts through StatsToggledEvent; it only has an effect
     * while totalGames is not -1.
     */
    private boolean perGame = false;
    
    public HomeAwayAverageStatsLayout(Context context) {
        super(context);
        init(context, null);
    }
    
    private void updateTexts() {
        // Italian number format with at most two decimals: 12.5 shows as "12,5" and 1234.567 as
        // "1.234,57", whatever the device locale.
        NumberFormat f = NumberFormat.getNumberInstance(Locale.ITALY);
        f.setMaximumFractionDigits(2);
        // Only totalGames is checked. When it is -1, the raw values are shown even in per-game
        // mode, because the averages were never computed for the current values.
        if (totalGames != -1 && perGame) {
            totalValueView.setText(f.format(totalPerGame));
            homeValueView.setText(f.format(homePerGame));
            awayValueView.setText(f.format(awayPerGame));
        } else {
            totalValueView.setText(f.format(totalStat));
            homeValueView.setText(f.format(homeStat));
            awayValueView.setText(f.format(awayStat));
        }
    }
    
    protected void init(@NonNull Context context,
                        @Nullable AttributeSet attrs) {
        LayoutInflater.from(context).inflate(LayoutRes.layout_home_away_average_stats, this, true);
        setOrientation(VERTICAL);
        // Stays null when there are no attributes or no android:text, which leaves the label
        // empty.
        String labelText = null;
        if (attrs != null) {
            TypedArray ta = context.obtainStyledAttributes(attrs, StyleableRes.HomeAwayAverageStatsLayout, 0, 0);
            labelText = ta.getString(StyleableRes.HomeAwayAverageStatsLayout_android_text);
            ta.recycle();
        }
        
        totalValueView = ViewFinder.find(this, IdRes.layout_home_away_stat_total_value, TextView.class);
        totalLabelView = ViewFinder.find(this, IdRes.layout_home_away_stat_total_label, TextView.class);
        homeValueView = ViewFinder.find(this, IdRes.layout_home_away_stat_home_value, TextView.class);
        awayValueView = ViewFinder.find(this, IdRes.layout_home_away_stat_away_value, TextView.class);
        
        totalLabelView.setText(labelText);
        int padding = (int) DisplayUtils.dpToPx(16f, getContext());
        setPadding(padding, padding, padding, padding);
        setImportantForAccessibility(IMPORTANT_FOR_ACCESSIBILITY_YES);
        
        setOnClickListener(this);
        
        // Runs once during construction so the views show "0" before any setValues call.
        updateTexts();
    }
    
    public HomeAwayAverageStatsLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }
    
    public HomeAwayAverageStatsLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }
    
    @Override protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        EventBus.register(this);
    }
    
    public void setValues(float totalStat,
                          float home,
                          float away) {
        // The -1 game counts mean no averages are computed, so this form shows raw values in
        // either mode.
        setValues(totalStat, home, away, -1, -1, -1);
    }
    
    public void setValues(float totalStat,
                          float home,
                          float away,
                          float totalGames,
                          float homeGames,
                          float awayGames) {
        this.totalStat = totalStat;
        this.homeStat = home;
        this.awayStat = away;
        this.totalGames = totalGames;
        this.homeGames = homeGames;
        this.awayGames = awayGames;
        // -1 games means no per-game averages are available
        if (this.totalGames != -1) {
            // Zero total games sets all three averages to 0 rather than dividing by zero.
            if (this.totalGames == 0) {
                totalPerGame = 0;
                homePerGame = 0;
                awayPerGame = 0;
            } else {
                // Example: totals 90, 50 and 40 over 3, 2 and 1 games give averages 30, 25 and 40.
                // A home or away count of 0 gives that side 0 instead of dividing by zero.
                totalPerGame = this.totalStat / this.totalGames;
                homePerGame = this.homeGames == 0 ? 0 : this.homeStat / this.homeGames;
                awayPerGame = this.awayGames == 0 ? 0 : this.awayStat / this.awayGames;
            }
        }
        updateTexts();
    }
    
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public HomeAwayAverageStatsLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int
            defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context, attrs);
    }
    
    @Override protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        EventBus.unregister(this);
    }
    
    @Override public void onClick(View v) {
        toggle();
    }
    
    // Posted on the bus so every attached layout switches mode together
    private void toggle() {
        // toggle itself does not redraw. The text changes only when onConsume receives the posted
        // event, which requires this layout to be registered, that is, attached.
        perGame = !perGame;
        EventBus.post(StatsToggledEvent.create(perGame));
    }
    
    @Produce
    public void onConsume(StatsToggledEvent event) {
        // The mode is set from the event instead of flipped, so every receiver ends in the same
        // state whatever it showed before.
        perGame = event.isToggled();
        updateTexts();
    }
    
    @Event(type = Event.Type.UI)
    public static final class StatsToggledEvent {
    
        private boolean toggled;
    
        StatsToggledEvent() {
        }
    
        public static StatsToggledEvent create(boolean toggled) {
            StatsToggledEvent event = new StatsToggledEvent();
            event.setToggled(toggled);
            return event;
        }
    
        void setToggled(boolean toggled) {
            this.toggled = toggled;
        }
    
        public boolean isToggled() {
            return toggled;
        }
    }
}
