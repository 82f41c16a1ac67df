/*
 * Opens a single-team dashboard for one team of a match. start passes the match and the team id as
 * extras, and getContentViewLayoutRes supplies the single-team layout. Each onConsume handler,
 * including the two for stat type item overflow and edit events, is re-declared with @Produce and
 * forwards the event to BaseEventDashboardSingleTeamActivity unchanged.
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

import com.dradetor.widget.CustomStatTypeItemView;
import com.dradetor.widget.ScoreboardPeriodView;
import com.dradetor.widget.ScoreboardPointsView;
import com.pelvaren.core.events.bus.annotation.Produce;

public class EventDashboardPickAndStatsActivity
        extends BaseEventDashboardSingleTeamActivity {

    private static final String LOG_TAG = Logger.getTag(EventDashboardPickAndStatsActivity.class);

    /**
     * "Extra.Match" and "Extra.TeamId" are literals with the same text as the key constants in
     * EventChartShootMapWithPlaysActivity.
     */
    public static void start(Activity activity, Game game, String teamId) {
        Intent intent = new Intent(activity, EventDashboardPickAndStatsActivity.class);
        intent.putExtra("Extra.Match", game);
        intent.putExtra("Extra.TeamId", teamId);
        ContextCompat.startActivity(activity, intent, null);
    }

    @Override
    protected int getContentViewLayoutRes() {
        return LayoutRes.activity_event_dashboard_single_team;
    }

    /**
     * Every handler passes the event to the base class unchanged; all behaviour for these events
     * lives there.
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

    /**
     * The overflow and edit events from stat type items are forwarded here in addition to the
     * handlers that the two-team dashboard also declares.
     */
    @Override
    @Produce
    public void onConsume(CustomStatTypeItemView.ItemOverflowEvent event) {
        super.onConsume(event);
    }

    @Override
    @Produce
    public void onConsume(CustomStatTypeItemView.ItemEditEvent event) {
        super.onConsume(event);
    }
}
