package com.dradetor.widget;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.bootstrap.IdRes;

/**
 * Adds item click and long-click callbacks to a RecyclerView.
 */
public class ItemClickSupport {

	final RecyclerView recyclerView;
	/**
	 * One handler instance of each kind, shared by every child view.
	 */
	View.OnClickListener onClickListener = new ItemClickListener(this);
	View.OnLongClickListener onLongClickListener = new ItemLongClickListener(this);
	OnItemClickListener itemClickListener;
	OnItemLongClickListener itemLongClickListener;

	private RecyclerView.OnChildAttachStateChangeListener attachListener = new ItemClickAttachListener(this);

	/**
	 * Stores itself as a tag so that of() finds it again. This way each RecyclerView gets only one
	 * attach listener.
	 */
	private ItemClickSupport(RecyclerView recyclerView) {
		this.recyclerView = recyclerView;
		recyclerView.setTag(IdRes.item_click_support, this);
		recyclerView.addOnChildAttachStateChangeListener(attachListener);
	}

	/**
	 * Repeated calls for the same RecyclerView return the same instance, so a later
	 * setOn...Listener call replaces the earlier callback.
	 */
	public static ItemClickSupport of(RecyclerView recyclerView) {
		ItemClickSupport support = (ItemClickSupport)recyclerView.getTag(IdRes.item_click_support);
		if (support == null) {
			support = new ItemClickSupport(recyclerView);
		}
		return support;
	}

	/**
	 * Returns this so calls can be chained. A null listener stops handlers being set on further
	 * children; views that already have one keep it.
	 */
	public ItemClickSupport setOnItemClickListener(OnItemClickListener listener) {
		itemClickListener = listener;
		return this;
	}

	public ItemClickSupport setOnItemLongClickListener(OnItemLongClickListener listener) {
		itemLongClickListener = listener;
		return this;
	}

	/**
	 * Interface definition for a callback to be invoked when an item in the
	 * RecyclerView has been clicked.
	 */
	public interface OnItemClickListener {

		/**
		 * Callback method to be invoked when an item in the RecyclerView has
		 * been clicked.
		 * <p/>
		 * @param parent The RecyclerView where the click happened.
		 * @param position The position of the view in the adapter.
		 * @param v The view that was clicked.
		 */
		void onItemClicked(RecyclerView parent, int position, View v);

	}

	/**
	 * Interface definition for a callback to be invoked when an item in the
	 * RecyclerView has been clicked and held.
	 */
	public interface OnItemLongClickListener {

		/**
		 * Callback method to be invoked when an item in the RecyclerView has
		 * been clicked and held.
		 * <p/>
		 * @param parent The RecyclerView where the click happened
		 * @param position The position of the view in the list
		 * @param v The view that was clicked and held
		 * @return true if the callback consumed the long click, false otherwise
		 */
		boolean onItemLongClicked(RecyclerView parent, int position, View v);

	}

}
