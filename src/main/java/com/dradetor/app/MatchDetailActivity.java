/*
 * Shows one match received as a Parcelable extra: a header, a stats tab with shooting values for
 * both teams, and a box-score tab with one row per player for each team. Callers use start(),
 * which animates the two team logo views as shared elements into the header. Data loading waits
 * until that enter transition ends, or for a posted runnable after recreation. loadData then posts
 * EventBus requests for the teams, player lists and shoot stats. The onConsume overloads store the
 * results in fields and redraw, and since results can arrive in any order, each one re-applies
 * whatever the others already stored.
 */
package com.dradetor.app;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.transition.Transition;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.core.app.ActivityOptionsCompat;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.core.util.Pair;
import androidx.core.view.ViewCompat;

import app.bootstrap.AppConfig;
import app.bootstrap.AppResourceIds;
import app.bootstrap.BrandColorRes;
import app.bootstrap.ChartChooserDialog;
import app.bootstrap.DrawableRes;
import app.bootstrap.EventDashboardChooser;
import app.bootstrap.IdRes;
import app.bootstrap.LayoutRes;
import app.bootstrap.MenuRes;
import app.bootstrap.Endpoints;
import app.activity.BaseActivity;
import app.event.CaptionEvent;
import app.event.ItemsBatchEvent;
import app.event.NameTextEvent;
import app.event.NoteEvent;
import app.event.PageResponse;
import app.event.ReplyTextEvent;
import app.event.TypedBaseEvent;
import app.event.ValueTypedEvent;
import app.model.BaseModel;
import app.model.Game;
import app.model.Player;
import app.model.Shot;
import app.model.Team;
import app.util.CollectionUtils;
import app.util.DeviceUtils;
import app.util.IntentUtils;
import app.util.Logger;
import app.dialog.SimpleDialogFragment;
import app.core.view.binding.ViewBinding;
import app.core.view.binding.ViewFinder;

import com.dradetor.widget.BoxScoreItemView;
import com.dradetor.widget.MatchItemView;
import com.dradetor.widget.ShootStatTextView;
import com.google.android.material.tabs.TabLayout;
import com.pelvaren.core.events.EventBus;
import com.pelvaren.core.events.bus.annotation.Produce;
import com.pelvaren.core.widget.AdvancedToolbar;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the match and everything fetched for it in fields, and changes the screen only from the
 * EventBus result handlers and the tab listeners below.
 */
public class MatchDetailActivity extends BaseActivity {

    private static final String LOG_TAG = Logger.getTag(MatchDetailActivity.class);

    /**
     * Set on the caller's logo view in start() and on the header's logo view in onCreate; the two
     * names must be equal for the shared-element animation to pair the views.
     */
    public static final String TRANSITION_NAME_TEAM_LOGO_1 = "Transition.Match.Logo1";

    public static final String TRANSITION_NAME_TEAM_LOGO_2 = "Transition.Match.Logo2";

    /**
     * Key for the Game extra written in start() and read in onCreate.
     */
    private static final String EXTRA_MATCH = "Extra.Match";

    /**
     * Compared with TabLayout.Tab.getPosition() in mOnTabSelectedListener; a tab at any other
     * position is ignored.
     */
    private static final int TAB_POSITION_STATS = 0;

    private static final int TAB_POSITION_BOX_SCORE = 1;

    /**
     * Sub-tab indices.
     */
    private static final int TAB_POSITION_BOX_SCORE_HOME_TEAM = 0;

    /**
     * Used both by the sub-tab listener and to look up the tab whose text becomes the away team
     * name or placeholder.
     */
    private static final int TAB_POSITION_BOX_SCORE_AWAY_TEAM = 1;

    /**
     * Stays false until the first loadData is triggered, so onPresenterRequesterResumed cannot
     * reload the match before the initial load has run.
     */
    private boolean mTransitionEnded = false;

    /**
     * Null when the intent carries no match, in which case loadData shows an error and closes the
     * screen; onConsume(TypedBaseEvent) replaces it with a reloaded copy.
     */
    private Game mMatch;

    /**
     * Null until a team result arrives; while null, loadData asks for the team again and the home
     * stat views are not filled.
     */
    private Team mHomeTeam;

    private Team mAwayTeam;

    /**
     * Items from the last successful stats response, given to every box-score row through
     * updateStats.
     */
    private List<Shot> mShootStats;

