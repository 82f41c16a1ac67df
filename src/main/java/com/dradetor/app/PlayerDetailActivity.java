/*
 * Shows a player's header, a button to an external stats page, and home/away averages and shooting
 * figures. onCreate waits for the shared-element enter transition, or loads at once after
 * recreation. loadData then binds the header, and the header's teams-loaded callback posts a stats
 * request whose LayoutConfig reply fills the six stat layouts. A ValueHolderEvent payload or a
 * non-null OptionEvent result replaces mPlayer. In write access mode, each resume after the
 * transition reposts a player request. The menu opens the edit screen or the shot chart for the
 * same player.
 */
package com.dradetor.app;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.transition.Transition;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;

import androidx.core.app.ActivityOptionsCompat;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.core.util.Pair;
import androidx.core.view.ViewCompat;

import app.bootstrap.AppConfig;
import app.bootstrap.BrandColorRes;
import app.bootstrap.DrawableRes;
import app.bootstrap.Endpoints;
import app.bootstrap.IdRes;
import app.bootstrap.LayoutRes;
import app.bootstrap.MenuRes;
import app.activity.BaseActivity;
import app.event.base.ValueHolderEvent;
import app.event.LayoutConfig;
import app.event.NamedRequest;
import app.event.OptionEvent;
import app.event.StringValueEvent;
import app.model.BaseModel;
import app.model.Player;
import app.model.Shot;
import app.util.IntentUtils;
import app.util.KeyboardUtils;
import app.util.Logger;
import app.core.view.binding.ViewBinding;
import app.core.view.binding.ViewFinder;

import com.dradetor.widget.HomeAwayAverageStatsLayout;
import com.dradetor.widget.HomeAwayShootStatsLayout;
import com.dradetor.widget.PlayerItemView;
import com.pelvaren.core.events.EventBus;
import com.pelvaren.core.events.bus.annotation.Produce;
import com.pelvaren.core.widget.AdvancedToolbar;

import java.util.ArrayList;
import java.util.List;

public class PlayerDetailActivity extends BaseActivity {

    private static final String LOG_TAG = Logger.getTag(PlayerDetailActivity.class);

    private static final String EXTRA_PLAYER = "Extra.Player";

    public static final String TRANSITION_NAME_PLAYER_PHOTO = "Transition.Player.Photo";

    /**
     * Holder for the header, three average-stat layouts, three shooting layouts and the full-stats
     * button, all found under the root view in bind.
     */
    public static final class PlayerDetailActivityBinding extends ViewBinding.BaseViewBinding {

        PlayerItemView playerView;

        HomeAwayAverageStatsLayout matchesLayout;

        HomeAwayAverageStatsLayout pointsLayout;

        HomeAwayAverageStatsLayout ppgLayout;

        HomeAwayShootStatsLayout twoFGLayout;

        HomeAwayShootStatsLayout threeFGLayou;

        HomeAwayShootStatsLayout ftLayout;

        Button showFullStatsButton;

        public PlayerDetailActivityBinding(final View rootView) {
            super(rootView);
        }

        @Override
        public void bind() {
            playerView = ViewFinder.find(rootView, IdRes.activity_player_detail_header, PlayerItemView.class);
            matchesLayout = ViewFinder.find(rootView, IdRes.stats_total_games_layout, HomeAwayAverageStatsLayout.class);
            pointsLayout = ViewFinder.find(rootView, IdRes.stats_total_points_plus_layout,
                    HomeAwayAverageStatsLayout.class);
            ppgLayout = ViewFinder.find(rootView, IdRes.stats_ppg_layout, HomeAwayAverageStatsLayout.class);
            twoFGLayout = ViewFinder.find(rootView, IdRes.stats_2fgp_layout, HomeAwayShootStatsLayout.class);
            threeFGLayou = ViewFinder.find(rootView, IdRes.stats_3fgp_layout, HomeAwayShootStatsLayout.class);
            ftLayout = ViewFinder.find(rootView, IdRes.stats_ftp_layout, HomeAwayShootStatsLayout.class);
            showFullStatsButton = ViewFinder.find(rootView, IdRes.activity_player_detail_show_full_stats_btn,
                    Button.class);
        }
    }

    /**
     * Used only as a flag here: it becomes non-null after a successful stats reply, which stops
     * onTeamsLoaded from requesting again.
     */
    private List<Shot> mShootStats;

    private Player mPlayer;

