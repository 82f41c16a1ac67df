/*
 * Forwards a click on a RecyclerView item view to the item click listener stored in its
 * ItemClickSupport owner, together with the list and the item's adapter position.
 */
package com.dradetor.widget;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

class ItemClickListener implements View.OnClickListener {

    final ItemClickSupport owner;

    ItemClickListener(ItemClickSupport owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        // Does nothing when no listener is set. The view must be a direct child of the owner's
        // RecyclerView for getChildViewHolder to find its holder.
        if (owner.itemClickListener != null) {
            RecyclerView.ViewHolder holder = owner.recyclerView.getChildViewHolder(v);
            owner.itemClickListener.onItemClicked(owner.recyclerView, holder.getAdapterPosition(), v);
        }
    }
}
