/*
 * Adapts a mixed list of section headers and teams to a RecyclerView. A TeamListItem is a header
 * when it has a title and a team row otherwise; getItemViewType maps this to 0 or 1.
 * onCreateViewHolder builds an inflated TextView or a TeamItemView for that type, and
 * onBindViewHolder fills the holder according to its class. Only team rows get padding and a
 * selectable background, reapplied on each bind. The highest position bound is recorded as rows
 * are bound.
 */
package com.dradetor.app.teams;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.bootstrap.AttrRes;
import app.bootstrap.Dimens;
import app.bootstrap.LayoutRes;
import app.model.Team;
import app.util.KeyboardUtils;

import com.dradetor.widget.TeamItemView;

import java.util.List;

public class TeamsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
  private int maxBoundPosition = -1;
  /**
   * Holds the caller's list as given; adapter positions index directly into it.
   */
  private List<TeamListItem> items;

  public TeamsAdapter(List<TeamListItem> items) {
    this.items = items;
  }


  public TeamListItem getItem(int position) {
    // Returns null for a null or empty list or an out-of-range position, such as -1 or size().
    if (items == null || items.isEmpty() || position < 0 || position >= items.size()) {
      return null;
    }
    return items.get(position);
  }


  @Override
  public int getItemCount() {
    return items != null ? items.size() : 0;
  }

  @Override
  public int getItemViewType(int position) {
    // With no list, the default type from the base class is returned.
    if (items == null) {
      return super.getItemViewType(position);
    }

    return items.get(position).getViewType();
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    TeamListItem item = items.get(position);

    final View itemView;
    // The holder's class picks the branch; it matches the item because both came from getViewType
    // for the same position.
    if (holder instanceof HeaderViewHolder) {
      HeaderViewHolder vh = (HeaderViewHolder) holder;
      itemView = vh.getHeaderView();
      ((HeaderViewHolder) holder).getHeaderView().setText(item.getTitle());
    } else {
      TeamViewHolder vh = (TeamViewHolder) holder;
      itemView = vh.getTeamItemView();
      ((TeamViewHolder) holder).getTeamItemView().setTeam(item.getTeam());
      // Padding and background apply only to team rows and are set on every bind, since holders
      // are reused across positions.
      android.content.Context ctx = itemView.getContext();
      int paddingV = ctx.getResources().getDimensionPixelSize(Dimens.list_item_padding_vertical);
      int paddingH = ctx.getResources().getDimensionPixelSize(Dimens.list_item_padding_horizontal);
      itemView.setPadding(paddingH, paddingV, paddingH, paddingV);
      itemView.setBackground(KeyboardUtils.getAttrDrawable(ctx, AttrRes.selectableItemBackground));
    }

    markPositionBound(itemView, position);
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    final Context ctx = parent.getContext();
    switch (viewType) {
      // 0: header row
      case 0: {
        // Inflated against the parent with attachToRoot false, so it gets the parent's layout
        // params and RecyclerView attaches it itself.
        TextView header = (TextView) LayoutInflater.from(ctx).inflate(LayoutRes.view_teams_recycler_header, parent, false);
        return new HeaderViewHolder(header);
      }

      // Type 1 and any unknown type both build a team row, so the switch always returns a holder.
      case 1:
      default: {
        TeamItemView itemView = new TeamItemView(parent.getContext());
        return new TeamViewHolder(itemView);
      }
    }
  }

  private void markPositionBound(View root, int position) {
    if (position > maxBoundPosition) {
      maxBoundPosition = position;
    }
  }

  /**
   * Each constructor sets only one field: a header has a title, a team row has a team.
   */
  public static class TeamListItem {
    private String title;
    private Team team;

    public TeamListItem(String t) {
      title = t;
    }

    public TeamListItem(Team t) {
      team = t;
    }

    public String getTitle() {
      return title;
    }

    public Team getTeam() {
      return team;
    }

    public int getViewType() {
      // The title takes precedence: an item with a title is type 0, and anything else, even with a
      // null team, is type 1.
      return isHeader() ? 0 : 1;
    }

    public boolean isHeader() {
      return title != null;
    }

    public boolean isTeam() {
      return team != null;
    }
  }

  public static class TeamViewHolder extends RecyclerView.ViewHolder {

    public TeamViewHolder(TeamItemView itemView) {
      super(itemView);
    }

    public TeamItemView getTeamItemView() {
      return (TeamItemView) itemView;
    }
  }

  public static class HeaderViewHolder extends RecyclerView.ViewHolder {

    public HeaderViewHolder(TextView itemView) {
      super(itemView);
    }

    public TextView getHeaderView() {
      return (TextView) itemView;
    }
  }
}
