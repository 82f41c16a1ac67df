/*
 * Attaches the click and long-click listeners held by an ItemClickSupport to each RecyclerView
 * child as it joins the window; detaching a child does nothing.
 */
package com.dradetor.widget;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

class ItemClickAttachListener implements RecyclerView.OnChildAttachStateChangeListener {

	final ItemClickSupport support;

	ItemClickAttachListener(ItemClickSupport support) {
		this.support = support;
	}

	@Override
	public void onChildViewAttachedToWindow(View view) {
		// Checked on each attach, so a listener set later only reaches children attached
		// afterwards.
		if (support.itemClickListener != null) {
			view.setOnClickListener(support.onClickListener);
		}
		if (support.itemLongClickListener != null) {
			view.setOnLongClickListener(support.onLongClickListener);
		}
	}

	@Override
	public void onChildViewDetachedFromWindow(View view) {

	}
}
