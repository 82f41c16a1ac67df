/*
 * Shows a player's shot chart: a court image with a marker for each made or missed shot, plus
 * 2-point, 3-point and free-throw percentages, filtered by two checkboxes. onCreate binds the
 * views and then either loads at once or waits for the shared-element enter transition to end.
 * loadData binds the player header, and the header's teams-loaded callback posts a shot request on
 * the EventBus. The reply arrives in onConsume, which stores the shots in mShootStats and calls
 * drawShoots. Each filter toggle resets the court to the plain mCourtBitmap and redraws from
 * mShootStats.
 */
package com.dradetor.app;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.transition.Transition;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;

import androidx.core.app.ActivityOptionsCompat;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.core.util.Pair;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.bootstrap.BrandColorRes;
import app.bootstrap.Dimens;
import app.bootstrap.DrawableRes;
import app.bootstrap.Endpoints;
import app.bootstrap.EventDashboardChooser;
import app.bootstrap.IdRes;
import app.bootstrap.LayoutRes;
import app.bootstrap.MenuRes;
import app.scouting.StringRes;
import app.activity.BaseActivity;
import app.event.LayoutConfig;
import app.event.NamedRequest;
import app.model.BaseModel;
import app.model.GameStat;
import app.model.Player;
import app.model.Shot;
import app.util.CollectionUtils;
import app.util.IntentUtils;
import app.util.KeyboardUtils;
import app.util.Logger;
import app.util.ViewImageSaver;
import app.core.view.binding.ViewBinding;
import app.core.view.binding.ViewFinder;
import app.dialog.SimpleDialogFragment;

import com.dradetor.widget.ItemClickSupport;
import com.dradetor.widget.LoadingBouncyBasketballLayout;
import com.dradetor.widget.PlayerItemView;
import com.dradetor.widget.ShootStatTextView;
import com.pelvaren.core.events.EventBus;
import com.pelvaren.core.events.bus.annotation.Produce;
import com.pelvaren.core.widget.AdvancedToolbar;

import java.util.ArrayList;
import java.util.List;

public class PlayerChartShootMapActivity extends BaseActivity implements ItemClickSupport.OnItemClickListener {

    private static final String LOG_TAG = Logger.getTag(PlayerChartShootMapActivity.class);

    private static final String EXTRA_PLAYER = "Extra.Player";

    private static final String EXTRA_HAS_SHARED_ELEMENT = "Extra.HasSharedElement";

    public static final String TRANSITION_NAME_PLAYER_PHOTO = "Transition.Player.Photo";

    /**
     * Holder for the layout's widgets; bind looks each one up under the root view. The toolbar
     * field is not set in bind but assigned in setupToolbar.
     */
    public static final class PlayerChartShootMapActivityBinding extends ViewBinding.BaseViewBinding {

        LoadingBouncyBasketballLayout loadingLayout;

        PlayerItemView playerView;

        CheckBox filterShootMadeButton;

        CheckBox filterShootMissedButton;

        ImageView homeTeamCourtImageView;

        ShootStatTextView statsTeam2FgPercentageTextView;

        ShootStatTextView statsTeam3fgPercentageTextView;

        ShootStatTextView statsTeamFtPercentageTextView;

        AdvancedToolbar toolbar;

        public PlayerChartShootMapActivityBinding(final View rootView) {
            super(rootView);
        }

        @Override
        public void bind() {
            loadingLayout = ViewFinder.find(rootView, IdRes.loading_layout, LoadingBouncyBasketballLayout.class);
            playerView = ViewFinder.find(rootView, IdRes.activity_player_shoot_chart_header, PlayerItemView.class);
            filterShootMadeButton = ViewFinder.find(rootView,
                    IdRes.activity_player_shoot_chart_filter_shoot_made_radiobutton, CheckBox.class);
            filterShootMissedButton = ViewFinder.find(rootView,
                    IdRes.activity_player_shoot_chart_filter_shoot_missed_radiobutton, CheckBox.class);
            homeTeamCourtImageView = ViewFinder.find(rootView, IdRes.activity_player_shoot_chart_home_team_court,
                    ImageView.class);
            statsTeam2FgPercentageTextView = ViewFinder.find(rootView,
                    IdRes.activity_match_detail_tab_stats_2fgp_home_team_value, ShootStatTextView.class);
            statsTeam3fgPercentageTextView = ViewFinder.find(rootView,
                    IdRes.activity_match_detail_tab_stats_3fgp_home_team_value, ShootStatTextView.class);
            statsTeamFtPercentageTextView = ViewFinder.find(rootView,
                    IdRes.activity_match_detail_tab_stats_ftp_home_team_value, ShootStatTextView.class);
        }
    }

