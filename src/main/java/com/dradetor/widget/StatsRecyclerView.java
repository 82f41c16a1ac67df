/*
 * Shows a vertical list of GameStat rows separated by a divider decoration. The nested adapter
 * keeps its own list: setStats replaces all of it at once, and removeStat takes out one row, found
 * by instance or by id. The view type is chosen per item by whether it is a Shot, and binding then
 * branches on the class of the created view.
 */
package com.dradetor.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.bootstrap.DrawableRes;
import app.model.GameStat;
import app.model.Shot;

import java.util.ArrayList;
import java.util.List;

/**
 * List of a match's stats: shots as ShootStatItemView rows, every other stat as a StatItemView
 * row. The rows post their own delete requests.
 */
public class StatsRecyclerView extends RecyclerView {

    /**
     * onCreateViewHolder builds a ShootStatItemView only for VIEW_TYPE_SHOT; any other value gives
     * a StatItemView.
     */
    private static final int VIEW_TYPE_SHOT = 1;
    private static final int VIEW_TYPE_STAT = 2;

    private final StatsAdapter mAdapter = new StatsAdapter();

    static class StatsAdapter extends RecyclerView.Adapter<StatsAdapter.StatViewHolder> {

        /**
         * Holds the adapter's own copies of the element references, so later changes to the
         * caller's list show only after setItems runs again.
         */
        private final List<GameStat> items = new ArrayList<>();

        @Override
        public int getItemViewType(int position) {
            return items.get(position) instanceof Shot ? VIEW_TYPE_SHOT : VIEW_TYPE_STAT;
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        @Override
        public StatViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            Context context = parent.getContext();
            ViewGroup itemView = viewType == VIEW_TYPE_SHOT ? new ShootStatItemView(context) : new StatItemView(context);
            itemView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return new StatViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(StatViewHolder holder, int position) {
            GameStat stat = items.get(position);
            // Branches on the view's class rather than the item, so it relies on getItemViewType
            // having given every Shot a ShootStatItemView; the cast to Shot holds while items
            // change only through setItems or removeItem.
            if (holder.itemView instanceof ShootStatItemView) {
                ((ShootStatItemView) holder.itemView).bind((Shot) stat);
            } else {
                ((StatItemView) holder.itemView).setStatItem(stat);
            }
        }

        void setItems(List<GameStat> stats) {
            items.clear();
            if (stats != null) {
                items.addAll(stats);
            }
            // The whole list is replaced, so every row is rebound without item animations.
            notifyDataSetChanged();
        }

        /**
         * Matches by id, so a copy of the stat read back from the store removes the shown row.
         */
        int removeItem(GameStat stat) {
            for (int i = 0; i < items.size(); i++) {
                GameStat item = items.get(i);
                // For example, a shown item with id "7" matches any stat with id "7", while an
                // item whose id is null matches only the same instance. Only the first match is
                // removed.
                if (item == stat || (item.getId() != null && item.getId().equals(stat.getId()))) {
                    items.remove(i);
                    // Only the removed row animates out; the rows below shift up.
                    notifyItemRemoved(i);
                    return i;
                }
            }
            return -1;
        }

        static class StatViewHolder extends RecyclerView.ViewHolder {
            StatViewHolder(ViewGroup itemView) {
                super(itemView);
            }
        }
    }

    public StatsRecyclerView(Context context) {
        super(context);
        init();
    }

    public StatsRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public StatsRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(VERTICAL);
        setLayoutManager(layoutManager);
        addItemDecoration(new DividerDecoration(ContextCompat.getDrawable(getContext(), DrawableRes.line_divider)));
        setAdapter(mAdapter);
    }

    /**
     * Replaces the shown stats; null shows none.
     */
    public void setStats(List<GameStat> stats) {
        mAdapter.setItems(stats);
    }

    /**
     * Drops the row of a stat that was deleted. Returns false when no row shows it.
     */
    public boolean removeStat(GameStat stat) {
        // A null stat returns false without touching the adapter; -1 from removeItem means no row
        // matched.
        return stat != null && mAdapter.removeItem(stat) != -1;
    }
}
