/*
 * Adapts a list of players to a RecyclerView, giving each row a PlayerDashboardRtlView built in
 * code. onCreateViewHolder makes a view that spans the parent's width and wraps its content
 * height. onBindViewHolder then reapplies the layout direction, padding and selectable background
 * before handing the player to the view, so a recycled row never keeps another row's look. The
 * adapter holds the caller's list as given and records the highest position bound so far.
 */
package com.dradetor.app.players;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.bootstrap.AttrRes;
import app.bootstrap.Dimens;
import app.model.Player;
import app.util.KeyboardUtils;

import com.dradetor.widget.PlayerDashboardRtlView;

import java.util.List;

public class PlayersAdapter extends RecyclerView.Adapter<PlayersAdapter.PlayerViewHolder> {
  /**
   * Starts at -1 so that the first bind, at position 0, raises it.
   */
  private int maxBoundPosition = -1;
  private List<Player> items;
  /**
   * Passed to setLayoutDirection on every bind, so all rows share one direction whatever the
   * view's own default is.
   */
  private int layoutDirection;

  public PlayersAdapter(List<Player> items, int layoutDirection) {
    this.items = items;
    this.layoutDirection = layoutDirection;
  }

  @Override
  public void onBindViewHolder(PlayerViewHolder holder, int position) {
    Player item = items.get(position);
    PlayerDashboardRtlView itemView = holder.getPlayerItemView();
    itemView.setLayoutDirection(layoutDirection);
    Context ctx = itemView.getContext();
    // Padding and background are reset on each bind rather than once at creation; both come from
    // the row's own context.
    int paddingV = ctx.getResources().getDimensionPixelSize(Dimens.list_item_padding_vertical_small);
    int paddingH = ctx.getResources().getDimensionPixelSize(Dimens.list_item_padding_horizontal_small);
    itemView.setPadding(paddingH, paddingV, paddingH, paddingV);
    itemView.setBackground(KeyboardUtils.getAttrDrawable(ctx, AttrRes.selectableItemBackground));
    itemView.bind(item);

    markPositionBound(itemView, position);
  }

  @Override
  public int getItemCount() {
    // A null list counts as empty, so the adapter can be built before any data exists.
    return items != null ? items.size() : 0;
  }

  @Override
  public PlayerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    PlayerDashboardRtlView itemView = new PlayerDashboardRtlView(parent.getContext());
    itemView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    return new PlayerViewHolder(itemView);
  }

  public Player getItem(int position) {
    // Returns null instead of throwing for a null or empty list or a position outside 0..size-1;
    // for example, position 5 in a five-item list gives null.
    if (items == null || items.isEmpty() || position < 0 || position >= items.size()) {
      return null;
    }
    return items.get(position);
  }

  /**
   * Keeps maxBoundPosition as a running maximum: binding positions 0, 1, 2 and then 1 leaves it at
   * 2.
   */
  private void markPositionBound(View root, int position) {
    if (position > maxBoundPosition) {
      maxBoundPosition = position;
    }
  }

  public static class PlayerViewHolder extends RecyclerView.ViewHolder {

    public PlayerViewHolder(PlayerDashboardRtlView itemView) {
      super(itemView);
    }

    public PlayerDashboardRtlView getPlayerItemView() {
      return (PlayerDashboardRtlView) itemView;
    }
  }

}
