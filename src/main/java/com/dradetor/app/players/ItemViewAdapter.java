/*
 * Adapts a list of PlayerCheckableState items to a RecyclerView with one PlayerCheckableView per
 * row, using the regular list padding and a selectable background reapplied on each bind. Besides
 * reading items by position, it can insert a single item, creating the list on first use, and
 * notifies RecyclerView of each insertion.
 */
package com.dradetor.app.players;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.bootstrap.AttrRes;
import app.bootstrap.Dimens;
import app.util.KeyboardUtils;

import com.dradetor.widget.PlayerCheckableView;

import java.util.ArrayList;
import java.util.List;

public class ItemViewAdapter extends RecyclerView.Adapter<ItemViewAdapter.ItemViewHolder> {

    private List<PlayerCheckableView.PlayerCheckableState> items;
    /**
     * Highest bound position seen; it starts at -1 and only grows.
     */
    private int lastBoundPosition = -1;

    public static class ItemViewHolder extends RecyclerView.ViewHolder {

        public ItemViewHolder(PlayerCheckableView v) {
            super(v);
        }

        public PlayerCheckableView getItemView() {
            return (PlayerCheckableView)itemView;
        }

    }

    /**
     * The list passed in is kept as is and may be null, which getItemCount reports as zero items;
     * insertItem later adds into this same list.
     */
    public ItemViewAdapter(List<PlayerCheckableView.PlayerCheckableState> items) {
        this.items = items;
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        PlayerCheckableView v = new PlayerCheckableView(parent.getContext());
        v.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new ItemViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position) {
        // Unlike getItem, this reads without a bounds check and relies on RecyclerView asking only
        // for positions below getItemCount.
        PlayerCheckableView.PlayerCheckableState item = items.get(position);
        PlayerCheckableView itemView = holder.getItemView();
        Context context = itemView.getContext();
        int paddingVertical = context.getResources().getDimensionPixelSize(Dimens.list_item_padding_vertical);
        int paddingHorizontal = context.getResources().getDimensionPixelSize(Dimens.list_item_padding_horizontal);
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

    /**
     * Returns null instead of throwing for a null or empty list or any position outside 0..size-1.
     */
    public PlayerCheckableView.PlayerCheckableState getItem(int position) {
        if (items != null && !items.isEmpty() && position >= 0 && position < items.size()) {
            return items.get(position);
        }
        return null;
    }

    /**
     * A null item is ignored and nothing is notified. A negative position reaches List.add
     * unchanged, which throws IndexOutOfBoundsException.
     */
    public void insertItem(int position, PlayerCheckableView.PlayerCheckableState item) {
        if (item == null) {
            return;
        }
        if (items == null) {
            // Created lazily so insertion also works on an adapter built with a null list.
            items = new ArrayList<>();
        }
        // A position equal to size appends at the end. A larger one is clamped to size - 1 (0 when empty): with 3
        // items, position 5 inserts at 2 and the previous last item moves to 3.
        if (position > items.size()) {
            // append before last position
            position = Math.max(items.size() - 1, 0);
        }
        items.add(position, item);
        // Notifies with the position actually used after any clamping, so RecyclerView shows the
        // row where it landed.
        notifyItemInserted(position);
    }

}
