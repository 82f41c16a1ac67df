/*
 * Shows one GameStat as a row with its period, date, team and stat type, plus a delete button. The
 * team and the stat type are fetched over the EventBus: the view posts a ReplyTextEvent with the
 * team id and a FlagRequest with the stat type id, and fills teamView and statTypeView when a
 * ValueTypedEvent or an EmptyMessage addressed to the stat's id arrives. Requests go out from
 * onAttachedToWindow when a stat is already set, and from setStatItem when the view is already
 * registered, so binding before or after attach both end in one round of requests. A delete click
 * posts a ModelViewEvent with the stat and this view.
 */
package com.dradetor.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.bootstrap.AppInitializer;
import app.core.view.binding.ViewFinder;
import app.bootstrap.Endpoints;
import app.scouting.R;
import app.event.EmptyMessage;
import app.event.FlagRequest;
import app.event.ReplyTextEvent;
import app.event.ValueTypedEvent;
import app.event.ui.ModelViewEvent;
import app.model.BaseModel;
import app.model.GameStat;
import app.model.StatType;
import app.model.Team;

import com.pelvaren.core.events.EventBus;
import com.pelvaren.core.events.bus.annotation.Produce;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

public class StatItemView extends RelativeLayout {

    /**
     * Short date with medium time, in the default locale.
     */
    private static final DateFormat dateFormat = SimpleDateFormat.getDateTimeInstance(
            SimpleDateFormat.SHORT, SimpleDateFormat.MEDIUM
    );

    private GameStat statItem;
    private TeamItemView teamView;
    private TextView periodView;
    private TextView dateView;
    private CustomStatTypeItemView statTypeView;
    private ImageButton deleteButton;

    private StatType statType;
    private Team team;
    /**
     * Set from the result of AppInitializer.acquire(2) and reset on detach. setStatItem posts its
     * requests only while this is true.
     */
    private boolean registered = false;

    /**
     * Reads statItem when the click happens, so it always reports the stat currently bound.
     */
    private View.OnClickListener deleteClickListener = v -> EventBus.post(ModelViewEvent.create(statItem, StatItemView.this));

    public StatItemView(Context context) {
        super(context);
        initViews(context, null);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        EventBus.register(this);
        // The requests are posted after EventBus.register, so the replies can reach this view's
        // onConsume methods.
        registered = AppInitializer.acquire(2);
        if (statItem != null) {
            EventBus.post(ReplyTextEvent.create(statItem.getId(), statItem.getTeam_id(),
                    Endpoints.FROM_NETWORK));
            EventBus.post(FlagRequest.create(statItem.getId(), statItem.getStatType_id(),
                    Endpoints.FROM_NETWORK));
        }
    }

    @Produce
    public void onConsume(ValueTypedEvent event) {
        // Replies for other stats are ignored by id. A null model leaves the team view unchanged,
        // and a non-null model is cast to Team.
        if (statItem != null && event.isFor(statItem.getId())) {
            BaseModel model = event.getModel();
            if (model != null) {
                team = (Team) model;
                teamView.setTeam(team);
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        EventBus.unregister(this);
        AppInitializer.release(2);
        registered = false;
    }

    @Override
    public void setOnClickListener(OnClickListener l) {
        super.setOnClickListener(l);
    }

    protected void initViews(Context context, AttributeSet attrs) {
        LayoutInflater.from(context).inflate(R.layout.layout_item_custom_stat, this, true);
        // Sets its own layout params, full width and wrapped height, since this view is created in
        // code.
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        teamView = ViewFinder.find(this, R.id.stat_item_team, TeamItemView.class);
        periodView = ViewFinder.find(this, R.id.stat_item_period, TextView.class);
        dateView = ViewFinder.find(this, R.id.stat_item_date, TextView.class);
        statTypeView = ViewFinder.find(this, R.id.stat_item_custom_stat_type, CustomStatTypeItemView.class);
        deleteButton = ViewFinder.find(this, R.id.stat_item_delete_button, ImageButton.class);
        setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
    }

    @Produce
    public void onConsume(EmptyMessage event) {
        // The same id filtering as the team reply, but here the model is cast to StatType and
        // bound to statTypeView.
        if (statItem != null && event.isFor(statItem.getId())) {
            BaseModel model = event.getModel();
            if (model != null) {
                statType = (StatType) model;
                statTypeView.bindStatType(statType);
            }
        }
    }

    public void setStatItem(GameStat statItem) {
        this.statItem = statItem;
        if (this.statItem == null) {
            // Clears the team and the stat type and detaches the delete listener, so a click
            // cannot post an event for a null stat.
            teamView.setTeam(null);
            statTypeView.bindStatType(null);
            deleteButton.setOnClickListener(null);
        } else {
            String period = this.statItem.getDisplayPeriod();
            // Both an empty and a null period hide the view, so it takes no space in the row.
            if (TextUtils.isEmpty(period)) {
                periodView.setText(null);
                periodView.setVisibility(View.GONE);
            } else {
                periodView.setText(period);
                periodView.setVisibility(View.VISIBLE);
            }
            Date date = this.statItem.getDate();
            if (date == null) {
                dateView.setText(null);
                dateView.setVisibility(View.GONE);
            } else {
                dateView.setText(dateFormat.format(date));
                dateView.setVisibility(View.VISIBLE);
            }
            deleteButton.setOnClickListener(deleteClickListener);
            // Both fields are cleared before the requests go out, so a reused row never shows the
            // previous stat's team or type while replies are pending.
            teamView.setTeam(null);
            statTypeView.bindStatType(null);
            // When the view is not registered, no requests are posted here; onAttachedToWindow
            // sends them once the view is attached.
            if (registered) {
                EventBus.post(ReplyTextEvent.create(this.statItem.getId(), this.statItem.getTeam_id(),
                        Endpoints.FROM_NETWORK));
                EventBus.post(FlagRequest.create(this.statItem.getId(), this.statItem.getStatType_id(),
                        Endpoints.FROM_NETWORK));
            }
        }
    }

}
