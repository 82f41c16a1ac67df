/*
 * Adapts a list of Game objects to a RecyclerView of compact match rows, where every row is bound
 * with the same label string given at construction. Binding reads the list directly by position,
 * while getItem offers a bounds-checked lookup.
 */
package com.dradetor.app.events;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.model.Game;

import com.dradetor.widget.MatchItemCompactView;

import java.util.List;

public class LabeledMatchListAdapter extends RecyclerView.Adapter<LabeledMatchListAdapter.LabeledViewHolder> {

  private String label;
  private List<Game> items;
  /**
   * Highest position bound so far; starts at -1 and only grows, so scrolling back up leaves it
   * unchanged.
   */
  private int lastBoundPosition = -1;

  public LabeledMatchListAdapter(List<Game> items, String label) {
    this.items = items;
    this.label = label;
  }

  @Override
  public LabeledViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    MatchItemCompactView itemView = new MatchItemCompactView(parent.getContext());
    return new LabeledViewHolder(itemView);
  }

  @Override
  public void onBindViewHolder(LabeledViewHolder holder, int position) {
    Game match = items.get(position);
    MatchItemCompactView itemView = holder.getItemView();
    itemView.bind(match, label);
    updateLastBoundPosition(itemView, position);
  }

  @Override
  public int getItemCount() {
    // A null list reports zero rows, so onBindViewHolder is never asked to read from it.
    return items != null ? items.size() : 0;
  }

  private void updateLastBoundPosition(MatchItemCompactView view, int position) {
    if (position > lastBoundPosition) {
      lastBoundPosition = position;
    }
  }

  public Game getItem(int position) {
    // Returns null rather than throwing for a null or empty list or a position outside 0..size-1.
    return ((items != null) && !items.isEmpty() && (position >= 0) && (position < items.size())) ? items.get(position) : null;
  }

  public static class LabeledViewHolder extends RecyclerView.ViewHolder {
    public LabeledViewHolder(MatchItemCompactView itemView) {
      super(itemView);
    }

    public MatchItemCompactView getItemView() {
      return (MatchItemCompactView) itemView;
    }
  }
}
