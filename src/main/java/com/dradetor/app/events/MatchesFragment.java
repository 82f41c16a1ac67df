/*
 * Shows the matches of one chosen day, with a date controller above a match list fed from a map of
 * dates to Game lists. requestMatches turns on the loading state and posts a request on the event
 * bus. The DateItemsEvent reply stores the map, hands its sorted dates to the controller and
 * clears loading, and a SelectedDateEvent then fills the list for that day. In "write" access mode
 * an add button and a long-press popup menu let the user create, edit and open stats for matches.
 */
package com.dradetor.app.events;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.PopupMenu;
import androidx.recyclerview.widget.RecyclerView;

import app.bootstrap.AppConfig;
import app.bootstrap.AppResourceIds;
import app.bootstrap.ChartChooserDialog;
import app.bootstrap.Endpoints;
import app.bootstrap.EventDashboardChooser;
import app.bootstrap.IdRes;
import app.bootstrap.LayoutRes;
import app.bootstrap.MenuRes;
import app.model.Game;
import app.ui.base.BaseScreen;
import app.event.ActiveEvent;
import app.event.DateItemsEvent;
import app.event.ui.CountEvent;
import app.util.CollectionUtils;
import app.util.DeviceUtils;
import app.util.DisplayUtils;
import app.util.KeyboardUtils;
import app.util.Logger;
import app.core.view.binding.ViewBinding;
import app.core.view.binding.ViewFinder;

