/*
 * Opens the team comparison dashboard for one match. Every event handler of the base class is
 * declared again here with the producer annotation, and each one hands its event straight to the
 * base implementation. The layout comes from the teams-compare resource, so all display and event
 * logic stays in the base class.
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

public class EventDashboardTeamAppManagerActivity extends BaseEventDashboardTeamsCompareActivity {
    private final static String LOG_TAG = Logger.getTag(EventDashboardTeamAppManagerActivity.class);

    /**
     * Launches the screen with the match stored under the "Extra.Match" extra. No request code is
     * passed, so no result comes back to the caller.
     */
    public static void start(Activity activity, Game game) {
        Intent intent = new Intent(activity, EventDashboardTeamAppManagerActivity.class);
        intent.putExtra("Extra.Match", game);
        ContextCompat.startActivity(activity, intent, null);
    }

    @Override
    protected int getContentViewLayoutRes() {
        return LayoutRes.activity_event_dashboard_teams_compare;
    }

    @Override
    @Produce
    public void onConsume(ItemsBatchEvent itemsBatchEvent) {
        // Like the six overrides after it, this adds only the annotation in this class and passes
        // the event unchanged to the base handler.
        super.onConsume(itemsBatchEvent);
    }

    @Override
    @Produce
    public void onConsume(ValueTypedEvent valueTypedEvent) {
        super.onConsume(valueTypedEvent);
    }

    @Override
    @Produce
    public void onConsume(ItemListEvent itemListEvent) {
        super.onConsume(itemListEvent);
    }

    @Override
    @Produce
    public void onConsume(ValueHolderEvent valueHolderEvent) {
        super.onConsume(valueHolderEvent);
    }

    @Override
    @Produce
    public void onConsume(ScoreboardPointsView.ScoreChangeEvent scoreChangeEvent) {
        super.onConsume(scoreChangeEvent);
    }

    @Override
    @Produce
    public void onConsume(ScoreboardPeriodView.ScoreboardPeriodEvent scoreboardPeriodEvent) {
        super.onConsume(scoreboardPeriodEvent);
    }

    @Override
    @Produce
    public void onConsume(TypedBaseEvent typedBaseEvent) {
        super.onConsume(typedBaseEvent);
    }
}
