/*
 * Adapts a list of GameStat objects to a RecyclerView that mixes two row kinds: Shot instances get
 * a shot-stat row and every other item a plain stat row. getItemViewType picks the kind and
 * onCreateViewHolder builds the matching holder. onBindViewHolder casts the holder after asking
 * getItemViewType again, so all three must keep the same 0/1 mapping. removeItem deletes from the
 * list passed to the constructor, which must therefore support removal, and notifies the view.
 */
package com.dradetor.app.events;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.model.GameStat;
import app.model.Shot;

import com.dradetor.widget.ShootStatItemView;
import com.dradetor.widget.StatItemView;

import java.util.List;

public class MixedListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<GameStat> items;
    private int lastBoundPosition = -1;

    public MixedListAdapter(List<GameStat> items) {
        this.items = items;
    }

    public GameStat getItem(int position) {
        return ((items != null) && !items.isEmpty() && (position >= 0) && (position < items.size())) ? items.get(position) : null;
    }

    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        if (getItem(position) instanceof Shot) {
            // Type 0 is a Shot row and type 1 everything else; getItem returns null for an
            // out-of-range position, which also lands on type 1. For items [Shot, GameStat, Shot]
            // the types are 0, 1, 0.
            return 0;
        } else {
            return 1;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        GameStat item = items.get(position);
        View itemView = null;
        if (getItemViewType(position) == 0) {
            ShootStatItemView zoneStatItemView = ((HeaderViewHolder) holder).getItemView();
            itemView = zoneStatItemView;
            zoneStatItemView.bind((Shot) item);
        } else {
            StatItemView statItemView = ((ItemViewHolder) holder).getItemView();
            itemView = statItemView;
            statItemView.setStatItem(item);
        }
        updateLastBoundPosition(itemView, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 0) {
            ShootStatItemView headerView = new ShootStatItemView(parent.getContext());
            // Both row kinds span the parent's width and wrap their content height.
            headerView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return new HeaderViewHolder(headerView);
        } else {
            StatItemView itemView = new StatItemView(parent.getContext());
            itemView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return new ItemViewHolder(itemView);
        }
    }

    public void removeItem(GameStat stats) {
        if (stats == null) {
            return;
        }
        if (items == null) {
            return;
        }
        // indexOf matches by equals, so only the first equal item is removed; a null argument, a
        // null list or an absent item leave the adapter unchanged.
        int pos = items.indexOf(stats);
        if (pos != -1) {
            items.remove(pos);
            // Notifying only the removed position lets the RecyclerView animate that row out and
            // shift later rows up by one.
            notifyItemRemoved(pos);
        }
    }

    private void updateLastBoundPosition(View view, int position) {
        if (position > lastBoundPosition) {
            lastBoundPosition = position;
        }
    }

    public static class HeaderViewHolder extends RecyclerView.ViewHolder {
        public HeaderViewHolder(ShootStatItemView itemView) {
            super(itemView);
        }

        public ShootStatItemView getItemView() {
            return (ShootStatItemView) itemView;
        }
    }

    public static class ItemViewHolder extends RecyclerView.ViewHolder {
        public ItemViewHolder(StatItemView itemView) {
            super(itemView);
        }

        public StatItemView getItemView() {
            return (StatItemView) itemView;
        }
    }
}
