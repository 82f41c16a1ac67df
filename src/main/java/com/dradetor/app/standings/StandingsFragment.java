/*
 * Screen that shows group standings and reacts to bus events raised by its rows. onCreateView
 * inflates the layout and binds it to StandingsFragmentBinding. onViewCreated then shows or hides
 * the add-group button according to the access mode and wires it up, and the list asks for its
 * data once the presenter requester exists. Group-edit and team-tap events open the group admin or
 * team detail screens, and a group returned from the admin screen is scrolled into view. Detail
 * list events show or hide the activity's no-data view.
 */
package com.dradetor.app.standings;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.bootstrap.AppConfig;
import app.bootstrap.IdRes;
import app.bootstrap.LayoutRes;
import app.model.Pool;
import app.model.Team;
import app.ui.base.BaseScreen;
import app.event.DetailListEvent;
import app.event.ui.CountEvent;
import app.util.CollectionUtils;
import app.util.DisplayUtils;
import app.util.Logger;
import app.core.view.binding.ViewBinding;
import app.core.view.binding.ViewFinder;

import com.dradetor.app.GroupAdminActivity;
import com.dradetor.app.MainActivity;
import com.dradetor.app.TeamDetailActivity;
import com.dradetor.widget.GroupStandingItemView;
import com.dradetor.widget.GroupStandingsRecyclerView;
import com.dradetor.widget.GroupStandingsView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.pelvaren.core.events.EventBus;
import com.pelvaren.core.events.bus.annotation.Produce;

public class StandingsFragment extends BaseScreen {
  private static final String TAG = Logger.getTag(StandingsFragment.class);

  /**
   * Passes a null group to the admin screen; its result comes back through onActivityResult.
   */
  private View.OnClickListener mOnAddTeamFabClickListener = new View.OnClickListener() {
    @Override
    public void onClick(View v) {
      GroupAdminActivity.startForResult(getActivity(), null);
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
   * Null until initViewBinding has run in onCreateView; the methods below assume it is set.
   */
  private StandingsFragmentBinding getViewBinding() {
    if (mViewBinding != null) {
      return (StandingsFragmentBinding) mViewBinding;
    }
    return null;
  }

  private void initListeners() {
    getViewBinding().addGroupFab.setOnClickListener(mOnAddTeamFabClickListener);
  }

  public static BaseScreen newInstance() {
    return new StandingsFragment();
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Only a successful result for the group create-or-update request is handled; other codes or a
    // cancelled result stop after the super call.
    if (GroupAdminActivity.REQUEST_CODE_GROUP_CREATE_OR_UPDATE == requestCode && Activity.RESULT_OK == resultCode) {
      if (data != null) {
        // If the returned intent has no pool under this key, the list keeps its scroll position.
        Pool group = data.getParcelableExtra("Extra.Group");
        if (group != null) {
          getViewBinding().standingsRecyclerView.scrollToGroup(group);
        }
      }
    }
  }

  /**
   * Called through the event bus when a team row is tapped; the row's logo view is passed along
   * with the team.
   */
  @Produce
  public void onConsume(GroupStandingItemView.TeamStandingClickEvent event) {
    Team team = event.getStanding().getTeam();
    TeamDetailActivity.start(getMainActivity(), event.getItemView().getLogoView(), team);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    LayoutInflater layoutInflater = LayoutInflater.from(getContext());
    View rootView = layoutInflater.inflate(LayoutRes.fragment_standings, container, false);
    // Must run before onViewCreated, because initAdminStuff and initListeners read the binding.
    initViewBinding(rootView, StandingsFragmentBinding.class);
    return rootView;
  }

  @Override
  public void onPresenterRequesterCreated() {
    super.onPresenterRequesterCreated();
    // Data is requested here, after the presenter requester exists, not while the view is created.
    getViewBinding().standingsRecyclerView.postRequest();
  }

  @Override
  public void onResume() {
    super.onResume();
    // Posted on every resume, so listeners hear from this screen each time it returns to the
    // front.
    EventBus.post(new CountEvent(4));
  }

  @Override
  public void onViewCreated(View view, Bundle savedState) {
    super.onViewCreated(view, savedState);
    // Both steps run after the binding exists; the button's visibility is set before its click
    // listener is attached.
    initAdminStuff();
    initListeners();
  }

  private void initAdminStuff() {
    // Only the exact value "write" shows the button; any other value, including null, hides it.
    if ("write".equals(AppConfig.ACCESS_MODE)) {
      getViewBinding().addGroupFab.setVisibility(View.VISIBLE);
      // Adds 92dp of bottom padding to the list only while the button is visible; in other modes
      // the padding is reset to 0.
      getViewBinding().standingsRecyclerView.setPaddingRelative(0, 0, 0, (int) DisplayUtils.dpToPx(92F, getContext()));
    } else {
      getViewBinding().addGroupFab.setVisibility(View.GONE);
      getViewBinding().standingsRecyclerView.setPaddingRelative(0, 0, 0, 0);
    }
  }

  @Produce
  public void onConsume(GroupStandingsView.GroupEditEvent event) {
    // The event carries a Standings, and the pool it wraps is what the admin screen edits.
    Pool group = event.getGroup().getGroup();
    GroupAdminActivity.startForResult(getMainActivity(), group);
  }

  @Produce
  public void onConsume(DetailListEvent event) {
    // An empty detail list shows the activity's no-data view; a non-empty one hides it.
    if (CollectionUtils.isEmpty(event.getDetails())) {
      getMainActivity().showNoDataAvailableView();
    } else {
      getMainActivity().hideNoDataAvailableView();
    }
  }

  /**
   * Holds the views found in bind() by id and checked against the expected class.
   */
  public static final class StandingsFragmentBinding extends ViewBinding.BaseViewBinding {
    FloatingActionButton addGroupFab;
    GroupStandingsRecyclerView standingsRecyclerView;

    public StandingsFragmentBinding(View rootView) {
      super(rootView);
    }

    @Override
    public void bind() {
      standingsRecyclerView = ViewFinder.findView(rootView, IdRes.standings_fragment_recycler, GroupStandingsRecyclerView.class);
      addGroupFab = ViewFinder.findView(rootView, IdRes.standings_fragment_add_group_fab, FloatingActionButton.class);
    }
  }
}
