/*
 * Opens the two-team comparison dashboard for a match. start puts the match under the
 * "Extra.Match" key, and getContentViewLayoutRes supplies the comparison layout. Every onConsume
 * handler is re-declared with @Produce and forwards the event to
 * BaseEventDashboardTeamsCompareActivity unchanged, so all event handling happens in the base
 * class.
 */
package com.dradetor.app;

import android.app.Activity;
import android.content.Intent;

import androidx.core.content.ContextCompat;

import app.bootstrap.LayoutRes;
import app.event.ItemListEvent;
import app.event.ItemsBatchEvent;
import app.event.TypedBaseEvent;
import app.event.ValueTypedEvent;
import app.event.base.ValueHolderEvent;
import app.model.Game;
import app.util.Logger;

import com.dradetor.widget.ScoreboardPeriodView;
import com.dradetor.widget.ScoreboardPointsView;
import com.pelvaren.core.events.bus.annotation.Produce;

public class EventDashboardAlleyAppActivity
        extends BaseEventDashboardTeamsCompareActivity {
    private static final String LOG_TAG = Logger.getTag(EventDashboardAlleyAppActivity.class);

    /**
     * The key is a literal with the same text as EXTRA_MATCH in
     * EventChartShootMapWithPlaysActivity; unlike the single-team dashboard, no team id is passed.
     */
    public static void start(Activity activity, Game match) {
        Intent intent = new Intent(activity, EventDashboardAlleyAppActivity.class);
        intent.putExtra("Extra.Match", match);
        ContextCompat.startActivity(activity, intent, null);
    }

    /**
     * Choosing the layout is the only behaviour this class adds to its base.
     */
    @Override
    protected int getContentViewLayoutRes() {
        return LayoutRes.activity_event_dashboard_teams_compare;
    }

    /**
     * Each handler below passes the event to the base class unchanged; adding logic here changes
     * only this dashboard.
     */
    @Override
    @Produce
    public void onConsume(ItemsBatchEvent event) {
        super.onConsume(event);
    }

    @Override
    @Produce
    public void onConsume(ValueTypedEvent event) {
        super.onConsume(event);
    }

    @Override
    @Produce
    public void onConsume(ItemListEvent event) {
        super.onConsume(event);
    }

    @Override
    @Produce
    public void onConsume(ValueHolderEvent event) {
        super.onConsume(event);
    }

    @Override
    @Produce
    public void onConsume(ScoreboardPointsView.ScoreChangeEvent event) {
        super.onConsume(event);
    }

    @Override
    @Produce
    public void onConsume(ScoreboardPeriodView.ScoreboardPeriodEvent event) {
        super.onConsume(event);
    }

    @Override
    @Produce
    public void onConsume(TypedBaseEvent event) {
        super.onConsume(event);
    }
}
