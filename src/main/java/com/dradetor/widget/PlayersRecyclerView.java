/*
 * Vertical player list that can fill itself over the EventBus: requestPlayers posts a
 * VisibleEvent, and while the view is attached onConsume takes the ResultListEvent addressed to
 * this class and passes its items to setPlayers. setPlayers keeps the full list and the two
 * display flags and rebuilds the PlayerListAdapter, which filterPlayers and scrollToPlayer then
 * work on.
 */
package com.dradetor.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.bootstrap.Endpoints;
import app.event.ResultListEvent;
import app.event.VisibleEvent;
import app.model.Player;
import app.util.CollectionUtils;
import app.util.Logger;
import app.bootstrap.AppInitializer;

import com.dradetor.app.players.PlayerListAdapter;
import com.pelvaren.core.events.EventBus;
import com.pelvaren.core.events.bus.annotation.Produce;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class PlayersRecyclerView extends RecyclerView {

	private static final String TAG = Logger.getTag(PlayersRecyclerView.class);

	private List<Player> players;
	private LinearLayoutManager layoutManager;

	private ScrollImageLoadListener mScrollListener;
	private PlayerListAdapter mAdapter;
	/**
	 * Hold showLogos and showExtra from the last setPlayers call; scrollToPlayer reuses them when
	 * it builds adapters.
	 */
	private boolean firstFlag;
	private boolean secondFlag;

	public PlayersRecyclerView(Context context) {
		super(context);
		init();
	}

	public PlayersRecyclerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public PlayersRecyclerView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	private void init() {
		setHasFixedSize(true);

		layoutManager = new LinearLayoutManager(getContext());
		layoutManager.setOrientation(VERTICAL);

		setLayoutManager(layoutManager);
	}

	/**
	 * The answer is only received while this view is registered, that is, between attach and
	 * detach.
	 */
	public void requestPlayers() {
		EventBus.post(VisibleEvent.create(PlayersRecyclerView.class,
			Endpoints.FROM_NETWORK));
	}

	public Player getPlayerAt(int index) {
		if (mAdapter != null)
			return mAdapter.getPlayer(index);
		return null;
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		EventBus.register(this);
		// Retain and release both run before the edit-mode check, so they stay paired in the
		// layout preview too.
		AppInitializer.retain(2);

		if (isInEditMode())
			return;

		mScrollListener = new ScrollImageLoadListener(getContext());
		addOnScrollListener(mScrollListener);
	}

	@Produce
	public void onConsume(ResultListEvent event) {
		// Results for other targets are skipped.
		if (event.isFor(PlayersRecyclerView.class))
			setPlayers(event.getItems());
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		EventBus.unregister(this);
		AppInitializer.release(2);

		if (isInEditMode())
			return;

		removeOnScrollListener(mScrollListener);
		mScrollListener = null;
	}

	/**
	 * Defaults to logos shown and extra info hidden.
	 */
	public void setPlayers(List<Player> players) {
		setPlayers(players, true);
	}

	public void setPlayers(List<Player> players, boolean showLogos) {
		setPlayers(players, showLogos, false);
	}

	public void setPlayers(List<Player> players, boolean showLogos, boolean showExtra) {
		this.players = players;
		firstFlag = showLogos;
		secondFlag = showExtra;

		// A null list is stored along with the flags but keeps the current adapter.
		if (players == null)
			return;

		if (mAdapter != null)
			mAdapter = null;

		mAdapter = new PlayerListAdapter(players, firstFlag, secondFlag);
		setAdapter(mAdapter);
	}

	/**
	 * Always filters the full stored list, not the adapter's current one, so going from "ro" to
	 * "ros" rechecks every player. Matching is case-insensitive under Italian lowercasing, so "Ro"
	 * matches "Mario Rossi". Players with empty names are dropped, and an empty filter restores a
	 * copy of the whole list.
	 */
	public void filterPlayers(String filter) {
		if (CollectionUtils.isEmpty(players))
			return;

		if (mAdapter == null)
			return;

		List<Player> filteredPlayers;
		if (TextUtils.isEmpty(filter))
			filteredPlayers = new ArrayList<>(players);
		else {
			filteredPlayers = new ArrayList<>();

			for (Player player : players) {
				String name = player.getDisplayNameFull();
				if (!TextUtils.isEmpty(name) && name.toLowerCase(Locale.ITALIAN).contains(
					filter.toLowerCase(Locale.ITALIAN)))
					filteredPlayers.add(player);
			}
		}

		mAdapter.setPlayers(filteredPlayers);
	}

	/**
	 * With an adapter, the player is added or updated and the list scrolls to the returned index;
	 * the full players list, which a search filters from, gets the same change. Without one, a
	 * one-player adapter is created and no scroll happens; the players field is not changed.
	 */
	public void scrollToPlayer(Player player) {

		if (mAdapter != null) {
			// The adapter returns the player's position, which becomes the scroll target.
			int index = mAdapter.addOrUpdatePlayer(player);
			// After a search the adapter holds a filtered copy, so the full list is changed too.
			new PlayerListAdapter(players, firstFlag, secondFlag).addOrUpdatePlayer(player);

			smoothScrollToPosition(index);
		}
		else {
			mAdapter = new PlayerListAdapter(CollectionUtils.asList(new Player[]{player}), firstFlag, secondFlag);
			setAdapter(mAdapter);
		}
	}

}
