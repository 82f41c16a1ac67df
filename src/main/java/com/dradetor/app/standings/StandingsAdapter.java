/*
 * Shows one GroupStandingsView per standings entry in a RecyclerView, and lets callers add a group
 * or refresh one in place. addOrUpdateGroup wraps the pool in a new Standings and finds a match
 * with indexOf, so Standings.equals decides what counts as the same group. It then re-sorts with
 * the order-index comparator and notifies the RecyclerView. Binding passes each entry straight to
 * its view and records the highest position bound.
 */
package com.dradetor.app.standings;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.model.Pool;
import app.model.detail.Standings;

import com.dradetor.widget.GroupStandingsView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class StandingsAdapter extends RecyclerView.Adapter<StandingsAdapter.StandingsViewHolder> {
  private int maxBoundPosition = -1;
  private List<Standings> groups;


  public StandingsAdapter(List<Standings> groups) {
    this.groups = groups;
  }

  @Override
  public void onBindViewHolder(StandingsViewHolder holder, int position) {
    Standings item = groups.get(position);
    GroupStandingsView itemView = holder.getGroupItemView();
    itemView.bind(item);
    markPositionBound(itemView, position);
  }

  @Override
  public int getItemCount() {
    return groups != null ? groups.size() : 0;
  }

  @Override
  public StandingsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    GroupStandingsView itemView = new GroupStandingsView(parent.getContext());
    return new StandingsViewHolder(itemView);
  }


  /* Public methods */
  public int addOrUpdateGroup(Pool group) {
    // Stays -1 when group is null; otherwise it becomes the sorted position of the added or
    // updated entry.
    int ret = -1;
    if (group != null) {
      // A null list is created on demand, so the first group can still be added.
      if (groups == null) {
        groups = new ArrayList<>();
      }

      Standings newGroup = new Standings();
      newGroup.setGroup(group);
      int index = groups.indexOf(newGroup);
      if (index == -1) {
        groups.add(newGroup);
        // Sorting after add can move the new entry anywhere, so its index is looked up again; for
        // example, a group with the lowest order index ends at 0 even though add appended it.
        Collections.sort(groups, Standings.ORDER_INDEX_COMPARATOR);
        ret = groups.indexOf(newGroup);
        notifyItemInserted(ret);
      } else {
        Standings existing = groups.get(index);
        existing.setGroup(group);
        groups.set(index, existing);
        Collections.sort(groups, Standings.ORDER_INDEX_COMPARATOR);
        ret = groups.indexOf(existing);
        // The sort may have moved any entry, so the whole range is reported as changed rather than
        // a single item.
        notifyItemRangeChanged(0, groups.size());
      }
    }
    return ret;
  }

  private void markPositionBound(View root, int position) {
    if (position > maxBoundPosition) {
      maxBoundPosition = position;
    }
  }

  public static class StandingsViewHolder extends RecyclerView.ViewHolder {

    public StandingsViewHolder(GroupStandingsView itemView) {
      super(itemView);
    }

    public GroupStandingsView getGroupItemView() {
      return (GroupStandingsView) itemView;
    }
  }
}
