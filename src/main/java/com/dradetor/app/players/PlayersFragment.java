/*
 * Shows the player list in a PlayersRecyclerView and ties it to the app's events and admin
 * screens. Loading begins when onPresenterRequesterCreated marks the root as loading and asks the
 * list for players. A later ResultListEvent clears the loading state and shows or hides
 * MainActivity's no-data view depending on whether the result is empty. Label, text and click
 * events change the list's filter. When AppConfig.ACCESS_MODE is "write", an add button and a
 * long-press menu open the player admin and chart screens, and a successful create or update
 * result scrolls the list to that player.
 */
package com.dradetor.app.players;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.widget.PopupMenu;
import androidx.recyclerview.widget.RecyclerView;

import app.bootstrap.AppConfig;
import app.bootstrap.IdRes;
import app.bootstrap.LayoutRes;
import app.bootstrap.MenuRes;
import app.model.Player;
import app.ui.base.BaseScreen;
import app.event.ResultListEvent;
import app.event.ui.ClickEvent;
import app.event.ui.CountEvent;
import app.event.ui.LabelEvent;
import app.event.ui.RefreshEvent;
import app.event.ui.TextEvent;
import app.util.CollectionUtils;
import app.util.DisplayUtils;
import app.util.KeyboardUtils;
import app.util.Logger;
import app.core.view.binding.ViewBinding;
import app.core.view.binding.ViewFinder;

import com.dradetor.app.MainActivity;
import com.dradetor.app.PlayerAdminActivity;
import com.dradetor.app.PlayerChartShootMapActivity;
import com.dradetor.app.PlayerDetailActivity;
import com.dradetor.widget.ItemClickSupport;
import com.dradetor.widget.PlayerItemView;
import com.dradetor.widget.PlayersRecyclerView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.pelvaren.core.events.EventBus;
import com.pelvaren.core.events.bus.annotation.Produce;

