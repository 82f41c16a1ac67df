/*
 * Lists StatType items as CustomStatTypeItemView rows through the nested StatTypeAdapter.
 * setFilter posts a TitledRequest on the EventBus. When a TextMessage addressed to this class
 * arrives and its text equals the stored filter key, its items that have no deletion date replace
 * the list through setStatTypes. While attached, the view is registered on the bus and holds
 * AppInitializer.acquire(2), released on detach, and outside edit mode it also adds a
 * ScrollImageLoadListener. addStatType, removeStatType and getStatType forward to the adapter, and
 * addStatType creates the adapter on the first add if none exists.
 */
package com.dradetor.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.bootstrap.AppInitializer;
import app.bootstrap.Endpoints;
import app.scouting.R;
import app.event.TextMessage;
import app.event.TitledRequest;
import app.model.StatType;
import app.util.CollectionUtils;
import app.util.KeyboardUtils;
import app.util.Logger;

import com.pelvaren.core.events.EventBus;
import com.pelvaren.core.events.bus.annotation.Produce;

import java.util.ArrayList;
import java.util.List;

public class CustomStatTypesRecyclerView extends RecyclerView {

    private static final String TAG = Logger.getTag(CustomStatTypesRecyclerView.class);

    private LinearLayoutManager layoutManager;
    private StatTypeAdapter mAdapter;
    private ScrollImageLoadListener mScrollListener;
    private String filterKey;
    private String filterValue;

    /**
     * Holds the list last given to setStatTypes, including null.
     */
    private List<StatType> statTypes;

    /**
     * Works on the list reference it is given, not a copy, so addItem and removeItem change the
     * caller's list too.
     */
    public static class StatTypeAdapter extends RecyclerView.Adapter<StatTypeAdapter.StatTypeViewHolder> {

        private List<StatType> items;
        private int lastBoundPosition = -1; // highest position bound so far

        public StatTypeAdapter(List<StatType> items) {
            this.items = items;
        }

        @Override
        public int getItemCount() {
            // A null list counts as zero rows, so an adapter may be built with null and filled
            // later through addItem.
            return items != null ? items.size() : 0;
        }

        @Override
        public StatTypeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            Context context = parent.getContext();
            CustomStatTypeItemView view = new CustomStatTypeItemView(context);
            // The row view is created in code rather than inflated, so it needs explicit layout
            // params: full width and wrapped height.
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            view.setLayoutParams(layoutParams);
            return new StatTypeViewHolder(view);
        }

        @Override
        public void onBindViewHolder(StatTypeViewHolder holder, int position) {
            final StatType item = items.get(position);
            final CustomStatTypeItemView view = holder.getItemView();
            Context context = view.getContext();
            // Padding and the ripple background are reapplied on every bind, so a recycled row
            // always gets the same spacing and touch feedback.
            int padding = context.getResources().getDimensionPixelSize(R.dimen.list_item_padding_vertical);
            int side_padding = context.getResources().getDimensionPixelSize(R.dimen.list_item_padding_horizontal);
            view.setPadding(side_padding, padding, side_padding, padding);
            Drawable ripple = KeyboardUtils.getAttrDrawable(context, R.attr.selectableItemBackground);
            view.setBackground(ripple);
            view.bindStatType(item);
            trackPosition(view, position);
        }

        /**
         * Returns the index the item had, or -1 when the item is null or not found. Only the first
         * equal element is removed, and observers are notified of the removal before the element
         * leaves the list.
         */
        public int removeItem(StatType item) {
            int index = -1;
            if (item != null) {
                // A null list is replaced with an empty one so that indexOf can run. An absent
                // item then simply yields -1.
                if (items == null) {
                    items = new ArrayList<>();
                }
                index = items.indexOf(item);
                if (index != -1) {
                    notifyItemRemoved(index);
                    items.remove(item);
                }
            }
            return index;
        }

        /**
         * Appends at the end, or replaces an equal item (same id) where it stands. Returns -1 only
         * for a null item.
         */
        public int addItem(StatType item) {
            int index = -1;
            if (item != null) {
                if (items == null) {
                    items = new ArrayList<>();
                }
                index = items.indexOf(item);
                if (index != -1) {
                    items.set(index, item);
                    notifyItemChanged(index);
                    return index;
                }
                items.add(item);
                // Since the item was not found before, indexOf now returns the last slot. For
                // example, with 3 items the new one lands at index 3.
                index = items.indexOf(item);
                notifyItemInserted(index);
            }
            return index;
        }

        public StatType getItem(final int position) {
            // Returns null for an empty or null list and for any position outside 0 to size minus
            // 1.
            if (items != null && !items.isEmpty() && position >= 0 && position < items.size()) {
                return items.get(position);
            }
            return null;
        }

