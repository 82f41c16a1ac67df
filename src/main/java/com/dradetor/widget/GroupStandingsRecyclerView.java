/*
 * A vertical list of group standings whose data arrives over the event bus. postRequest posts a
 * FlaggedEvent tagged with this class. onConsume takes only the DetailListEvent replies meant for
 * this class and passes them to setTeams, which swaps in a new StandingsAdapter. The view is
 * registered on the bus only while it is attached to a window, so replies that arrive while it is
 * detached are not received. scrollToGroup either updates the current adapter or starts one from a
 * single group.
 */
package com.dradetor.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.bootstrap.AppInitializer;
import app.bootstrap.Endpoints;
import app.event.DetailListEvent;
import app.event.FlaggedEvent;
import app.model.Pool;
import app.model.detail.Standings;
import app.util.CollectionUtils;
import app.util.Logger;

import com.dradetor.app.standings.StandingsAdapter;
import com.pelvaren.core.events.EventBus;
import com.pelvaren.core.events.bus.annotation.Produce;

import java.util.List;

public class GroupStandingsRecyclerView extends RecyclerView {
    private static final String TAG = Logger.getTag(GroupStandingsRecyclerView.class);
    private StandingsAdapter mAdapter;
    private LinearLayoutManager layoutManager;

    public GroupStandingsRecyclerView(Context context) {
        super(context);
        configure();
    }

    private void configure() {
        // Declares that adapter changes do not alter this view's own size, which lets RecyclerView
        // skip relayout of the view itself on item changes.
        setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        setLayoutManager(layoutManager);
    }

    public void postRequest() {
        EventBus.post(FlaggedEvent.create(GroupStandingsRecyclerView.class, false, Endpoints.FROM_NETWORK));
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registration is paired with the unregister in onDetachedFromWindow, and
        // AppInitializer.acquire(2) with release(2) there, so each attach balances one detach.
        EventBus.register(this);
        AppInitializer.acquire(2);
    }

    @Produce
    public void onConsume(DetailListEvent event) {
        // Other receivers can request DetailListEvent too, so events whose target is not this
        // class are ignored.
        if (event.isFor(GroupStandingsRecyclerView.class)) {
            setTeams(event.getDetails());
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        EventBus.unregister(this);
        AppInitializer.release(2);
    }

    public void setTeams(List<Standings> standings) {
        // A null list is ignored and keeps the current adapter and rows; an empty list still
        // replaces them.
        if (standings == null) return;

        if (mAdapter != null) {
            mAdapter = null;
        }

        // Each call builds a fresh adapter instead of updating the old one, so all rows rebind and
        // the scroll position is not carried over.
        mAdapter = new StandingsAdapter(standings);
        setAdapter(mAdapter);
    }

    public GroupStandingsRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        configure();
    }

    public GroupStandingsRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        configure();
    }

    public void scrollToGroup(Pool group) {
        if (mAdapter != null) {
            // addOrUpdateGroup returns the adapter position of the group, added or refreshed, and
            // the list then scrolls smoothly to it.
            int index = mAdapter.addOrUpdateGroup(group);
            smoothScrollToPosition(index);
        } else {
            // No adapter yet: start one holding only this group
            Standings standings = new Standings();
            standings.setGroup(group);
            mAdapter = new StandingsAdapter(CollectionUtils.asList(standings));
            setAdapter(mAdapter);
        }
    }
}