import com.dradetor.app.EventStatsActivity;
import com.dradetor.app.MainActivity;
import com.dradetor.app.MatchAdminActivity;
import com.dradetor.app.MatchDetailActivity;
import com.dradetor.widget.ItemClickSupport;
import com.dradetor.widget.MatchItemView;
import com.dradetor.widget.MatchesControllerLayout;
import com.dradetor.widget.MatchesRecyclerView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.pelvaren.core.events.EventBus;
import com.pelvaren.core.events.bus.annotation.Produce;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class MatchesFragment extends BaseScreen implements ItemClickSupport.OnItemClickListener, ItemClickSupport.OnItemLongClickListener {
  private static final String TAG = Logger.getTag(MatchesFragment.class);

  /**
   * Holds the views looked up by id in the inflated layout; the fields stay null until bind has
   * run.
   */
  public static final class MatchesFragmentBinding extends ViewBinding.BaseViewBinding {
    View fragmentRoot;
    MatchesControllerLayout matchesControllerLayout;
    MatchesRecyclerView matchesRecyclerView;
    FloatingActionButton addMatchFab;

    public MatchesFragmentBinding(View rootView) {
      super(rootView);
    }

    @Override
    public void bind() {
      fragmentRoot = ViewFinder.findView(rootView, IdRes.fragment_root);
      matchesControllerLayout = ViewFinder.findViewOfType(rootView, IdRes.matches_fragment_controller,
          MatchesControllerLayout.class);
      matchesRecyclerView = ViewFinder.findViewOfType(rootView, IdRes.matches_fragment_recycler, MatchesRecyclerView.class);
      addMatchFab = ViewFinder.findViewOfType(rootView, IdRes.matches_fragment_add_match_fab, FloatingActionButton.class);
    }
  }

  /**
   * Matches keyed by day, replaced whole by each DateItemsEvent addressed to this class; null
   * until the first one arrives.
   */
  private Map<Date, List<Game>> mMatchesCalendarMap;
  /**
   * Day shown in the list; it is passed to the controller as the day to select whenever dates are
   * set again, and is set ahead of a refresh after a match is saved.
   */
  private Date mCurrentMatchesCalendarDate;

  private MainActivity getMainActivity() {
    return (getBaseActivity() != null) ? (MainActivity) getBaseActivity() : null;
  }

  private MatchesFragmentBinding getViewBinding() {
    // Null before a binding exists; the init methods dereference it unchecked, so they rely on
    // onCreateView having run, which holds in onViewCreated.
    return (mViewBinding != null) ?(MatchesFragmentBinding) mViewBinding : null;
  }

  private void initAdminStuff() {
    if ("write".equals(AppConfig.ACCESS_MODE)) {
      getViewBinding().addMatchFab.setVisibility(View.VISIBLE);
      // While the add button is shown the list gets 92dp of bottom padding, converted to pixels,
      // leaving room below its last row; other modes reset it to zero.
      getViewBinding().matchesRecyclerView.setPaddingRelative(0, 0, 0, (int) DisplayUtils.dpToPx(92.0F, getContext()));
    } else {
      getViewBinding().addMatchFab.setVisibility(View.GONE);
      getViewBinding().matchesRecyclerView.setPaddingRelative(0, 0, 0, 0);
    }
  }

  private void initListeners() {
    getViewBinding().addMatchFab.setOnClickListener(mOnAddMatchFabClickListener);
    ItemClickSupport itemClickSupport = ItemClickSupport.of(getViewBinding().matchesRecyclerView);
    itemClickSupport.setOnItemClickListener(this);
    itemClickSupport.setOnItemLongClickListener(this);
  }

  public static BaseScreen newInstance() {
    BaseScreen screen = new MatchesFragment();
    return screen;
  }

  private void onDateSelect(Date date) {
    mCurrentMatchesCalendarDate = date;
    List<Game> matches = mMatchesCalendarMap.get(date);
    // Collections.sort orders the list stored in the map in place, so the map keeps that order for
    // later selections of the same day.
    Collections.sort(matches, Game.DATE_COMPARATOR);
    getViewBinding().matchesRecyclerView.setMatches(matches);
    // An empty list for the day swaps in the activity's no-data view; a non-empty one hides it.
    if (CollectionUtils.isEmpty(matches)) {
      getMainActivity().showNoDataAvailableView();
    } else {
      getMainActivity().hideNoDataAvailableView();
    }
  }

  private void requestMatches() {
    // The loading state set here is cleared in onConsume(DateItemsEvent) when the reply tagged for
    // this class arrives.
    KeyboardUtils.setLoading(getViewBinding().fragmentRoot, true);
    EventBus.post(ActiveEvent.create(MatchesFragment.class, Endpoints.FROM_NETWORK));
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);

    // Reacts only to a successful create-or-edit result that carries a Game under the
    // "Extra.Player" key.
    if ((MatchAdminActivity.REQUEST_CODE_MATCH_CREATE_OR_UPDATE == requestCode)
        && (Activity.RESULT_OK == resultCode) && (data != null)
        && (data.getParcelableExtra("Extra.Player") != null)) {
      final Game match = data.getParcelableExtra("Extra.Player");
      // Select the day of the created or updated match
      final Calendar calendar = Calendar.getInstance();
      calendar.setTime(match.getDate());
      // Zeroing hour through millisecond in the default time zone turns the match's timestamp into
      // a day value; a match at 18:30 gives 00:00:00.000 of that same day.
      calendar.set(Calendar.HOUR_OF_DAY, 0);
      calendar.set(Calendar.MINUTE, 0);
      calendar.set(Calendar.SECOND, 0);
      calendar.set(Calendar.MILLISECOND, 0);
      mCurrentMatchesCalendarDate = calendar.getTime();
      requestMatches();
    }
  }

  @Produce
  public void onConsume(DateItemsEvent dateEvent) {
    // Replies tagged for other classes are ignored and leave the loading state untouched.
    if (dateEvent.isFor(MatchesFragment.class)) {
      mMatchesCalendarMap = dateEvent.getEntries();
      List<Date> dates = null;
      if (mMatchesCalendarMap != null) {
        Set<Date> dateSet = mMatchesCalendarMap.keySet();
        // Dates are copied out of the key set and sorted ascending; a null map leaves dates null.
        dates = new ArrayList<>(dateSet);
        Collections.sort(dates);
      }
      getViewBinding().matchesControllerLayout.setDates(dates, mCurrentMatchesCalendarDate);
      // With no dates the list is cleared and the no-data view shown; otherwise the list is filled
      // only when a SelectedDateEvent arrives.
      if (CollectionUtils.isEmpty(dates)) {
        getViewBinding().matchesRecyclerView.setMatches(null);
        getMainActivity().showNoDataAvailableView();
      } else {
        getMainActivity().hideNoDataAvailableView();
      }
      KeyboardUtils.setLoading(getViewBinding().fragmentRoot, false);
    }
  }

  /**
   * Starts the admin screen for result with a null match, unlike the edit menu action, which
   * passes the chosen one; the result returns through onActivityResult.
   */
  private View.OnClickListener mOnAddMatchFabClickListener = new View.OnClickListener() {
    @Override
    public void onClick(View view) {
      MatchAdminActivity.startForResult(getActivity(), null);
    }
  };

  @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    LayoutInflater themedInflater = LayoutInflater.from(getContext());
    View fragmentView = themedInflater.inflate(LayoutRes.fragment_matches, container, false);
    initViewBinding(fragmentView, MatchesFragmentBinding.class);
    return fragmentView;
  }

  @Override
  public void onItemClicked(@Nullable RecyclerView recyclerView, int position, @Nullable View clickedView) {
    // Row taps do nothing unless match detail is enabled in the configuration.
    if (!AppConfig.MATCH_DETAIL_ENABLED) {
      return;
    }
    if ((recyclerView != null) && recyclerView instanceof MatchesRecyclerView) {
      Game match = ((MatchesRecyclerView) recyclerView).getMatch(position);
      ImageView homeTeamLogoView = null;
      ImageView awayTeamLogoView = null;
      // The team logo views are passed on only when the row is a MatchItemView; otherwise the
      // detail screen starts with null logos.
      if ((clickedView != null) && clickedView instanceof MatchItemView) {
        MatchItemView matchItemView = (MatchItemView) clickedView;
        homeTeamLogoView = matchItemView.getHomeTeamLogoView();
        awayTeamLogoView = matchItemView.getAwayTeamLogoView();
      }
      MatchDetailActivity.start(getMainActivity(), homeTeamLogoView, awayTeamLogoView, match);
    }
  }

  @Override
  public boolean onItemLongClicked(@Nullable RecyclerView recyclerView, final int position, @Nullable View clickedView) {
    // Outside "write" mode the long press returns false, so it is not consumed.
    if (!"write".equals(AppConfig.ACCESS_MODE)) {
      return false;
    }
    if ((recyclerView instanceof MatchesRecyclerView)) {
      final Game match = ((MatchesRecyclerView) recyclerView).getMatch(position);
      if (match != null) {
        // The popup anchors to the row's own anchor view when the row is a MatchItemView, else to
        // the pressed view.
        final MatchItemView matchItemView = (clickedView instanceof MatchItemView) ? (MatchItemView) clickedView : null;

        final PopupMenu popupMenu;
        if (matchItemView != null) {
          popupMenu = new PopupMenu(getActivity(), matchItemView.getPopupMenuAnchorView());
        } else {
          popupMenu = new PopupMenu(getActivity(), clickedView);
        }

        MenuInflater menuInflater = popupMenu.getMenuInflater();
        menuInflater.inflate(MenuRes.match, popupMenu.getMenu());
        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
          @Override
          public boolean onMenuItemClick(MenuItem item) {
            final int itemId = item.getItemId();
            if (IdRes.action_edit == itemId) {
              MatchAdminActivity.startForResult(getBaseActivity(), match);
              return true;
            } else if (IdRes.action_dashboard == itemId) {
              // Dashboard, stats list and charts each need a tablet or the "dev" environment, else
              // show the same tablet-required error dialog; edit has no such check.
              if (DeviceUtils.isTablet(getBaseActivity()) || "dev".equals(AppConfig.ENVIRONMENT)) {
                EventDashboardChooser.openDashboard(getMainActivity(), match);
              } else {
                getBaseActivity().showErrorDialog(getString(AppResourceIds.event_dashboard_error_tablet_required));
              }
              return true;
            } else if (IdRes.action_stats_list == itemId) {
              if (DeviceUtils.isTablet(getBaseActivity()) || "dev".equals(AppConfig.ENVIRONMENT)) {
                EventStatsActivity.start(getBaseActivity(), match);
              } else {
                getBaseActivity().showErrorDialog(getString(AppResourceIds.event_dashboard_error_tablet_required));
              }
              return true;
            } else if (IdRes.action_stats_charts == itemId) {
              if (DeviceUtils.isTablet(getBaseActivity()) || "dev".equals(AppConfig.ENVIRONMENT)) {
                ChartChooserDialog.showChartChooser(getMainActivity(), match);
              } else {
                getBaseActivity().showErrorDialog(getString(AppResourceIds.event_dashboard_error_tablet_required));
              }
              return true;
            }
            return false;
          }
        });
        popupMenu.show();
        // The long press is consumed only when a menu was shown, that is for a row with a non-null
        // match.
        return true;
      }
    }
    return false;
  }

  @Override
  public void onPresenterRequesterCreated() {
    super.onPresenterRequesterCreated();
    // "read" mode requests matches when the presenter requester is created, while "write" mode
    // requests them on each resume instead.
    if ("read".equals(AppConfig.ACCESS_MODE)) requestMatches();
  }

  @Override
  public void onPresenterRequesterResumed() {
    super.onPresenterRequesterResumed();
    if ("write".equals(AppConfig.ACCESS_MODE)) requestMatches();
  }

  @Override
  public void onResume() {
    super.onResume();
    EventBus.post(new CountEvent(0));
  }

  @Override
  public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // Both steps read the binding created in onCreateView.
    initAdminStuff();
    initListeners();
  }

  @Produce
  public void onConsume(MainActivity.UIOptionItemSelectedEvent event) {
    final int itemId = event.getItemId();
    // Only the refresh item of the activity's options menu triggers a reload; other ids are
    // ignored.
    if (IdRes.action_refresh == itemId) {
      requestMatches();
    }
  }

  @Produce
  public void onConsume(MatchesControllerLayout.SelectedDateEvent event) {
    onDateSelect(event.getDate());
  }


}