    /**
     * Attached by loadData only when the player has a non-empty stats URL.
     */
    private View.OnClickListener mShowFullStatsClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            IntentUtils.openUrl(PlayerDetailActivity.this, mPlayer.getStatsUrl());
        }
    };

    /**
     * Posts the stats request, tagged with this class, only while mShootStats is null. A team id
     * is null when the header has no such team.
     */
    private PlayerItemView.OnTeamsLoadedListener mPlayerTeamsLoadedListener = new PlayerItemView.OnTeamsLoadedListener() {

        @Override
        public void onTeamsLoaded() {
            if (mShootStats == null) {
                // Cleared at the start of the matching LayoutConfig handler, whether or not the
                // reply succeeded.
                KeyboardUtils.setLoading(getViewBinding().rootView, true);

                final BaseModel homeTeam = getViewBinding().playerView.getFirstTeam();
                final BaseModel awayTeam = getViewBinding().playerView.getSecondTeam();

                final String playerId = mPlayer.getId();
                final String homeTeamId = homeTeam != null ? homeTeam.getId() : null;
                final String awayTeamId = awayTeam != null ? awayTeam.getId() : null;

                EventBus.post(NamedRequest.create(PlayerDetailActivity.class, playerId, homeTeamId, awayTeamId,
                        Endpoints.FROM_NETWORK));
            }
        }
    };

    /**
     * Read in onPresenterRequesterResumed so the player is not reloaded before the enter
     * transition has finished.
     */
    private boolean mTransitionEnded = false;

    private Transition.TransitionListener mTransitionListenerAdapter = new Transition.TransitionListener() {

        @Override
        public void onTransitionStart(Transition transition) {

        }

        @Override
        public void onTransitionResume(Transition transition) {

        }

        @Override
        public void onTransitionPause(Transition transition) {

        }

        @Override
        public void onTransitionEnd(Transition transition) {
            // Unregisters itself so this listener, and the load it triggers, run only once.
            getWindow().getSharedElementEnterTransition().removeListener(this);
            mTransitionEnded = true;

            loadData();
        }

        @Override
        public void onTransitionCancel(Transition transition) {

        }
    };

    /**
     * Null until initViewBinding runs in onCreate. Callers dereference it directly, so they must
     * run after that point.
     */
    private PlayerDetailActivityBinding getViewBinding() {
        if (mViewBinding != null) {
            return (PlayerDetailActivityBinding) mViewBinding;
        } else {
            return null;
        }
    }

    private void initListeners() {
        getViewBinding().playerView.setOnTeamsLoadedListener(mPlayerTeamsLoadedListener);
    }

    /**
     * Does nothing when mPlayer is null. The button is hidden and its listener removed when the
     * stats URL is empty, and shown with the listener otherwise. Running it again after the player
     * changes therefore keeps the visibility and the click handling in step.
     */
    private void loadData() {
        if (mPlayer != null) {
            getViewBinding().playerView.bindPlayer(mPlayer);

            if (TextUtils.isEmpty(mPlayer.getStatsUrl())) {
                getViewBinding().showFullStatsButton.setVisibility(View.GONE);
                getViewBinding().showFullStatsButton.setOnClickListener(null);
            } else {
                getViewBinding().showFullStatsButton.setVisibility(View.VISIBLE);
                getViewBinding().showFullStatsButton.setOnClickListener(mShowFullStatsClickListener);
            }
        }
    }

    /**
     * Posts a StringValueEvent carrying the player id, tagged with this class. Does nothing when
     * there is no player.
     */
    private void reloadPlayer() {
        if (mPlayer == null) {
            return;
        }

        EventBus.post(StringValueEvent.create(PlayerDetailActivity.class, mPlayer.getId(),
                Endpoints.FROM_NETWORK));
    }

    private void setupToolbar() {
        // Runs before initViewBinding and does not touch the binding, so the toolbar is kept in a
        // local variable.
        final AdvancedToolbar toolbar = (AdvancedToolbar) initToolbar(IdRes.toolbar);
        toolbar.setDisplayShowCenterTitleEnabled(false);
        toolbar.setHasOptionsMenu(false);
        toolbar.setHasNavigationMenu(true);

        Drawable drawable = ContextCompat.getDrawable(this, DrawableRes.ic_back);
        DrawableCompat.setTint(drawable, ContextCompat.getColor(this, BrandColorRes.brand_palette_color_icons));
        toolbar.setNavigationIcon(drawable);

        toolbar.apply();
    }

    /**
     * @param sharedElement Animated view
     */
    public static void start(final Activity activity, final View sharedElement, final Player player) {
        // With a null sharedElement, the pair array below is empty.
        List<Pair<View, String>> transitionPairs = new ArrayList<Pair<View, String>>();

        if (sharedElement != null) {
            transitionPairs.add(Pair.<View, String> create(sharedElement, TRANSITION_NAME_PLAYER_PHOTO));
        }

        final ActivityOptionsCompat transitionActivityOptions = ActivityOptionsCompat
                .makeSceneTransitionAnimation(activity, transitionPairs.toArray(new Pair[transitionPairs.size()]));

        final Intent intent = new Intent(activity, PlayerDetailActivity.class);
        intent.putExtra(EXTRA_PLAYER, player);

        ContextCompat.startActivity(activity, intent, transitionActivityOptions.toBundle());
    }

    @Override
    public void onBackPressed() {
        super.onSuperBackPressed();
    }

    /**
     * On success, the payload is cast to Player, so it must be one. On failure, an error dialog is
     * shown and mPlayer is left unchanged.
     */
    @Produce
    public void onConsume(final ValueHolderEvent valueHolderEvent) {
        if (valueHolderEvent.isForTarget(PlayerDetailActivity.class)) {
            if (valueHolderEvent.isSuccess()) {
                // The payload replaces the current player, and the header and stats button are
                // rebound through loadData.
                mPlayer = (Player) valueHolderEvent.getPayload();

                loadData();
            } else {
                showErrorDialog();
            }
        }
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(LayoutRes.activity_player_detail);

        bindRootView(IdRes.root);
        bindContentView(IdRes.container);

        setupToolbar();

        initViewBinding(IdRes.root, PlayerDetailActivityBinding.class);

        // Matches the name that start gives the caller's view, so that view animates into the
        // header photo.
        ViewCompat.setTransitionName(getViewBinding().playerView.getPhotoView(), TRANSITION_NAME_PLAYER_PHOTO);

        initListeners();

        mPlayer = getIntent().getParcelableExtra(EXTRA_PLAYER);

        // After recreation, no enter transition is awaited, so data loads immediately. Otherwise
        // loadData waits for the transition-end listener.
        if (savedInstanceState != null) {
            mTransitionEnded = true;
            loadData();
        } else {
            getWindow().getSharedElementEnterTransition().addListener(mTransitionListenerAdapter);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        getMenuInflater().inflate(MenuRes.player, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        int id = item.getItemId();

        // Both actions pass mPlayer, with the header photo as the shared element for the next
        // screen.
        if (IdRes.action_edit == id) {
            PlayerAdminActivity.startForResult(this, getViewBinding().playerView.getPhotoView(), mPlayer);

            return true;
        } else if (IdRes.action_stats_charts == id) {
            PlayerChartShootMapActivity.start(this, getViewBinding().playerView.getPhotoView(), mPlayer);

            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPresenterRequesterAttached() {
        super.onPresenterRequesterAttached();

        // The same argument, 2, is released in onPresenterRequesterDetached. mIsPresenterAvailable
        // records the outcome of the request.
        mIsPresenterAvailable = requestPresenter(2);
    }

    @Override
    public void onPresenterRequesterDetached() {
        super.onPresenterRequesterDetached();

        mIsPresenterAvailable = false;
        releasePresenter(2);
    }

    @Override
    public void onPresenterRequesterResumed() {
        super.onPresenterRequesterResumed();

        // Runs only in "write" access mode and only after the enter transition has ended. After
        // that point, every later resume reposts the player request.
        if ("write".equals(AppConfig.ACCESS_MODE) && mTransitionEnded) {
            reloadPlayer();
        }
    }

    /**
     * Each stats layout takes its figures from the reply's generic fields in a fixed order: three
     * values for each average layout and nine for each shooting layout. The loading state is
     * cleared before the success check, so a failed reply also ends it.
     */
    @Produce
    public void onConsume(final LayoutConfig layoutConfig) {
        if (layoutConfig.isForTarget(PlayerDetailActivity.class)) {
            KeyboardUtils.setLoading(getViewBinding().rootView, false);

            if (layoutConfig.isSuccess()) {
                mShootStats = layoutConfig.getItems();

                getViewBinding().matchesLayout.setValues(layoutConfig.getInsetLeft(), layoutConfig.getInsetRight(),
                        layoutConfig.getInsetTop());
                getViewBinding().pointsLayout.setValues(layoutConfig.getInsetBottom(), layoutConfig.getOuterWidth(),
                        layoutConfig.getOuterHeight());
                getViewBinding().ppgLayout.setValues(layoutConfig.getScaleX(), layoutConfig.getScaleY(),
                        layoutConfig.getRotation());

                getViewBinding().twoFGLayout.setStats(layoutConfig.getUnit(), layoutConfig.getMode(), layoutConfig.getTotal(),
                        layoutConfig.getDepth(), layoutConfig.getStatus(), layoutConfig.getHint(),
                        layoutConfig.getBoundsLeft(), layoutConfig.getLimit(), layoutConfig.getStep());
                getViewBinding().threeFGLayou.setStats(layoutConfig.getWidth(), layoutConfig.getStyle(), layoutConfig.getFirst(),
                        layoutConfig.getOriginX(), layoutConfig.getCode(), layoutConfig.getSequence(),
                        layoutConfig.getBoundsTop(), layoutConfig.getMinValue(), layoutConfig.getSpan());
                getViewBinding().ftLayout.setStats(layoutConfig.getHeight(), layoutConfig.getKind(), layoutConfig.getLast(),
                        layoutConfig.getOriginY(), layoutConfig.getCount(), layoutConfig.getExtra(),
                        layoutConfig.getSpacing(), layoutConfig.getMaxValue(), layoutConfig.getTick());
            }
        }
    }

    /**
     * A null result is ignored. Otherwise the result replaces mPlayer and only the header is
     * rebound, so the stats button keeps the state set by the last loadData.
     */
    @Produce
    public void onConsume(final OptionEvent optionEvent) {
        if (optionEvent.isForTarget(PlayerDetailActivity.class)) {
            final BaseModel baseModel = optionEvent.getResult();
            if (baseModel != null) {
                mPlayer = (Player) baseModel;

                getViewBinding().playerView.bindPlayer(mPlayer);
            }
        }
    }
}
