/*
 * Vertical checkable list with dividers whose DirectionalItemAdapter also takes a direction value.
 * It keeps the list passed to setPlayers, and setAllChecked edits that list in place before
 * handing it back to the adapter.
 */
package com.dradetor.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.bootstrap.DrawableRes;
import app.util.CollectionUtils;
import app.util.Logger;

import com.dradetor.app.players.DirectionalItemAdapter;
import com.dradetor.widget.PlayerCheckableView.PlayerCheckableState;

import java.util.ArrayList;
import java.util.List;

public class PlayersCheckableRtlRecyclerView extends RecyclerView {

	private static final String TAG = Logger.getTag(PlayersCheckableRtlRecyclerView.class);

	private List<PlayerCheckableState> players;
	private LinearLayoutManager layoutManager;

	private ScrollImageLoadListener mScrollListener;
	private DirectionalItemAdapter mAdapter;

	public PlayersCheckableRtlRecyclerView(Context context) {
		super(context);
		init();
	}

	public PlayersCheckableRtlRecyclerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public PlayersCheckableRtlRecyclerView(Context context, AttributeSet attrs, int defStyle) {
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
	 * Returns the list last given to setPlayers, even null, not a copy.
	 */
	public List<PlayerCheckableState> getPlayerUIModels() {
		return players;
	}

	/**
	 * Empty when no adapter exists; otherwise it holds the selected states in adapter order.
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

		// Skipped in the layout preview, matching the check on detach.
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
	 * Null only updates the stored list; any other list replaces the adapter with one created for
	 * the given direction.
	 */
	public void setPlayers(List<PlayerCheckableState> players, int direction) {
		this.players = players;

		if (players == null)
			return;

		if (mAdapter != null)
			mAdapter = null;

		mAdapter = new DirectionalItemAdapter(players, direction);
		setAdapter(mAdapter);
	}

	/**
	 * A non-empty stored list means setPlayers also created an adapter, so mAdapter is set here; a
	 * null or empty list changes nothing. Example: setAllChecked(false) clears every stored
	 * state's flag, and then the adapter receives the same list.
	 */
	public void setAllChecked(boolean checked) {
		if (CollectionUtils.isNotEmpty(players)) {
			for (PlayerCheckableState player : players)
				player.setSelected(checked);

			mAdapter.setItems(players);
		}
	}

}