    /**
     * Plain court image read once in onCreate; clearCourt gives the image view a new drawable over
     * it before each filter redraw.
     */
    private Bitmap mCourtBitmap;

    /**
     * Shots from the last successful reply. It stays null until then, and that null is what lets
     * onTeamsLoaded send the request.
     */
    private List<Shot> mShootStats;

    private Player mPlayer;

    /**
     * Shared by both filter checkboxes, so toggling either one resets the court and redraws every
     * shot in mShootStats under the new filter state.
     */
    private CompoundButton.OnCheckedChangeListener mFilterShootMadeChangeListener = (buttonView, isChecked) -> {
        clearCourt();
        drawShoots();
    };

    /**
     * Called by the player view once its teams are known. It requests shots only while mShootStats
     * is null, so after a successful reply has been stored, later team loads send nothing. Either
     * team id is null when the view has no such team.
     */
    private PlayerItemView.OnTeamsLoadedListener mPlayerTeamsLoadedListener = new PlayerItemView.OnTeamsLoadedListener() {

        @Override
        public void onTeamsLoaded() {
            if (mShootStats == null) {
                // Turned back off in onConsume when the matching LayoutConfig arrives, whether or
                // not it succeeded.
                KeyboardUtils.setLoading(getViewBinding().rootView, true);

                final BaseModel homeTeam = getViewBinding().playerView.getFirstTeam();
                final BaseModel awayTeam = getViewBinding().playerView.getSecondTeam();

                final String playerId = mPlayer.getId();
                final String homeTeamId = homeTeam != null ? homeTeam.getId() : null;
                final String awayTeamId = awayTeam != null ? awayTeam.getId() : null;

                // The request is tagged with this class, which is how onConsume recognises the
                // reply through isForTarget.
                EventBus.post(NamedRequest.create(PlayerChartShootMapActivity.class, playerId, homeTeamId, awayTeamId,
                        Endpoints.FROM_NETWORK));
            }
        }
    };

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
            // Unregisters itself first so this listener, and the loadData call below, run only
            // once.
            getWindow().getSharedElementEnterTransition().removeListener(this);
            mTransitionEnded = true;