    /**
     * Kept so onConsume(ValueTypedEvent) can replay the stats once a team is known; it is only
     * assigned from a successful response.
     */
    private PageResponse mShootStatsResponse;

    /**
     * Null means no result yet, so loadData requests it; a null batch is stored as an empty list,
     * which stops further requests and shows the no-data view.
     */
    private List<Player> mHomeTeamPlayers;

    private List<Player> mAwayTeamPlayers;

    /**
     * Only attached by loadData when the match has a non-empty stats URL.
     */
    private View.OnClickListener mShowFullStatsClickListener = view -> IntentUtils.openUrl(this, mMatch.getStatsUrl());

    /**
     * Opens the player detail screen for a tapped box-score row, passing the row's photo view with
     * the player.
     */
    private View.OnClickListener mPlayerClickListener = view -> {

        // With the player detail feature turned off in AppConfig, taps on rows do nothing.
        if (!AppConfig.playerDetailEnabled) {

            return;
        }

        // Only BoxScoreItemView rows carry a player, so any other view is ignored.
        if (view != null && view instanceof BoxScoreItemView) {

            BoxScoreItemView boxScoreItemView = (BoxScoreItemView) view;

            Player player = boxScoreItemView.getPlayer();

            PlayerDetailActivity.start(this, boxScoreItemView.getPhotoView(), player);
        }
    };

    /**
     * Switches between the stats container and the box-score container; only selection matters, so
     * the other callbacks are empty.
     */
    private TabLayout.OnTabSelectedListener mOnTabSelectedListener = new TabLayout.OnTabSelectedListener() {
        @Override
        public void onTabSelected(TabLayout.Tab tab) {

            switch (tab.getPosition()) {

                case TAB_POSITION_STATS:

                    MatchDetailActivity.this.onTabStatsSelected();

                    break;
                case TAB_POSITION_BOX_SCORE:

                    onTabBoxScoreSelected();

                    break;
            }
        }

        @Override
        public void onTabUnselected(TabLayout.Tab tab) {

        }

        @Override
        public void onTabReselected(TabLayout.Tab tab) {

        }
    };

    /**
     * Switches between the home and away player containers inside the box-score tab and updates
     * the no-data view for the team now shown.
     */
    private TabLayout.OnTabSelectedListener mOnBoxScoreTabSelectedListener = new TabLayout.OnTabSelectedListener() {
        @Override
        public void onTabSelected(TabLayout.Tab tab) {

            switch (tab.getPosition()) {

                case TAB_POSITION_BOX_SCORE_HOME_TEAM:

                    onTabHomeTeamBoxScoreSelected();

                    break;
                case TAB_POSITION_BOX_SCORE_AWAY_TEAM:

                    MatchDetailActivity.this.onTabAwayTeamBoxScoreSelected();

                    break;
            }

        }

        @Override
        public void onTabUnselected(TabLayout.Tab tab) {

        }

        @Override
        public void onTabReselected(TabLayout.Tab tab) {

        }
    };

    /**
     * Starts the first load once the shared-element enter transition has finished.
     */
    private Transition.TransitionListener mTransitionListenerAdapter = new Transition.TransitionListener() {
        @Override
        public void onTransitionStart(Transition transition) {

        }

        @Override
        public void onTransitionEnd(Transition transition) {

            // Removes itself first, so a later run of the same window transition cannot trigger a
            // second load.
            getWindow().getSharedElementEnterTransition().removeListener(this);

            mTransitionEnded = true;

            loadData();
        }

        @Override
        public void onTransitionCancel(Transition transition) {

        }

        @Override
        public void onTransitionPause(Transition transition) {

        }

        @Override
        public void onTransitionResume(Transition transition) {

        }
    };

