/*
 * Vertical, divider-separated player list whose PlayersAdapter takes a direction value. setPlayers
 * rebuilds the adapter and keeps the list for getPlayers. An image-loading scroll listener lives
 * between attach and detach outside the layout preview.
 */
package com.dradetor.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.bootstrap.DrawableRes;
import app.model.Player;
import app.util.Logger;

import com.dradetor.app.players.PlayersAdapter;

import java.util.List;

public class PlayersRtlRecyclerView extends RecyclerView {

	private static final String TAG = Logger.getTag(PlayersRtlRecyclerView.class);

	private List<Player> players;
	private LinearLayoutManager layoutManager;

	private ScrollImageLoadListener mScrollListener;
	private PlayersAdapter mAdapter;

	public PlayersRtlRecyclerView(Context context) {
		super(context);
		init();
	}

	public PlayersRtlRecyclerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public PlayersRtlRecyclerView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	private void init() {
		setHasFixedSize(true);

		layoutManager = new LinearLayoutManager(getContext());
		layoutManager.setOrientation(VERTICAL);

		setLayoutManager(layoutManager);

		addItemDecoration(new DividerDecoration(ContextCompat.getDrawable(getContext(), DrawableRes.line_divider)));
	}

	/**
	 * Returns null until a non-null list has created an adapter; after that, the adapter's item at
	 * that index.
	 */
	public Player getPlayerAt(int index) {
		if (mAdapter != null)
			return mAdapter.getItem(index);
		return null;
	}

	/**
	 * The list last given to setPlayers, even null.
	 */
	public List<Player> getPlayers() {
		return players;
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();

		// Uses the same edit-mode skip as detach, so the listener is only removed after being
		// added.
		if (isInEditMode())
			return;

		mScrollListener = new ScrollImageLoadListener(getContext());
		addOnScrollListener(mScrollListener);
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		if (isInEditMode())
			return;

		removeOnScrollListener(mScrollListener);
		mScrollListener = null;
	}

	/**
	 * Null only updates the stored list and keeps the current adapter; any other list gets a new
	 * one.
	 */
	public void setPlayers(List<Player> players, int direction) {
		this.players = players;

		if (players == null)
			return;

		if (mAdapter != null)
			mAdapter = null;

		mAdapter = new PlayersAdapter(players, direction);
		setAdapter(mAdapter);

	}

}
