/*
 * Adapts a list of Player objects to a RecyclerView of PlayerItemView rows. Two flags fixed at
 * construction shape every row: compact picks the small or the regular list padding, and showStats
 * sets the team 1 logo visibility. Players can be read by position, replaced all at once with
 * setPlayers, or added or updated one at a time with addOrUpdatePlayer, which sorts new players in
 * by last name and tells RecyclerView which row changed.
 */
package com.dradetor.app.players;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.bootstrap.AttrRes;
import app.bootstrap.Dimens;
import app.model.Player;
import app.util.CollectionUtils;
import app.util.KeyboardUtils;

import com.dradetor.widget.PlayerItemView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class PlayerListAdapter extends RecyclerView.Adapter<PlayerListAdapter.PlayerItemViewHolder> {

    private List<Player> players;
    /**
     * Highest position bound so far; it starts at -1, only increases and is not reset by
     * setPlayers.
     */
    private int lastBoundPosition = -1;

    private boolean showStats;
    private boolean compact;

    public static class PlayerItemViewHolder extends RecyclerView.ViewHolder {

        public PlayerItemViewHolder(PlayerItemView v) {
            super(v);
        }

        public PlayerItemView getItemView() {
            return (PlayerItemView)itemView;
        }

    }

    public PlayerListAdapter(List<Player> players, boolean showStats, boolean compact) {
        this.players = players;
        this.showStats = showStats;
        this.compact = compact;
    }

    @Override
    public PlayerItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        PlayerItemView v = new PlayerItemView(parent.getContext());
        v.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new PlayerItemViewHolder(v);
    }

    @Override
    public void onBindViewHolder(PlayerItemViewHolder holder, int position) {
        Player player = players.get(position);
        int paddingVertical;
        int paddingHorizontal;
        PlayerItemView itemView = holder.getItemView();
        Context context = itemView.getContext();
        // Both branches set padding and a selectable background and differ only in the dimension
        // resources; they are reapplied on every bind because rows are recycled.
        if (compact) {
            paddingVertical = context.getResources().getDimensionPixelSize(Dimens.list_item_padding_vertical_small);
            paddingHorizontal = context.getResources().getDimensionPixelSize(Dimens.list_item_padding_horizontal_small);
            itemView.setPadding(paddingHorizontal, paddingVertical, paddingHorizontal, paddingVertical);
            itemView.setBackground(KeyboardUtils.getAttrDrawable(context, AttrRes.selectableItemBackground));
        } else {
            paddingVertical = context.getResources().getDimensionPixelSize(Dimens.list_item_padding_vertical);
            paddingHorizontal = context.getResources().getDimensionPixelSize(Dimens.list_item_padding_horizontal);
            itemView.setPadding(paddingHorizontal, paddingVertical, paddingHorizontal, paddingVertical);
            itemView.setBackground(KeyboardUtils.getAttrDrawable(context, AttrRes.selectableItemBackground));
        }
        // The showStats flag is passed straight through as the team 1 logo visibility.
        itemView.setTeam1LogoVisible(showStats);
        itemView.bindPlayer(player);
        updateLastBoundPosition(itemView, position);
    }

    @Override
    public int getItemCount() {
        return players != null ? players.size() : 0;
    }

    private void updateLastBoundPosition(View itemView, int position) {
        if (position > lastBoundPosition) {
            lastBoundPosition = position;
        }
    }

    public Player getPlayer(int position) {
        // Range-checked read: a null or empty list or an out-of-range position gives null.
        if (players != null && !players.isEmpty() && position >= 0 && position < players.size()) {
            return players.get(position);
        }
        return null;
    }

    public void setPlayers(List<Player> players) {
        // The removal is notified before the list is swapped, because getItemCount still reads the
        // old list; a null or empty new list notifies only the removal.
        notifyItemRangeRemoved(0, getItemCount());
        this.players = players;
        if (CollectionUtils.isNotEmpty(players)) {
            notifyItemRangeInserted(0, players.size());
        }
    }

    /**
     * Returns the player's row index after the change, or -1 when player is null. Matching uses
     * indexOf, so it depends on Player.equals.
     */
    public int addOrUpdatePlayer(Player player) {
        int position = -1;
        if (player != null) {
            if (players == null) {
                players = new ArrayList<>();
            }
            position = players.indexOf(player);
            if (position == -1) {
                // A new player is appended, the whole list is sorted by last name, and its index
                // is looked up again. Example: with [Adams, Clark], adding Baker appends it at 2,
                // sorting moves it to 1, and notifyItemInserted(1) is sent.
                players.add(player);
                Collections.sort(players, Player.LAST_NAME_COMPARATOR);
                position = players.indexOf(player);
                notifyItemInserted(position);
            } else {
                // An existing player is replaced in place without re-sorting, so a changed last
                // name keeps the old position.
                players.set(position, player);
                notifyItemChanged(position);
            }
        }
        return position;
    }

}
