/*
 * Adapts a list of PlayerCheckableState items to a RecyclerView, showing each one in a
 * PlayerCheckableRtlView set to the layout direction passed to the constructor. Rows use the small
 * list padding and a selectable background, reapplied on every bind because row views are
 * recycled. The adapter keeps the list it is given, and setItems swaps that list while reporting
 * the change as a full removal followed by a full insertion.
 */
package com.dradetor.app.players;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.bootstrap.AttrRes;
import app.bootstrap.Dimens;
import app.util.CollectionUtils;
import app.util.KeyboardUtils;

import com.dradetor.widget.PlayerCheckableRtlView;
import com.dradetor.widget.PlayerCheckableView;

import java.util.List;

public class DirectionalItemAdapter
        extends RecyclerView.Adapter<DirectionalItemAdapter.DirectionalItemViewHolder> {

    private List<PlayerCheckableView.PlayerCheckableState> items;
    /**
     * Highest position bound so far; it starts at -1, only increases, and is not reset when
     * setItems replaces the list.
     */
    private int lastBoundPosition = -1;
    /**
     * A View layout direction value applied to every row at bind time, so all rows share one
     * direction.
     */
    private int layoutDirection;

    public static class DirectionalItemViewHolder extends RecyclerView.ViewHolder {

        public DirectionalItemViewHolder(PlayerCheckableRtlView v) {
            super(v);
        }

        public PlayerCheckableRtlView getItemView() {
            return (PlayerCheckableRtlView)itemView;
        }

    }

    public DirectionalItemAdapter(List<PlayerCheckableView.PlayerCheckableState> items,
                                  int layoutDirection) {
        this.items = items;
        this.layoutDirection = layoutDirection;
    }

    @Override
    public DirectionalItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Each holder wraps a new PlayerCheckableRtlView at full width and content height;
        // viewType is ignored, so there is a single row kind.
        PlayerCheckableRtlView v = new PlayerCheckableRtlView(parent.getContext());
        v.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new DirectionalItemViewHolder(v);
    }

    @Override
    public void onBindViewHolder(DirectionalItemViewHolder holder, int position) {
        PlayerCheckableView.PlayerCheckableState item = items.get(position);
        PlayerCheckableRtlView itemView = holder.getItemView();
        // Direction, padding and background are all set on each bind, so a recycled view never
        // keeps settings from an earlier row.
        itemView.setLayoutDirection(layoutDirection);
        Context context = itemView.getContext();
        int paddingVertical = context.getResources().getDimensionPixelSize(Dimens.list_item_padding_vertical_small);
        int paddingHorizontal = context.getResources().getDimensionPixelSize(Dimens.list_item_padding_horizontal_small);
        itemView.setPadding(paddingHorizontal, paddingVertical, paddingHorizontal, paddingVertical);
        itemView.setBackground(KeyboardUtils.getAttrDrawable(context, AttrRes.selectableItemBackground));
        itemView.bind(item);
        updateLastBoundPosition(itemView, position);
    }

    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }

    private void updateLastBoundPosition(View itemView, int position) {
        if (position > lastBoundPosition) {
            lastBoundPosition = position;
        }
    }

    public PlayerCheckableView.PlayerCheckableState getItem(int position) {
        // Returns null for a null or empty list or an out-of-range position instead of throwing,
        // unlike the unchecked items.get in onBindViewHolder.
        if (items != null && !items.isEmpty() && position >= 0 && position < items.size()) {
            return items.get(position);
        }
        return null;
    }

    public void setItems(List<PlayerCheckableView.PlayerCheckableState> items) {
        // The removal is reported while the old list is still in place, because getItemCount reads
        // it. With 4 old and 2 new items this reports removal of 0..3, then insertion of 0..1; a
        // null or empty new list reports only the removal.
        notifyItemRangeRemoved(0, getItemCount());
        this.items = items;
        if (CollectionUtils.isNotEmpty(items)) {
            notifyItemRangeInserted(0, items.size());
        }
    }

}
