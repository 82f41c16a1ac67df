/*
 * Shows a vertical list of matches, separated by divider lines and filled by a
 * LabeledMatchListAdapter built from a match list and a team name. Every constructor sets the
 * layout manager and divider. A ScrollImageLoadListener is added on attach and removed on detach,
 * and bus registration follows the same window lifetime.
 */
package com.dradetor.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.bootstrap.DrawableRes;
import app.model.Game;
import app.util.Logger;

import com.dradetor.app.events.LabeledMatchListAdapter;
import com.pelvaren.core.events.EventBus;

import java.util.List;

public class MatchesCompactRecyclerView extends RecyclerView {

    private static final String TAG = Logger.getTag(MatchesCompactRecyclerView.class);

    private LinearLayoutManager layoutManager;

    private ScrollImageLoadListener mScrollListener;
    private LabeledMatchListAdapter mAdapter;

    public MatchesCompactRecyclerView(Context context) {
        super(context);
        setupList();
    }

    public MatchesCompactRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupList();
    }

    public MatchesCompactRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setupList();
    }

    /**
     * Fixed size tells RecyclerView that adapter changes do not resize the view itself. The
     * divider is added once per instance, from the constructor.
     */
    private void setupList() {
        setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        setLayoutManager(layoutManager);
        addItemDecoration(new DividerDecoration(androidx.core.content.ContextCompat.getDrawable(getContext(), DrawableRes.line_divider)));
    }

    /**
     * A null list is ignored and leaves the current adapter in place. Any other list, including an
     * empty one, replaces the adapter with a new one.
     */
    public void setMatches(final List<Game> matches, String teamName) {
        if (matches == null) {
            return;
        }
        if (mAdapter != null) {
            mAdapter = null;
        }
        mAdapter = new LabeledMatchListAdapter(matches, teamName);
        setAdapter(mAdapter);
    }

    /**
     * Returns null until setMatches has installed an adapter.
     */
    public Game getMatch(int position) {
        return mAdapter != null ? mAdapter.getItem(position) : null;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        EventBus.register(this);

        // A new listener is created on each attach, and detach removes and drops it, so repeated
        // attach and detach cycles do not stack listeners.
        mScrollListener = new ScrollImageLoadListener(getContext());
        addOnScrollListener(mScrollListener);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        EventBus.unregister(this);

        removeOnScrollListener(mScrollListener);
        mScrollListener = null;
    }
}