        /**
         * Only ever raises lastBoundPosition. For example, binding positions 4 and then 2 leaves
         * it at 4.
         */
        private void trackPosition(final View view, final int position) {
            if (position > lastBoundPosition) lastBoundPosition = position;
        }

        public static class StatTypeViewHolder extends RecyclerView.ViewHolder {

            public StatTypeViewHolder(CustomStatTypeItemView itemView) {
                super(itemView);
            }

            public CustomStatTypeItemView getItemView() {
                // The cast holds because the constructor accepts only a CustomStatTypeItemView.
                return (CustomStatTypeItemView) itemView;
            }

        }

    }

    public CustomStatTypesRecyclerView(Context context) {
        super(context);
        initAttributes(context, null);
    }

    public CustomStatTypesRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
    }

    public CustomStatTypesRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initAttributes(context, attrs);
    }

    /**
     * Orientation comes from the styleable attribute and falls back to vertical. Views created in
     * code with no attrs are always vertical. The TypedArray is recycled right after the read.
     */
    private void initAttributes(Context context, AttributeSet attrs) {
        int orientation = LinearLayoutManager.VERTICAL;
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CustomStatTypesRecyclerView,
                    0, 0);
            orientation = a.getInt(R.styleable.CustomStatTypesRecyclerView_orientation, LinearLayoutManager.VERTICAL);
            a.recycle();
        }
        // Tells the RecyclerView that adapter changes never alter its own size, so item updates
        // skip a full relayout of the view itself.
        setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(orientation);
        setLayoutManager(layoutManager);
    }

    /**
     * The reply is matched in onConsume by comparing the message text with filterKey, so a later
     * setFilter call makes replies to the earlier key be ignored.
     */
    public void setFilter(String key, String value) {
        filterKey = key;
        filterValue = value;
        EventBus.post(TitledRequest.create(CustomStatTypesRecyclerView.class, key, value,
                Endpoints.FROM_NETWORK));
    }

    /**
     * A null list leaves the current adapter and its rows in place. Every non-null list gets a new
     * adapter, which rebinds every row.
     */
    public void setStatTypes(List<StatType> statTypes) {
        this.statTypes = statTypes;
        if (this.statTypes == null) {
            return;
        }
        if (mAdapter != null) {
            mAdapter = null;
        }
        mAdapter = new StatTypeAdapter(statTypes);
        setAdapter(mAdapter);
    }

    public void addStatType(StatType statType) {
        if (mAdapter != null) {
            // addItem returns either the index of a replaced equal item or the new last index, and
            // the list scrolls there.
            int pos = mAdapter.addItem(statType);
            smoothScrollToPosition(pos);
        } else {
            // With no adapter yet, a one-element list is wrapped in a new adapter instead.
            List<StatType> rides = CollectionUtils.asList(new StatType[]{statType});
            mAdapter = new StatTypeAdapter(rides);
            setAdapter(mAdapter);
        }
    }

    public boolean removeStatType(StatType statType) {
        // True only when an adapter exists and the item was found and removed.
        return mAdapter != null && mAdapter.removeItem(statType) != -1;
    }

    public StatType getStatType(int position) {
        return mAdapter != null ? mAdapter.getItem(position) : null;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        EventBus.register(this);
        // Paired with release(2) in onDetachedFromWindow. Both run before the edit-mode check, so
        // they stay balanced in layout previews too.
        AppInitializer.acquire(2);
        // In edit mode no scroll listener is added, and onDetachedFromWindow skips its removal in
        // the same way.
        if (isInEditMode()) {
            return;
        }
        mScrollListener = new ScrollImageLoadListener(getContext());
        addOnScrollListener(mScrollListener);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        EventBus.unregister(this);
        AppInitializer.release(2);
        if (isInEditMode()) {
            return;
        }
        removeOnScrollListener(mScrollListener);
        mScrollListener = null;
    }

    /**
     * Ignores messages for other classes, messages whose text differs from filterKey, and messages
     * with null or empty items. For example, with filterKey set to the text of a message holding 3
     * stat types, one of which has a deletion date, the list is replaced by the other 2.
     */
    @Produce
    public void onConsume(TextMessage message) {
        if (message.isFor(CustomStatTypesRecyclerView.class)) {
            if (filterKey != null && filterKey.equals(message.getText())) {
                List<StatType> messageStatTypes = message.getItems();
                if (CollectionUtils.isNotEmpty(messageStatTypes)) {
                    List<StatType> statTypeList = new ArrayList<>();
                    for (StatType statType : messageStatTypes) {
                        if (statType.getDeletionDate() == null) {
                            statTypeList.add(statType);
                        }
                    }
                    setStatTypes(statTypeList);
                }
            }
        }
    }

}
