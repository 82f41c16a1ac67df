/*
 * Screen listing teams under headers, with tap, long-press and sort actions. onCreateView inflates
 * and binds the layout. onViewCreated shows or hides the add-team button by access mode and
 * attaches the button and item click listeners. Once the presenter requester exists, the loading
 * state is shown and a team refresh is requested; a batch list event then clears the loading state
 * and toggles the no-data view. A tap opens team details, a long press in write mode opens an edit
 * or stats popup, and a sort menu event opens a two-option dialog whose choice becomes sort option
 * 0 or 1. Teams returned from the admin screen are added to the list.
 */
package com.dradetor.app.teams;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.widget.PopupMenu;
import androidx.recyclerview.widget.RecyclerView;

import app.bootstrap.AppResourceIds;
import app.bootstrap.IdRes;
import app.bootstrap.LayoutRes;
import app.bootstrap.MenuRes;
import app.event.BatchListEvent;
import app.event.ui.CountEvent;
import app.model.Team;
import app.dialog.SortOptionsDialogFragment;
import app.ui.base.BaseScreen;
import app.util.CollectionUtils;
import app.util.DisplayUtils;
import app.util.KeyboardUtils;
import app.util.Logger;
import app.bootstrap.AppConfig;

import com.dradetor.app.MainActivity;
import com.dradetor.app.TeamAdminActivity;
import com.dradetor.app.TeamChartShootMapActivity;
import com.dradetor.app.TeamDetailActivity;
import com.dradetor.widget.ItemClickSupport;
import com.dradetor.widget.TeamItemView;
import com.dradetor.widget.TeamsRecyclerView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.pelvaren.core.events.EventBus;
import com.pelvaren.core.events.bus.annotation.Produce;
import app.core.view.binding.ViewBinding;
import app.core.view.binding.ViewFinder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class TeamsFragment extends BaseScreen
    implements ItemClickSupport.OnItemClickListener, ItemClickSupport.OnItemLongClickListener,
    SortOptionsDialogFragment.SortOptionClickListener {
  private static final String TAG = Logger.getTag(TeamsFragment.class);

  /**
   * Passes null for both the view and the team to the admin screen; a saved team comes back
   * through onActivityResult.
   */
  private View.OnClickListener mOnAddTeamFabClickListener = new View.OnClickListener() {
    @Override
    public void onClick(View v) {
      TeamAdminActivity.startForResult(getActivity(), null, null);
    }
  };

  /**
   * Returns null when the fragment has no activity; otherwise the cast assumes the host is a
   * MainActivity.
   */
  private MainActivity getMainActivity() {
    if (getBaseActivity() != null) {
      return ((MainActivity) getBaseActivity());
    }
    return null;
  }

  /**
   * Null until initViewBinding runs in onCreateView; the methods below assume it is set, so they
   * must run after that.
   */
  private EventsFragmentBinding getViewBinding() {
    if (mViewBinding != null) {
      return (EventsFragmentBinding) mViewBinding;
    }
    return null;
  }

  private void initListeners() {
    getViewBinding().addTeamFab.setOnClickListener(mOnAddTeamFabClickListener);
    // ItemClickSupport is attached to the team list, and this fragment receives both the tap and
    // the long-press callbacks.
    final ItemClickSupport itemClickSupport = ItemClickSupport.of(getViewBinding().teamRecyclerView);
    itemClickSupport.setOnItemClickListener(this);
    itemClickSupport.setOnItemLongClickListener(this);
  }

  public static BaseScreen newInstance() {
    return new TeamsFragment();
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Only a RESULT_OK for the team create-or-update request is handled; anything else stops after
    // the super call.
    if (TeamAdminActivity.REQUEST_CODE_TEAM_CREATE_OR_UPDATE == requestCode && Activity.RESULT_OK == resultCode) {
      if (data != null) {
        Team eventSheet = data.getParcelableExtra("Extra.Team");
        if (eventSheet != null) {
          // The returned team is added straight to the list, and the no-data view is hidden
          // because the list now has at least one team.
          getViewBinding().teamRecyclerView.addTeam(eventSheet);
          getMainActivity().hideNoDataAvailableView();
        }
      }
    }
  }

  @Override
  public void onClick(DialogInterface dialog, int which, SortOptionsDialogFragment.SortOption sortOption) {
    // Matched by display name: the league-category label selects option 1, and any other choice,
    // including the name option, selects 0.
    if (sortOption.getName().equals(getString(AppResourceIds.team_sort_by_league_category))) {
      getViewBinding().teamRecyclerView.setSortByOption(1);
    } else {
      getViewBinding().teamRecyclerView.setSortByOption(0);
    }
  }

  @Produce
  public void onConsume(MainActivity.UIOptionItemSelectedEvent event) {
    // Only the sort-by item opens the dialog; other menu events are ignored here.
    if (IdRes.action_sort_by == event.getItemId()) {
      SortOptionsDialogFragment.SortOptionsDialogBuilder builder = new SortOptionsDialogFragment.SortOptionsDialogBuilder(getBaseActivity());
      builder.setTitle(getString(AppResourceIds.common_sort));
      // Options are added in a fixed order, name then league category, so a dialog index equals a
      // sort option: 0 is name and 1 is league category.
      List<SortOptionsDialogFragment.SortOption> options = new ArrayList<>(2);
      SortByOptionNameable teamSortByName = new SortByOptionNameable(getString(AppResourceIds.team_sort_by_name));
      SortByOptionNameable teamSortByLeagueCategory = new SortByOptionNameable(getString(AppResourceIds.team_sort_by_league_category));
      Collections.addAll(options, teamSortByName, teamSortByLeagueCategory);
      builder.setOptions(options);
      // Any sort option other than 0 preselects the second entry.
      builder.setSelectedIndex(getViewBinding().teamRecyclerView.getSortByOption() == 0 ? 0 : 1);
      // The user's choice comes back through onClick above.
      builder.setListener(TeamsFragment.this);
      builder.create();
    }
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    LayoutInflater layoutInflater = LayoutInflater.from(getContext());
    View rootView = layoutInflater.inflate(LayoutRes.fragment_teams, container, false);
    initViewBinding(rootView, EventsFragmentBinding.class);
    return rootView;
  }

  @Override
  public void onItemClicked(RecyclerView recyclerView, int position, View v) {
    // Only a TeamsRecyclerView is handled, and header items are skipped; the logo is passed when
    // the row is a TeamItemView and null otherwise.
    if (recyclerView instanceof TeamsRecyclerView) {
      TeamsRecyclerView teamsRecyclerView = (TeamsRecyclerView) recyclerView;
      TeamsAdapter.TeamListItem item = teamsRecyclerView.getItem(position);
      if (item.isTeam()) {
        ImageView shareableCell = null;
        if (v instanceof TeamItemView) {
          shareableCell = ((TeamItemView) v).getLogoView();
        }
        TeamDetailActivity.start(getMainActivity(), shareableCell, item.getTeam());
      }
    }
  }

  @Override
  public boolean onItemLongClicked(RecyclerView recyclerView, int position, final View v) {
    boolean ret = false;
    // Outside write mode a long press does nothing and the method returns false.
    if ("write".equals(AppConfig.ACCESS_MODE)) {
      if (recyclerView instanceof TeamsRecyclerView) {
        TeamsRecyclerView teamsRecyclerView = (TeamsRecyclerView) recyclerView;
        final TeamsAdapter.TeamListItem item = teamsRecyclerView.getItem(position);
        if (item.isTeam()) {
          final TeamItemView itemView;
          if (v instanceof TeamItemView) {
            itemView = (TeamItemView) v;
          } else {
            itemView = null;
          }

          PopupMenu userPopup;
          // The popup is anchored to the row's own anchor view when it is a TeamItemView, and
          // otherwise to the pressed view.
          if (itemView != null) {
            userPopup = new PopupMenu(getActivity(), itemView.getPopupMenuAnchorView());
          } else {
            userPopup = new PopupMenu(getActivity(), v);
          }
          userPopup.getMenuInflater().inflate(MenuRes.team, userPopup.getMenu());
          userPopup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {
              // The logo view, or null when the row is not a TeamItemView, is passed to whichever
              // screen the menu item opens.
              ImageView shareableView = null;
              if (itemView != null) {
                shareableView = itemView.getLogoView();
              }
              if (IdRes.action_edit == menuItem.getItemId()) {
                TeamAdminActivity.startForResult(getBaseActivity(), shareableView, item.getTeam());
                return true;
              }
              if (IdRes.action_stats_charts == menuItem.getItemId()) {
                TeamChartShootMapActivity.start(getBaseActivity(), shareableView, item.getTeam());
                return true;
              }
              // Menu ids other than edit and stats charts are not handled and return false.
              return false;
            }
          });
          userPopup.show();
          // Returns true only after a popup has been shown for a team row.
          ret = true;
        }
      }
    }
    return ret;
  }

  @Override
  public void onPresenterRequesterCreated() {
    super.onPresenterRequesterCreated();
    // Loading is shown before the refresh request and is cleared in onConsume(BatchListEvent).
    KeyboardUtils.setLoading(getViewBinding().fragmentRoot, true);
    getViewBinding().teamRecyclerView.requestTeamsRefresh();
  }

  @Override
  public void onResume() {
    super.onResume();
    // Posted on every resume, so listeners hear from this screen each time it returns to the
    // front.
    EventBus.post(new CountEvent(1));
  }

  @Override
  public void onViewCreated(View view, Bundle savedState) {
    super.onViewCreated(view, savedState);
    // Both steps run after onCreateView has set the binding; the button's visibility is set before
    // the listeners are attached.
    initAdminStuff();
    initListeners();
  }

  private void initAdminStuff() {
    // Only the exact value "write" shows the button and adds 92dp of bottom padding to the list;
    // any other value hides it and resets the padding to 0.
    if ("write".equals(AppConfig.ACCESS_MODE)) {
      getViewBinding().addTeamFab.setVisibility(View.VISIBLE);
      getViewBinding().teamRecyclerView.setPaddingRelative(0, 0, 0, (int) DisplayUtils.dpToPx(92F, getContext()));
    } else {
      getViewBinding().addTeamFab.setVisibility(View.GONE);
      getViewBinding().teamRecyclerView.setPaddingRelative(0, 0, 0, 0);
    }
  }

  @Produce
  public void onConsume(BatchListEvent event) {
    // Any batch list event ends the loading state, whether or not it carries items.
    KeyboardUtils.setLoading(getViewBinding().fragmentRoot, false);
    if (CollectionUtils.isEmpty(event.getItems())) {
      getMainActivity().showNoDataAvailableView();
    } else {
      getMainActivity().hideNoDataAvailableView();
    }
  }

  /**
   * A minimal SortOption that carries only a display name, which onClick compares against string
   * resources.
   */
  private static class SortByOptionNameable implements SortOptionsDialogFragment.SortOption {
    private String mName;

    SortByOptionNameable(String name) {
      mName = name;
    }

    @Override
    public String getName() {
      return mName;
    }
  }

  /**
   * Views are looked up once in bind(); fragmentRoot is found without a class check and serves as
   * the target of the loading state.
   */
  public static final class EventsFragmentBinding extends ViewBinding.BaseViewBinding {
    View fragmentRoot;
    TeamsRecyclerView teamRecyclerView;
    FloatingActionButton addTeamFab;

    public EventsFragmentBinding(View rootView) {
      super(rootView);
    }

    @Override
    public void bind() {
      fragmentRoot = ViewFinder.findView(rootView, IdRes.fragment_root);
      teamRecyclerView = ViewFinder.findView(rootView, IdRes.teams_fragment_recycler, TeamsRecyclerView.class);
      addTeamFab = ViewFinder.findView(rootView, IdRes.teams_fragment_add_team_fab, FloatingActionButton.class);
    }
  }
}
