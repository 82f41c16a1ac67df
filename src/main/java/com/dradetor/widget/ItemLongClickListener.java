/*
 * Forwards a long click on a RecyclerView item view to the owner's long-click listener, passing
 * the list, the adapter position and the view.
 */
package com.dradetor.widget;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

class ItemLongClickListener implements View.OnLongClickListener {

    final ItemClickSupport owner;

    ItemLongClickListener(ItemClickSupport owner) {
        this.owner = owner;
    }

    @Override
    public boolean onLongClick(View v) {
        // The listener's return value becomes the consumed flag. Without a listener this returns
        // false, so the long click is not consumed.
        if (owner.itemLongClickListener != null) {
            RecyclerView.ViewHolder holder = owner.recyclerView.getChildViewHolder(v);
            return owner.itemLongClickListener.onItemLongClicked(owner.recyclerView, holder.getAdapterPosition(), v);
        }

        return false;
    }
}
