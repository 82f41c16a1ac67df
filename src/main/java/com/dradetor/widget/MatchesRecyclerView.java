/*
 * Shows a vertical list of matches, separated by divider lines, through a MatchListAdapter. The
 * list is set directly with setMatches, or from a SelectionEvent aimed at this class. On attach
 * the view registers with the bus, calls acquire(2) and adds a ScrollImageLoadListener; detaching
 * reverses each step. Unlike the compact list, a null list here removes the adapter.
 */
package com.dradetor.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.bootstrap.DrawableRes;
import app.event.SelectionEvent;
import app.model.Game;
import app.util.Logger;
import app.bootstrap.AppInitializer;

import com.dradetor.app.events.MatchListAdapter;
import com.pelvaren.core.events.EventBus;
import com.pelvaren.core.events.bus.annotation.Produce;

import java.util.List;

public class MatchesRecyclerView extends RecyclerView {

    private static final String TAG = Logger.getTag(MatchesRecyclerView.class);

    private LinearLayoutManager layoutManager;

    private ScrollImageLoadListener mScrollListener;
    private MatchListAdapter mAdapter;

    public MatchesRecyclerView(Context context) {
        super(context);
        setupList();
    }

    public MatchesRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupList();
    }

    public MatchesRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setupList();
    }

    private void setupList() {
        setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        setLayoutManager(layoutManager);
        addItemDecoration(new DividerDecoration(androidx.core.content.ContextCompat.getDrawable(getContext(), DrawableRes.line_divider)));
    }

    /**
     * A null list drops the adapter and calls setAdapter(null), which empties the view. Any other
     * list installs a new MatchListAdapter on every call.
     */
    public void setMatches(final List<Game> matches) {
        if (matches == null) {
            if (mAdapter != null) {
                mAdapter = null;
                setAdapter(null);
            }
            return;
        }
        if (mAdapter != null) {
            mAdapter = null;
        }
        mAdapter = new MatchListAdapter(matches);
        setAdapter(mAdapter);
    }

    /**
     * Returns null while no adapter is set, including after a null list has been passed.
     */
    public Game getMatch(int position) {
        return mAdapter != null ? mAdapter.getItem(position) : null;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        EventBus.register(this);

        // The result of acquire is not used here. It is paired with release(2) on detach.
        AppInitializer.acquire(2);

        mScrollListener = new ScrollImageLoadListener(getContext());
        addOnScrollListener(mScrollListener);
    }

    /**
     * Acts only on events whose target is this class. Their items go through setMatches, so null
     * items clear the list.
     */
    @Produce
    public void onConsume(SelectionEvent evt) {
        if (evt.isTarget(MatchesRecyclerView.class)) {
            setMatches(evt.getItems());
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        EventBus.unregister(this);

        AppInitializer.release(2);

        // Dropped after removal so each attach adds a single fresh listener.
        removeOnScrollListener(mScrollListener);
        mScrollListener = null;
    }
}