            loadData();
        }

        @Override
        public void onTransitionCancel(Transition transition) {

        }
    };

    /**
     * Replaces whatever image the view held, so the next drawShoots starts from the plain court.
     */
    private void clearCourt() {
        getViewBinding().homeTeamCourtImageView.setImageDrawable(new BitmapDrawable(getResources(), mCourtBitmap));
    }

    /**
     * Draws one marker for each shot that passes the filters and counts attempts and makes per
     * shot type ("2PA", "3PA", "FTA"). It then shows a percentage for each type. A shot with any
     * other type gets a marker but no count. Nothing happens when mShootStats is null or empty,
     * and the previous stats text stays in place.
     */
    private void drawShoots() {
        if (CollectionUtils.isNotEmpty(mShootStats)) {
            // Shoot counters
            int team2fga = 0;
            int team2fgm = 0;

            int team3fga = 0;
            int team3fgm = 0;

            int team1fga = 0;
            int team1fgm = 0;

            // Update counters and draw shoots
            Shot stat;
            for (GameStat gameStat : mShootStats) {
                // Entries that are not Shot instances get neither a marker nor a count.
                if (!(gameStat instanceof Shot)) {
                    continue;
                }

                stat = (Shot) gameStat;

                // Skip shoots without a result or hidden by the filters
                final Boolean isShootMade = stat.getMade();
                // A null result is skipped under both filters. A made shot needs the made box
                // checked, and a missed shot needs the missed box. With both boxes unchecked,
                // nothing is drawn and all counters stay zero.
                if (isShootMade == null
                        || isShootMade && !getViewBinding().filterShootMadeButton.isChecked()
                        || !isShootMade && !getViewBinding().filterShootMissedButton.isChecked()) {
                    continue;
                }

                // Draws on the bitmap of the drawable the view currently holds, which after
                // clearCourt is a drawable over mCourtBitmap.
                EventDashboardChooser.drawShotMarker(getViewBinding().homeTeamCourtImageView,
                        ((BitmapDrawable) getViewBinding().homeTeamCourtImageView.getDrawable()).getBitmap(),
                        stat, 1);

                if ("2PA".equals(gameStat.getStatType_id())) {
                    team2fga++;
                    if (stat.getMade() != null && stat.getMade()) {
                        team2fgm++;
                    }
                } else if ("3PA".equals(gameStat.getStatType_id())) {
                    team3fga++;
                    if (stat.getMade() != null && stat.getMade()) {
                        team3fgm++;
                    }
                } else if ("FTA".equals(gameStat.getStatType_id())) {
                    team1fga++;
                    if (stat.getMade() != null && stat.getMade()) {
                        team1fgm++;
                    }
                }
            }

            // Update percentages
            int team2fgp = 0;
            if (team2fga > 0) {
                team2fgp = team2fgm * 100 / team2fga;
            }
            getViewBinding().statsTeam2FgPercentageTextView.setStats(team2fgp, team2fga, team2fgm);

            int team3fgp = 0;
            if (team3fga > 0) {
                team3fgp = team3fgm * 100 / team3fga;
            }
            getViewBinding().statsTeam3fgPercentageTextView.setStats(team3fgp, team3fga, team3fgm);

            int team1fgp = 0;
            if (team1fga > 0) {
                team1fgp = team1fgm * 100 / team1fga;
            }
            getViewBinding().statsTeamFtPercentageTextView.setStats(team1fgp, team1fga, team1fgm);
        }
    }

    /**
     * Returns null before initViewBinding runs in onCreate. Callers dereference the result
     * directly, so every caller must run after that point.
     */
    private PlayerChartShootMapActivityBinding getViewBinding() {
        if (mViewBinding != null) {
            return (PlayerChartShootMapActivityBinding) mViewBinding;
        } else {
            return null;
        }
    }

    private void initListeners() {
        getViewBinding().playerView.setOnTeamsLoadedListener(mPlayerTeamsLoadedListener);
        getViewBinding().filterShootMadeButton.setOnCheckedChangeListener(mFilterShootMadeChangeListener);
        getViewBinding().filterShootMissedButton.setOnCheckedChangeListener(mFilterShootMadeChangeListener);
    }

    /**
     * With a player, binds the header; the shot request is then sent from the header's
     * teams-loaded callback. Without a player, shows an error dialog where the positive button,
     * the negative button and cancelling all finish the activity.
     */
    private void loadData() {
        if (mPlayer != null) {
            getViewBinding().playerView.bindPlayer(mPlayer);
        } else {
            showErrorDialog(getString(StringRes.common_error_message),
                    new SimpleDialogFragment.SimpleDialogListener() {

                        @Override
                        public void onPositiveButtonClick(final DialogInterface dialog) {
                            finish();
                        }

                        @Override
                        public void onNegativeButtonClick(final DialogInterface dialog) {
                            finish();
                        }

                        @Override
                        public void onCancel(final DialogInterface dialog) {
                            finish();
                        }
                    });
        }
    }

    private void setupToolbar() {
        // Stores the toolbar into the binding, so this must run after initViewBinding.
        getViewBinding().toolbar = (AdvancedToolbar) initToolbar(IdRes.toolbar);
        getViewBinding().toolbar.setDisplayShowCenterTitleEnabled(true);
        getViewBinding().toolbar.setCenterTitleTextSize(getResources().getDimensionPixelSize(Dimens.font_larger));
        getViewBinding().toolbar.setCenterTitleTextColor(ContextCompat.getColor(this, android.R.color.white));
        getViewBinding().toolbar.setHasOptionsMenu(false);
        getViewBinding().toolbar.setHasNavigationMenu(true);

        Drawable drawable = ContextCompat.getDrawable(this, DrawableRes.ic_back);
        DrawableCompat.setTint(drawable, ContextCompat.getColor(this, BrandColorRes.brand_palette_color_icons));
        getViewBinding().toolbar.setNavigationIcon(drawable);
        getViewBinding().toolbar.apply();
    }

    /**
     * @param sharedElement Animated view
     */
    public static void start(final Activity activity, final View sharedElement, final Player player) {
        // Puts the player in the intent. With a shared element, the photo animates through a scene
        // transition under TRANSITION_NAME_PLAYER_PHOTO. Without one, basic options are used and
        // EXTRA_HAS_SHARED_ELEMENT is false, so onCreate loads at once instead of waiting for a
        // transition end.
        List<Pair<View, String>> transitionPairs = new ArrayList<Pair<View, String>>();

        ActivityOptionsCompat transitionActivityOptions;
        if (sharedElement != null) {
            transitionPairs.add(Pair.<View, String> create(sharedElement, TRANSITION_NAME_PLAYER_PHOTO));

            transitionActivityOptions = ActivityOptionsCompat.makeSceneTransitionAnimation(activity,
                    transitionPairs.toArray(new Pair[transitionPairs.size()]));
        } else {
            transitionActivityOptions = ActivityOptionsCompat.makeBasic();
        }

        final Intent intent = new Intent(activity, PlayerChartShootMapActivity.class);
        intent.putExtra(EXTRA_PLAYER, player);
        intent.putExtra(EXTRA_HAS_SHARED_ELEMENT, sharedElement != null);

        ContextCompat.startActivity(activity, intent, transitionActivityOptions.toBundle());
    }

    @Override
    public void onBackPressed() {
        super.onSuperBackPressed();
    }

    /**
     * Handles the reply to the request posted in onTeamsLoaded. On failure mShootStats stays null,
     * so a later teams-loaded callback requests again. The loading state is cleared in both cases.
     */
    @Produce
    public void onConsume(final LayoutConfig layoutConfig) {
        if (layoutConfig.isForTarget(PlayerChartShootMapActivity.class)) {
            if (layoutConfig.isSuccess()) {
                mShootStats = layoutConfig.getItems();
                drawShoots();
            }

            KeyboardUtils.setLoading(getViewBinding().rootView, false);
        }
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(LayoutRes.activity_player_charts_shoot_map);

        bindRootView(IdRes.root);
        bindContentView(IdRes.container);

        initViewBinding(IdRes.root, PlayerChartShootMapActivityBinding.class);

        // Uses the same transition name that start gives the caller's view, so that view animates
        // into this photo.
        ViewCompat.setTransitionName(getViewBinding().playerView.getPhotoView(), TRANSITION_NAME_PLAYER_PHOTO);

        setupToolbar();
        initListeners();

        // Null when the extra is missing; loadData handles that case with the error dialog.
        mPlayer = getIntent().getParcelableExtra(EXTRA_PLAYER);
        mCourtBitmap = ((BitmapDrawable) ContextCompat.getDrawable(this, DrawableRes.nodpi_court_v2)).getBitmap();

        // The extra defaults to true when absent. On recreation, with savedInstanceState set, no
        // enter transition is awaited, so data loads right away.
        if (savedInstanceState == null && getIntent().getBooleanExtra(EXTRA_HAS_SHARED_ELEMENT, true)) {
            getWindow().getSharedElementEnterTransition().addListener(mTransitionListenerAdapter);
        } else {
            mTransitionEnded = true;
            loadData();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        getMenuInflater().inflate(MenuRes.export, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        int id = item.getItemId();
        if (IdRes.action_export == id) {
            // Saves the root view as a JPEG, passing the player id, and hands the result to the
            // share helper.
            IntentUtils.shareFile(this, ViewImageSaver.saveViewAsJpeg(getRootView(), mPlayer.getId(), 1));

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
    public void onPresenterRequesterCreated() {
        super.onPresenterRequesterCreated();
    }

    @Override
    public void onPresenterRequesterDetached() {
        super.onPresenterRequesterDetached();

        mIsPresenterAvailable = false;
        releasePresenter(2);
    }

    @Override
    public void onItemClicked(final RecyclerView recyclerView,
                              final int position,
                              final View v) {

    }
}