    @Override
    public void onBackPressed() {

        // Delegates to BaseActivity's onSuperBackPressed instead of super.onBackPressed.
        super.onSuperBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.activity_match_detail);
        bindRootView(IdRes.root);
        bindContentView(IdRes.container);
        setupToolbar();
        // Must run before anything calls getViewBinding(), which returns null until the binding
        // exists; the transition names and listeners below depend on it.
        initViewBinding(IdRes.root, MatchDetailActivityBinding.class);
        // The destination logo views get the same names that start() gave the caller's views, so
        // the framework can pair them during the enter transition.
        ViewCompat.setTransitionName(getViewBinding().matchView.getHomeTeamLogoView(), TRANSITION_NAME_TEAM_LOGO_1);
        ViewCompat.setTransitionName(getViewBinding().matchView.getAwayTeamLogoView(), TRANSITION_NAME_TEAM_LOGO_2);
        // May be null if the extra is missing; loadData handles that case.
        mMatch = getIntent().getParcelableExtra(EXTRA_MATCH);
        initListeners();
        // Data loading is driven by the end of the shared-element enter transition, not by
        // onCreate: the listener sets mTransitionEnded and calls loadData at that point. A
        // recreated activity plays no enter transition, so loading is posted instead.
        if (savedInstanceState != null) {

            // Post defers the load until after onCreate returns instead of running it inside
            // onCreate.
            getWindow().getDecorView().post(() -> {

                mTransitionEnded = true;

                loadData();
            });
        } else {

            getWindow().getSharedElementEnterTransition().addListener(mTransitionListenerAdapter);
        }
    }

    @Override
    public void onPresenterRequesterCreated() {

        super.onPresenterRequesterCreated();
        // The stats container is shown by default when the presenter requester is created.
        onTabStatsSelected();
    }

    @Override
    public void onPresenterRequesterAttached() {

        super.onPresenterRequesterAttached();

        // The returned flag is stored in the inherited field; the same argument is passed to
        // releasePresenter in onPresenterRequesterDetached.
        mIsPresenterAvailable = requestPresenter(2);
    }

    @Override
    public void onPresenterRequesterResumed() {

        super.onPresenterRequesterResumed();

        // A reload happens only in "write" access mode, and only after the first load has been
        // triggered.
        if ("write".equals(AppConfig.ACCESS_MODE) && mTransitionEnded) {

            reloadMatch();
        }
    }

    @Override
    public void onPresenterRequesterDetached() {

        super.onPresenterRequesterDetached();

        mIsPresenterAvailable = false;

        // Clears the flag before releasing, matching requestPresenter(2) in
        // onPresenterRequesterAttached.
        releasePresenter(2);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        getMenuInflater().inflate(MenuRes.match, menu);

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int itemId = item.getItemId();
        // The dashboard, stats list and charts actions need a tablet or the "dev" environment;
        // otherwise each one shows the same tablet-required error. Edit has no such check.
        if (IdRes.action_dashboard == itemId) {

            if (DeviceUtils.isTablet(this) || "dev".equals(AppConfig.ENVIRONMENT)) {

                EventDashboardChooser.openDashboard(this, mMatch);
            } else {

                showErrorDialog(getString(AppResourceIds.event_dashboard_error_tablet_required));
            }

            return true;
        } else if (IdRes.action_edit == itemId) {

            MatchAdminActivity.startForResult(this, mMatch);

            return true;
        } else if (IdRes.action_stats_list == itemId) {

            if (DeviceUtils.isTablet(this) || "dev".equals(AppConfig.ENVIRONMENT)) {

                EventStatsActivity.start(this, mMatch);
            } else {

                showErrorDialog(getString(AppResourceIds.event_dashboard_error_tablet_required));
            }

            return true;
        } else if (IdRes.action_stats_charts == itemId) {
            if (DeviceUtils.isTablet(this) || "dev".equals(AppConfig.ENVIRONMENT)) {

                ChartChooserDialog.showChartChooser(this, mMatch);
            } else {

                showErrorDialog(getString(AppResourceIds.event_dashboard_error_tablet_required));
            }
            return true;
        }

        // Items not handled here, such as navigation, go to the base class.
        return super.onOptionsItemSelected(item);
    }

    private void setupToolbar() {

        // Transparent toolbar with no center title and no options menu; only the back icon, tinted
        // with the brand icon color, is shown.
        AdvancedToolbar toolbar = (AdvancedToolbar) initToolbar(IdRes.toolbar);

        toolbar.setBackgroundColor(ContextCompat.getColor(this, android.R.color.transparent));
        toolbar.setDisplayShowCenterTitleEnabled(false);
        toolbar.setHasOptionsMenu(false);
        toolbar.setHasNavigationMenu(true);

        Drawable drawable = ContextCompat.getDrawable(this, DrawableRes.ic_back);
        DrawableCompat.setTint(drawable, ContextCompat.getColor(this,
                BrandColorRes.brand_palette_color_icons));
        toolbar.setNavigationIcon(drawable);

        toolbar.refresh();
    }

    /**
     * Returns null until initViewBinding has run in onCreate. Every caller in this class
     * dereferences the result without a check, so it relies on being called after that point.
     */
    private MatchDetailActivityBinding getViewBinding() {

        if (mViewBinding != null) {

            return (MatchDetailActivityBinding) mViewBinding;
        }

        return null;
    }

    /**
     * Either logo view may be null, and only non-null views become shared elements. With both
     * null, the scene-transition options get an empty pair array. The match goes into the intent
     * under EXTRA_MATCH.
     */
    public static void start(Activity activity,
                             View homeTeamLogoView,
                             View awayTeamLogoView,
                             Game mMatch) {

        List<Pair<View, String>> transitionPairs = new ArrayList<>();

        if (homeTeamLogoView != null) {
            transitionPairs.add(Pair.create(homeTeamLogoView, TRANSITION_NAME_TEAM_LOGO_1));
        }

        if (awayTeamLogoView != null) {
            transitionPairs.add(Pair.create(awayTeamLogoView, TRANSITION_NAME_TEAM_LOGO_2));
        }

        ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(activity,
                transitionPairs.toArray(new Pair[transitionPairs.size()]));

        Intent intent = new Intent(activity, MatchDetailActivity.class);
        intent.putExtra(MatchDetailActivity.EXTRA_MATCH, mMatch);

        ContextCompat.startActivity(activity, intent, options.toBundle());
    }

    private void initListeners() {

        getViewBinding().tabLayout.addOnTabSelectedListener(mOnTabSelectedListener);
        getViewBinding().boxScoreTabLayout.addOnTabSelectedListener(mOnBoxScoreTabSelectedListener);
    }

    /**
     * Binds the header, shows the full-stats button only when a stats URL exists, and requests
     * missing teams and player lists. Teams or lists already held are not requested again, but
     * shoot stats are requested on every call. It runs again after each reloaded match.
     */
    private void loadData() {

        if (mMatch != null) {

            getViewBinding().matchView.bindMatch(mMatch);

            // An empty or null URL hides the button and removes its listener, so the button cannot
            // open an empty link.
            if (TextUtils.isEmpty(mMatch.getStatsUrl())) {

                getViewBinding().showFullStatsButton.setVisibility(View.GONE);

                getViewBinding().showFullStatsButton.setOnClickListener(null);
            } else {

                getViewBinding().showFullStatsButton.setVisibility(View.VISIBLE);

                getViewBinding().showFullStatsButton.setOnClickListener(mShowFullStatsClickListener);
            }

            if (mHomeTeam == null) {

                if (mMatch.getHomeTeam_id() != null) {

                    // Requests the home team by id, only while mHomeTeam is still null.
                    EventBus.post(ReplyTextEvent.create(
                            mMatch.getHomeTeam_id(),
                            mMatch.getHomeTeam_id(),
                            Endpoints.FROM_NETWORK));
                } else {

                    // Without a team id no request is made, so the tab keeps the placeholder name.
                    getViewBinding().boxScoreTabLayout.getTabAt(TAB_POSITION_BOX_SCORE_HOME_TEAM).setText(mMatch.getHomeTeamPlaceholder());
                }
            }

            if (mAwayTeam == null) {

                if (mMatch.getAwayTeam_id() != null) {

                    EventBus.post(ReplyTextEvent.create(
                            mMatch.getAwayTeam_id(),
                            mMatch.getAwayTeam_id(),
                            Endpoints.FROM_NETWORK));
                } else {

                    getViewBinding().boxScoreTabLayout.getTabAt(TAB_POSITION_BOX_SCORE_AWAY_TEAM).setText(mMatch.getAwayTeamPlaceholder());
                }
            }

            /**
             * Fetch all players by home team
             * */
            if (mHomeTeamPlayers == null) {

                // Requested only while the list is still null; after any result, including an
                // empty one, it is not requested again.
                EventBus.post(NameTextEvent.create(mMatch.getHomeTeam_id(),
                        mMatch.getHomeTeam_id(),
                        Endpoints.FROM_NETWORK));
            }

            /**
             * Fetch all players by away team
             * */
            if (mAwayTeamPlayers == null) {

                EventBus.post(NameTextEvent.create(mMatch.getAwayTeam_id(),
                        mMatch.getAwayTeam_id(),
                        Endpoints.FROM_NETWORK));
            }

            /**
             * Request shoot stats of the match
             * */
            EventBus.post(CaptionEvent.create(MatchDetailActivity.class, mMatch.getId(), Endpoints.FROM_NETWORK));
        } else {

            // Without a match the screen cannot show anything, so confirming, declining or
            // cancelling the error dialog all finish the activity.
            showErrorDialog(getString(AppResourceIds.common_error_message),
                    new SimpleDialogFragment.SimpleDialogListener() {
                        @Override
                        public void onPositiveButtonClick(DialogInterface dialog) {

                            finish();
                        }

                        @Override
                        public void onCancel(DialogInterface dialog) {

                            finish();
                        }

                        @Override
                        public void onNegativeButtonClick(DialogInterface dialog) {

                            finish();
                        }
                    });
        }
    }

    /**
     * Rebuilds the home rows from scratch, so a repeated player result never leaves duplicate
     * rows. Stats that are already stored are applied right after the rows are built. The no-data
     * view is changed only when the home sub-tab is selected, so it does not override the away
     * tab's state.
     */
    private void drawHomeTeamBoxScore() {

        getViewBinding().boxScoreTabHomeTeam.removeAllViews();

        if (CollectionUtils.isNotEmpty(mHomeTeamPlayers)) {

            for (Player player : mHomeTeamPlayers) {

                BoxScoreItemView boxScoreItemView = new BoxScoreItemView(this);

                boxScoreItemView.bindPlayer(player, mMatch);

                boxScoreItemView.setOnClickListener(mPlayerClickListener);

                getViewBinding().boxScoreTabHomeTeam.addView(boxScoreItemView);
            }

            updateHomeTeamBoxScore();
        }

        if (getViewBinding().boxScoreTabLayout.getSelectedTabPosition() == TAB_POSITION_BOX_SCORE_HOME_TEAM) {

            if (CollectionUtils.isEmpty(mHomeTeamPlayers)) {

                showNoDataAvailableView();
            } else {

                hideNoDataAvailableView();
            }
        }
    }

    /**
     * Casts every child to BoxScoreItemView, which holds because drawHomeTeamBoxScore adds only
     * those views. Does nothing until there are rows and a non-empty stats list.
     */
    private void updateHomeTeamBoxScore() {

        int homeTeamPlayersCount = getViewBinding().boxScoreTabHomeTeam.getChildCount();

        if (homeTeamPlayersCount > 0 && CollectionUtils.isNotEmpty(mShootStats)) {

            BoxScoreItemView boxScoreItemView;

            for (int i = 0; i < homeTeamPlayersCount; i++) {

                boxScoreItemView = (BoxScoreItemView) getViewBinding().boxScoreTabHomeTeam.getChildAt(i);

                boxScoreItemView.updateStats(mShootStats);
            }
        }
    }

    /**
     * Same as updateHomeTeamBoxScore for the away container; called both after drawing rows and
     * after each stats response.
     */
    private void updateAwayTeamBoxScore() {

        int awayTeamPlayersCount = getViewBinding().boxScoreTabAwayTeam.getChildCount();

        if (awayTeamPlayersCount > 0 && CollectionUtils.isNotEmpty(mShootStats)) {

            BoxScoreItemView boxScoreItemView;

            for (int i = 0; i < awayTeamPlayersCount; i++) {

                boxScoreItemView = (BoxScoreItemView) getViewBinding().boxScoreTabAwayTeam.getChildAt(i);

                boxScoreItemView.updateStats(mShootStats);
            }
        }
    }

    /**
     * Mirror of drawHomeTeamBoxScore for the away team, clearing the container, adding one row per
     * player, then applying stored stats.
     */
    private void drawAwayTeamBoxScore() {

        getViewBinding().boxScoreTabAwayTeam.removeAllViews();

        if (CollectionUtils.isNotEmpty(mAwayTeamPlayers)) {

            for (Player player : mAwayTeamPlayers) {

                BoxScoreItemView boxScoreItemView = new BoxScoreItemView(this);

                boxScoreItemView.bindPlayer(player, mMatch);

                boxScoreItemView.setOnClickListener(mPlayerClickListener);

                getViewBinding().boxScoreTabAwayTeam.addView(boxScoreItemView);
            }

            updateAwayTeamBoxScore();
        }

        if (getViewBinding().boxScoreTabLayout.getSelectedTabPosition() == TAB_POSITION_BOX_SCORE_AWAY_TEAM) {

            if (CollectionUtils.isEmpty(mAwayTeamPlayers)) {

                showNoDataAvailableView();
            } else {

                hideNoDataAvailableView();
            }
        }
    }


    /**
     * Posts a request for the match tagged with this class. A successful result arrives in
     * onConsume(TypedBaseEvent), which filters by that class.
     */
    private void reloadMatch() {

        if (mMatch == null) {

            return;
        }

        EventBus.post(NoteEvent.create(
                MatchDetailActivity.class,
                mMatch.getId(),
                Endpoints.FROM_NETWORK));
    }

    /**
     * Shows only the stats container. The box-score sub-tab state stays as it was.
     */
    private void onTabStatsSelected() {

        getViewBinding().statsTabContentContainer.setVisibility(View.VISIBLE);

        getViewBinding().boxScoreTabContentContainer.setVisibility(View.GONE);
    }

    private void onTabBoxScoreSelected() {

        getViewBinding().statsTabContentContainer.setVisibility(View.GONE);

        getViewBinding().boxScoreTabContentContainer.setVisibility(View.VISIBLE);
    }

    /**
     * Shows the home player container and sets the no-data view from the home player list.
     */
    private void onTabHomeTeamBoxScoreSelected() {

        getViewBinding().boxScoreTabHomeTeam.setVisibility(View.VISIBLE);

        getViewBinding().boxScoreTabAwayTeam.setVisibility(View.GONE);

        if (CollectionUtils.isEmpty(mHomeTeamPlayers)) {

            showNoDataAvailableView();
        } else {

            hideNoDataAvailableView();
        }
    }

    /**
     * Shows the away player container and sets the no-data view from the away player list.
     */
    private void onTabAwayTeamBoxScoreSelected() {

        getViewBinding().boxScoreTabHomeTeam.setVisibility(View.GONE);

        getViewBinding().boxScoreTabAwayTeam.setVisibility(View.VISIBLE);

        if (CollectionUtils.isEmpty(mAwayTeamPlayers)) {

            showNoDataAvailableView();
        } else {

            hideNoDataAvailableView();
        }
    }

    /**
     * Assumes mMatch is set. The result is checked against the home team id first and then against
     * the away id, so if both ids were equal only the home branch would run. An empty team name
     * falls back to the match placeholder, for example a name "" shows getHomeTeamPlaceholder().
     * Afterwards any stored stats response is replayed, so stat views skipped earlier, when the
     * team was still unknown, get filled now.
     */
    @Produce
    public void onConsume(ValueTypedEvent event) {

        /**
         * Produce home team by id
         * */
        if (event.matches(mMatch.getHomeTeam_id())) {

            BaseModel model = event.getResult();

            if (model != null) {

                mHomeTeam = (Team) model;

                String teamName = mHomeTeam.getName();

                teamName = TextUtils.isEmpty(teamName) ? mMatch.getHomeTeamPlaceholder() : teamName;

                getViewBinding().boxScoreTabLayout.getTabAt(TAB_POSITION_BOX_SCORE_HOME_TEAM).setText(teamName);
            }
        }

        /**
         * Produce away team by id
         * */
        else if (event.matches(mMatch.getAwayTeam_id())) {

            BaseModel model = event.getResult();

            if (model != null) {

                mAwayTeam = (Team) model;

                String teamName = mAwayTeam.getName();

                teamName = TextUtils.isEmpty(teamName) ? mMatch.getAwayTeamPlaceholder() : teamName;

                getViewBinding().boxScoreTabLayout.getTabAt(TAB_POSITION_BOX_SCORE_AWAY_TEAM).setText(teamName);
            }
        }

        // Re-applies shoot stats that arrived before the team.
        if (mShootStatsResponse != null) {

            onConsume(mShootStatsResponse);
        }
    }

    /**
     * Each batch is applied to one team only: the home id is checked first, and the return stops a
     * home batch from also matching the away branch. A null batch becomes an empty list, so the
     * list counts as received.
     */
    @Produce
    public void onConsume(ItemsBatchEvent event) {

        /**
         * Produce home team players
         * */
        if (event.matches(mMatch.getHomeTeam_id())) {

            mHomeTeamPlayers = event.getBatch();

            if (mHomeTeamPlayers == null) {

                mHomeTeamPlayers = new ArrayList<>();
            }

            drawHomeTeamBoxScore();
            return;
        }

        /**
         * Produce away team players
         * */
        if (event.matches(mMatch.getAwayTeam_id())) {

            mAwayTeamPlayers = event.getBatch();

            if (mAwayTeamPlayers == null) {

                mAwayTeamPlayers = new ArrayList<>();
            }

            drawAwayTeamBoxScore();
            return;
        }
    }

    /**
     * Produce shoot stats
     */
    @Produce
    public void onConsume(PageResponse shootStatsResponse) {

        // Only responses tagged for this class are handled, and only successful ones replace
        // mShootStats and mShootStatsResponse.
        if (shootStatsResponse.isFor(MatchDetailActivity.class)) {

            if (shootStatsResponse.isSuccessful()) {

                mShootStats = shootStatsResponse.getItems();

                mShootStatsResponse = shootStatsResponse;

                // home team
                if (mHomeTeam != null) {

                    // Each team id is compared with getNextToken() and then with getTitle() to
                    // decide which group of three values goes into that team's three stat views.
                    // For example, if the home id equals getNextToken(), the home views get the
                    // getPriority/getOffset/getIndex group and the two groups after it. If the id
                    // matches neither, that team's views keep their previous values.
                    if (mHomeTeam.getId().equals(shootStatsResponse.getNextToken())) {

                        getViewBinding().statsHomeTeam2FgPercentageTextView.setStats(shootStatsResponse.getPriority(),
                                shootStatsResponse.getOffset(),
                                shootStatsResponse.getIndex());

                        getViewBinding().statsHomeTeam3fgPercentageTextView.setStats(shootStatsResponse.getFlags(),
                                shootStatsResponse.getWeight(),
                                shootStatsResponse.getHeight());

                        getViewBinding().statsHomeTeamFtPercentageTextView.setStats(shootStatsResponse.getLevel(),
                                shootStatsResponse.getSize(),
                                shootStatsResponse.getVersion());
                    } else if (mHomeTeam.getId().equals(shootStatsResponse.getTitle())) {

                        getViewBinding().statsHomeTeam2FgPercentageTextView.setStats(shootStatsResponse.getEndIndex(),
                                shootStatsResponse.getLimit(),
                                shootStatsResponse.getRevision());

                        getViewBinding().statsHomeTeam3fgPercentageTextView.setStats(shootStatsResponse.getTotalCount(),
                                shootStatsResponse.getScore(),
                                shootStatsResponse.getWidth());

                        getViewBinding().statsHomeTeamFtPercentageTextView.setStats(shootStatsResponse.getPageCount(),
                                shootStatsResponse.getDepth(),
                                shootStatsResponse.getStartIndex());
                    }
                }

                // away team
                if (mAwayTeam != null) {

                    // The same comparison is done for the away team; each team's views are filled
                    // independently of the other team.
                    if (mAwayTeam.getId().equals(shootStatsResponse.getNextToken())) {

                        getViewBinding().statsAwayTeam2FgPercentageTextView.setStats(shootStatsResponse.getPriority(),
                                shootStatsResponse.getOffset(),
                                shootStatsResponse.getIndex());

                        getViewBinding().statsAwayTeam3fgPercentageTextView.setStats(shootStatsResponse.getFlags(),
                                shootStatsResponse.getWeight(),
                                shootStatsResponse.getHeight());

                        getViewBinding().statsAwayTeamFtPercentageTextView.setStats(shootStatsResponse.getLevel(),
                                shootStatsResponse.getSize(),
                                shootStatsResponse.getVersion());
                    } else if (mAwayTeam.getId().equals(shootStatsResponse.getTitle())) {

                        getViewBinding().statsAwayTeam2FgPercentageTextView.setStats(shootStatsResponse.getEndIndex(),
                                shootStatsResponse.getLimit(),
                                shootStatsResponse.getRevision());

                        getViewBinding().statsAwayTeam3fgPercentageTextView.setStats(shootStatsResponse.getTotalCount(),
                                shootStatsResponse.getScore(),
                                shootStatsResponse.getWidth());

                        getViewBinding().statsAwayTeamFtPercentageTextView.setStats(shootStatsResponse.getPageCount(),
                                shootStatsResponse.getDepth(),
                                shootStatsResponse.getStartIndex());
                    }
                }
            }

            // update box scores
            updateHomeTeamBoxScore();

            updateAwayTeamBoxScore();
        }
    }

    /**
     * Produce current match
     */
    @Produce
    public void onConsume(TypedBaseEvent event) {

        // Only successful results for this class replace the match. loadData then rebinds the
        // header and requests stats again, and teams or players are requested only if they are
        // still missing.
        if (event.isFor(MatchDetailActivity.class) && event.isSuccessful()) {

            BaseModel model = event.getResult();
            if (model != null) {

                mMatch = (Game) model;

                loadData();
            }
        }
    }

    /**
     * Holds direct references to the views this activity updates. Every field stays null until
     * bind() looks it up by id under rootView.
     */
    public static final class MatchDetailActivityBinding extends ViewBinding.BaseViewBinding {

        MatchItemView matchView;

        TabLayout tabLayout;

        View statsTabContentContainer;

        View boxScoreTabContentContainer;

        ShootStatTextView statsHomeTeam2FgPercentageTextView;

        ShootStatTextView statsAwayTeam2FgPercentageTextView;

        ShootStatTextView statsHomeTeamFtPercentageTextView;

        ShootStatTextView statsAwayTeamFtPercentageTextView;

        ShootStatTextView statsHomeTeam3fgPercentageTextView;

        ShootStatTextView statsAwayTeam3fgPercentageTextView;

        TabLayout boxScoreTabLayout;

        LinearLayout boxScoreTabHomeTeam;

        LinearLayout boxScoreTabAwayTeam;

        Button showFullStatsButton;

        public MatchDetailActivityBinding(View rootView) {

            super(rootView);
        }

        @Override
        public void bind() {

            // Header view whose logo views receive the transition names set in onCreate.
            matchView = ViewFinder.find(rootView, IdRes.activity_match_detail_header, MatchItemView.class);
            tabLayout = ViewFinder.find(rootView, IdRes.activity_match_detail_tabs, TabLayout.class);
            statsTabContentContainer = ViewFinder.find(rootView, IdRes.activity_match_detail_tab_stats_container);

            /*::::::::::::::::::::: Stats Tab :::::::::::::::::::::*/
            statsHomeTeam2FgPercentageTextView = ViewFinder.find(rootView,
                    IdRes.activity_match_detail_tab_stats_2fgp_home_team_value,
                    ShootStatTextView.class);

            statsAwayTeam2FgPercentageTextView = ViewFinder.find(rootView,
                    IdRes.activity_match_detail_tab_stats_2fgp_away_team_value,
                    ShootStatTextView.class);

            statsHomeTeam3fgPercentageTextView = ViewFinder.find(rootView,
                    IdRes.activity_match_detail_tab_stats_3fgp_home_team_value,
                    ShootStatTextView.class);

            statsAwayTeam3fgPercentageTextView = ViewFinder.find(rootView,
                    IdRes.activity_match_detail_tab_stats_3fgp_away_team_value,
                    ShootStatTextView.class);

            statsHomeTeamFtPercentageTextView = ViewFinder.find(rootView,
                    IdRes.activity_match_detail_tab_stats_ftp_home_team_value,
                    ShootStatTextView.class);

            statsAwayTeamFtPercentageTextView = ViewFinder.find(rootView,
                    IdRes.activity_match_detail_tab_stats_ftp_away_team_value,
                    ShootStatTextView.class);

            boxScoreTabContentContainer = ViewFinder.find(rootView, IdRes.activity_match_detail_tab_box_score_container);

            /*::::::::::::::::::::: Box Score Tab :::::::::::::::::::::*/
            boxScoreTabLayout = ViewFinder.find(rootView, IdRes.activity_match_detail_tab_box_score_tabs, TabLayout.class);

            // The two player containers must hold only BoxScoreItemView children, because the
            // update methods cast every child.
            boxScoreTabHomeTeam = ViewFinder.find(
                    rootView,
                    IdRes.activity_match_detail_tab_box_score_tab_home_team_content,
                    LinearLayout.class);

            boxScoreTabAwayTeam = ViewFinder.find(
                    rootView,
                    IdRes.activity_match_detail_tab_box_score_tab_away_team_content,
                    LinearLayout.class);

            showFullStatsButton = ViewFinder.find(rootView, IdRes.activity_match_detail_tab_stats_show_full_btn, Button.class);
        }
    }


}
