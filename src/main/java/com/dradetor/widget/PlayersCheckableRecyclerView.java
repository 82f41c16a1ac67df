/*
 * Vertical, divider-separated list of checkable player states, backed by an ItemViewAdapter that
 * setPlayers rebuilds on each call. getPlayersChecked reads the selection back from that adapter.
 * An image-loading scroll listener is added on attach and removed on detach.
 */
package com.dradetor.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.bootstrap.DrawableRes;
import app.util.Logger;

import com.dradetor.app.players.ItemViewAdapter;
import com.dradetor.widget.PlayerCheckableView.PlayerCheckableState;

import java.util.ArrayList;
import java.util.List;

public class PlayersCheckableRecyclerView extends RecyclerView {

	private static final String TAG = Logger.getTag(PlayersCheckableRecyclerView.class);

	private List<PlayerCheckableState> players;
	private LinearLayoutManager layoutManager;

	private ScrollImageLoadListener mScrollListener;
	private ItemViewAdapter mAdapter;

	public PlayersCheckableRecyclerView(Context context) {
		super(context);
		init();
	}

	public PlayersCheckableRecyclerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public PlayersCheckableRecyclerView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	/**
	 * Shared by all constructors; fixed size tells RecyclerView that item changes do not alter its
	 * own size.
	 */
	private void init() {

		setHasFixedSize(true);

		layoutManager = new LinearLayoutManager(getContext());
		layoutManager.setOrientation(VERTICAL);

		setLayoutManager(layoutManager);

		addItemDecoration(new DividerDecoration(ContextCompat.getDrawable(getContext(), DrawableRes.line_divider)));
	}

	/**
	 * Scans the adapter in position order, so the result follows the list order; with no adapter
	 * yet it returns an empty list, never null.
	 */
	public List<PlayerCheckableState> getPlayersChecked() {
		List<PlayerCheckableState> playersChecked = new ArrayList<>();

		if (mAdapter != null) {
			for (int i = 0; i < mAdapter.getItemCount(); i++) {
				PlayerCheckableState player = mAdapter.getItem(i);
				if (player.isSelected())
					playersChecked.add(player);
			}
		}

		return playersChecked;
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();

		// Edit mode is the layout preview; detach skips the same way, so removal only follows an
		// add.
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
	 * A null list is stored but leaves the current adapter in place; any other list, even an empty
	 * one, gets a fresh adapter.
	 */
	public void setPlayers(List<PlayerCheckableState> players) {
		this.players = players;

		if (players == null)
			return;

		if (mAdapter != null)
			mAdapter = null;

		mAdapter = new ItemViewAdapter(players);
		setAdapter(mAdapter);
	}

	/**
	 * Passes through to the adapter's insertItem; before the first non-null setPlayers it does
	 * nothing.
	 */
	public void setPlayerChecked(int position, PlayerCheckableState player) {
		if (mAdapter != null) {
			mAdapter.insertItem(position, player);
		}
	}

}