public class PlayersFragment extends BaseScreen
    implements ItemClickSupport.OnItemClickListener, ItemClickSupport.OnItemLongClickListener {

    private static final String TAG = Logger.getTag(PlayersFragment.class);

    /**
     * Returns a new fragment with no arguments; all state comes from AppConfig and from the events
     * it receives.
     */
    public static BaseScreen newInstance() {
        BaseScreen baseScreen = new PlayersFragment();
        return baseScreen;
    }

    /**
     * Starts PlayerAdminActivity for a result from the hosting activity, with no shared view and
     * no player.
     */
    private View.OnClickListener mOnAddTeamFabClickListener = v ->
        PlayerAdminActivity.startForResult(getActivity(), null, null);

    private PlayersFragmentBinding getViewBinding() {
        return mViewBinding != null ? (PlayersFragmentBinding) mViewBinding : null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with attachToRoot false; initViewBinding must run here so getViewBinding()
        // works from onViewCreated on.
        View view = LayoutInflater.from(getContext()).inflate(LayoutRes.fragment_players, container, false);
        initViewBinding(view, PlayersFragmentBinding.class);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Posted on each resume, so listeners receive 2 again whenever this screen comes back to
        // the foreground.
        EventBus.post(new CountEvent(2));
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Visibility is set before listeners are attached. The FAB listener is attached in either
        // mode, but only a visible FAB can be tapped.
        initAdminStuff();
        initListeners();
    }

    private void initAdminStuff() {
        // The list's bottom padding follows the FAB: 92dp, converted to pixels and truncated to
        // int, when the FAB is shown, and zero when it is hidden.
        if ("write".equals(AppConfig.ACCESS_MODE)) {
            getViewBinding().addTeamFab.setVisibility(View.VISIBLE);
            getViewBinding().playersRecyclerView.setPaddingRelative(0, 0, 0, (int) DisplayUtils.dpToPx(92.0F, getContext()));
        } else {
            getViewBinding().addTeamFab.setVisibility(View.GONE);
            getViewBinding().playersRecyclerView.setPaddingRelative(0, 0, 0, 0);
        }
    }

    private void initListeners() {
        getViewBinding().addTeamFab.setOnClickListener(mOnAddTeamFabClickListener);
        // Item clicks and long clicks on the list are routed to this fragment's onItemClicked and
        // onItemLongClicked.
        ItemClickSupport itemClickSupport = ItemClickSupport.of(getViewBinding().playersRecyclerView);
        itemClickSupport.setOnItemClickListener(this);
        itemClickSupport.setOnItemLongClickListener(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Accepted only for the player create-or-update request code with RESULT_OK and an intent
        // carrying a Player under "Extra.Player"; any other result is left to the superclass call
        // above.
        if (PlayerAdminActivity.REQUEST_CODE_PLAYER_CREATE_OR_UPDATE == requestCode
                && Activity.RESULT_OK == resultCode && data != null && data.getParcelableExtra("Extra.Player") != null) {
            Player player = data.getParcelableExtra("Extra.Player");
            getViewBinding().playersRecyclerView.scrollToPlayer(player);
            // A saved player means the list now has data, so the no-data view is hidden.
            getMainActivity().hideNoDataAvailableView();
        }
    }

    @Override
    public void onItemClicked(RecyclerView rv, int position, View v) {
        // When the flag is off, taps do nothing. Otherwise the shared view for the transition is
        // the row's photo when the row is a PlayerItemView, and null for any other row.
        if (!AppConfig.playerClickEnabled) {
            return;
        }
        if (rv instanceof PlayersRecyclerView) {
            Player player = ((PlayersRecyclerView)rv).getPlayerAt(position);
            ImageView sharedElementView = null;
            if (v instanceof PlayerItemView) {
                sharedElementView = ((PlayerItemView)v).getPhotoView();
            }
            PlayerDetailActivity.start(getMainActivity(), sharedElementView, player);
        }
    }

    @Override
    public boolean onItemLongClicked(RecyclerView rv, int position, View v) {
        // Outside write mode, or when no player is at the position, false leaves the long press
        // unconsumed; true is returned only after the menu is shown.
        if (!"write".equals(AppConfig.ACCESS_MODE)) {
            return false;
        }
        if (rv instanceof PlayersRecyclerView) {
            Player player = ((PlayersRecyclerView) rv).getPlayerAt(position);
            if (player != null) {

                PlayerItemView playerView = null;
                final PopupMenu popupMenu;
                // The menu anchors to the row's own anchor view when the row is a PlayerItemView,
                // and falls back to the clicked view otherwise.
                if (v instanceof PlayerItemView) {
                    playerView = (PlayerItemView) v;
                    popupMenu = new PopupMenu(getActivity(), playerView.getPopupMenuAnchorView());
                } else {
                    popupMenu = new PopupMenu(getActivity(), v);
                }

                popupMenu.getMenuInflater().inflate(MenuRes.player, popupMenu.getMenu());
                // The lambda below needs an effectively final variable, and playerView is
                // reassigned above, so a final copy is captured.
                final PlayerItemView clickedPlayerView = playerView;
                popupMenu.setOnMenuItemClickListener(item -> {
                    ImageView sharedElementView = clickedPlayerView != null ? clickedPlayerView.getPhotoView() : null;
                    final int id = item.getItemId();
                    // Edit opens PlayerAdminActivity for a result and stats charts opens the chart
                    // screen, both returning true; any other menu id returns false.
                    if (IdRes.action_edit == id) {
                        PlayerAdminActivity.startForResult(getBaseActivity(), sharedElementView, player);
                        return true;
                    } else if (IdRes.action_stats_charts == id) {
                        PlayerChartShootMapActivity.start(getBaseActivity(), sharedElementView, player);
                        return true;
                    }
                    return false;
                });
                popupMenu.show();

                return true;
            }
        }
        return false;
    }

    @Override
    public void onPresenterRequesterCreated() {
        super.onPresenterRequesterCreated();
        // Loading is set on the root before the request; the ResultListEvent handler clears it.
        KeyboardUtils.setLoading(getViewBinding().fragmentRoot, true);
        getViewBinding().playersRecyclerView.requestPlayers();
    }

    /**
     * Label and text events both filter the list by their string value.
     */
    @Produce
    public void onConsume(LabelEvent labelEvent) {
        getViewBinding().playersRecyclerView.filterPlayers(labelEvent.getLabel());
    }

    @Produce
    public void onConsume(TextEvent textEvent) {
        getViewBinding().playersRecyclerView.filterPlayers(textEvent.getText());
    }

    @Produce
    public void onConsume(ClickEvent clickEvent) {
        // A click event calls filterPlayers with an empty string instead of an event value.
        getViewBinding().playersRecyclerView.filterPlayers("");
    }

    @Produce
    public void onConsume(RefreshEvent refreshEvent) {
        // Ignore this one
    }

    @Produce
    public void onConsume(ResultListEvent resultListEvent) {
        // Loading is cleared whatever the result; the no-data view is shown for an empty item list
        // and hidden otherwise.
        KeyboardUtils.setLoading(getViewBinding().fragmentRoot, false);
        if (CollectionUtils.isEmpty(resultListEvent.getItems())) {
            getMainActivity().showNoDataAvailableView();
        } else {
            getMainActivity().hideNoDataAvailableView();
        }
    }

    /**
     * Casts the base activity to MainActivity, giving null when there is none.
     */
    private MainActivity getMainActivity() {
        if (getBaseActivity() != null) {
            return (MainActivity) getBaseActivity();
        }
        return null;
    }

    /**
     * Holds the root, the player list and the add button, found by id in bind(); fragmentRoot is
     * the view that the loading state is set on.
     */
    public static final class PlayersFragmentBinding extends ViewBinding.BaseViewBinding {

        View fragmentRoot;
        PlayersRecyclerView playersRecyclerView;
        FloatingActionButton addTeamFab;

        public PlayersFragmentBinding(View rootView) {
            super(rootView);
        }

        @Override
        public void bind() {
            fragmentRoot = ViewFinder.findView(rootView, IdRes.fragment_root);
            playersRecyclerView = ViewFinder.findView(rootView, IdRes.players_fragment_recycler, PlayersRecyclerView.class);
            addTeamFab = ViewFinder.findView(rootView, IdRes.teams_fragment_add_player_fab, FloatingActionButton.class);
        }

    }

}
