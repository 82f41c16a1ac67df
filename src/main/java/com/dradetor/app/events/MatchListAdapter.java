/*
 * Adapts a list of Game objects to a RecyclerView of full match rows. Each bind fills the row from
 * its Game, then resets the row's background to the theme's selectable-item drawable and its
 * padding from the list-item dimension resources. A recycled view therefore ends up with the same
 * look whatever it showed before. getItem gives a bounds-checked lookup for click handlers.
 */
package com.dradetor.app.events;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.bootstrap.Dimens;
import app.bootstrap.ThemeAttrs;
import app.model.Game;
import app.util.KeyboardUtils;

import com.dradetor.widget.MatchItemView;

import java.util.List;

public class MatchListAdapter extends RecyclerView.Adapter<MatchListAdapter.MatchViewHolder> {

  private List<Game> items;
  private int lastBoundPosition = -1;

  public MatchListAdapter(List<Game> items) {
    this.items = items;
  }

  @Override
  public MatchViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    MatchItemView itemView = new MatchItemView(parent.getContext());
    return new MatchViewHolder(itemView);
  }

  @Override
  public void onBindViewHolder(MatchViewHolder holder, int position) {
    Game match = items.get(position);
    MatchItemView matchItemView = holder.getItemView();
    matchItemView.bindMatch(match);
    Context context = matchItemView.getContext();
    // Background and padding are reapplied on every bind rather than once at creation; padding
    // uses the horizontal size for left and right and the vertical size for top and bottom.
    matchItemView.setBackground(KeyboardUtils.getAttrDrawable(context, ThemeAttrs.selectableItemBackground));
    int paddingVertical = context.getResources().getDimensionPixelSize(Dimens.list_item_padding_vertical);
    int paddingHorizontal = context.getResources().getDimensionPixelSize(Dimens.list_item_padding_horizontal);
    matchItemView.setPadding(paddingHorizontal, paddingVertical, paddingHorizontal, paddingVertical);
    updateLastBoundPosition(matchItemView, position);
  }

  @Override
  public int getItemCount() {
    return items != null ? items.size() : 0;
  }

  private void updateLastBoundPosition(View view, int position) {
    if (position > lastBoundPosition) {
      lastBoundPosition = position;
    }
  }

  public Game getItem(int position) {
    // Null rather than an exception for an out-of-range position, a null list or an empty one.
    return ((items != null) && !items.isEmpty() && (position >= 0) && (position < items.size())) ? items.get(position) : null;
  }

  public static class MatchViewHolder extends RecyclerView.ViewHolder {
    public MatchViewHolder(MatchItemView itemView) {
      super(itemView);
    }

    public MatchItemView getItemView() {
      return (MatchItemView) itemView;
    }
  }
}
