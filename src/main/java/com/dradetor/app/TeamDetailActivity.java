package com.dradetor.app;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.app.ActivityOptionsCompat;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.core.util.Pair;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.activity.BaseActivity;
import app.bootstrap.AppConfig;
import app.bootstrap.AppResourceIds;
import app.bootstrap.BrandColorRes;
import app.bootstrap.DrawableRes;
import app.bootstrap.Endpoints;
import app.bootstrap.IdRes;
import app.bootstrap.MenuRes;
import app.core.view.binding.ViewBinding;
import app.core.view.binding.ViewFinder;
import app.dialog.SimpleDialogFragment;
import app.event.ItemsBatchEvent;
import app.event.NameTextEvent;
import app.event.PlainMessage;
import app.event.ReplyTextEvent;
import app.event.StringRequest;
import app.event.TokenRequest;
import app.event.ValueTypedEvent;
import app.event.ViewConfig;
import app.model.BaseModel;
import app.model.Player;
import app.model.Staff;
import app.model.Team;
import app.scouting.R;
import app.util.CollectionUtils;
import app.util.IntentUtils;
import app.util.Logger;

import com.dradetor.widget.HomeAwayAverageStatsLayout;
import com.dradetor.widget.HomeAwayShootStatsLayout;
import com.dradetor.widget.ItemClickSupport;
import com.dradetor.widget.LoadingBouncyBasketballLayout;
import com.dradetor.widget.PlayersRtlRecyclerView;
import com.dradetor.widget.TeamItemView;
import com.pelvaren.core.events.EventBus;
import com.pelvaren.core.events.bus.annotation.Produce;
import com.pelvaren.core.widget.AdvancedToolbar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Team profile screen. It shows the team header, its staff, home/away season totals and shooting
 * splits, a link to external full stats and the roster. Its menu opens editing or the team's shot
 * map; a roster player opens the player's profile.
 */
public class TeamDetailActivity extends BaseActivity implements ItemClickSupport.OnItemClickListener {

    private static final String LOG_TAG = Logger.getTag(TeamDetailActivity.class);

    private static final String EXTRA_TEAM = "Extra.Team";

    public static final String TRANSITION_NAME_TEAM_LOGO = "Transition.Team.Logo";

    public static final class TeamDetailActivityBinding extends ViewBinding.BaseViewBinding {

        LoadingBouncyBasketballLayout loadingLayout;

        TeamItemView teamView;

        LinearLayout staffContainer;

        HomeAwayAverageStatsLayout matchesLayout;

        HomeAwayAverageStatsLayout pointsPlusLayout;

        HomeAwayAverageStatsLayout pointsMinusLayout;

        HomeAwayShootStatsLayout twoFGLayout;

        HomeAwayShootStatsLayout threeFGLayout;

        HomeAwayShootStatsLayout ftLayout;

        Button showFullStatsButton;

        PlayersRtlRecyclerView rosterView;

        public TeamDetailActivityBinding(final View rootView) {
            super(rootView);
        }

        @Override
        public void bind() {
            loadingLayout = ViewFinder.find(rootView, IdRes.loading_layout, LoadingBouncyBasketballLayout.class);
            teamView = ViewFinder.find(rootView, R.id.activity_team_detail_header, TeamItemView.class);
            staffContainer = ViewFinder.find(rootView, R.id.activity_team_detail_staff_container, LinearLayout.class);
            matchesLayout = ViewFinder.find(rootView, IdRes.stats_total_games_layout, HomeAwayAverageStatsLayout.class);
            pointsPlusLayout = ViewFinder.find(rootView, IdRes.stats_total_points_plus_layout,
                    HomeAwayAverageStatsLayout.class);
            pointsMinusLayout = ViewFinder.find(rootView, R.id.stats_total_points_minus_layout,
                    HomeAwayAverageStatsLayout.class);
            twoFGLayout = ViewFinder.find(rootView, IdRes.stats_2fgp_layout, HomeAwayShootStatsLayout.class);
            threeFGLayout = ViewFinder.find(rootView, IdRes.stats_3fgp_layout, HomeAwayShootStatsLayout.class);
            ftLayout = ViewFinder.find(rootView, IdRes.stats_ftp_layout, HomeAwayShootStatsLayout.class);
            showFullStatsButton = ViewFinder.find(rootView, R.id.activity_team_detail_show_full_stats_btn,
                    Button.class);
            rosterView = ViewFinder.find(rootView, R.id.activity_team_detail_roster, PlayersRtlRecyclerView.class);
        }
    }

    private Team mTeam;

    /**
     * Set once loadData has run, so that later resumes reload the team.
     */
    private boolean mDataLoaded = false;

    private View.OnClickListener mShowFullStatsClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // This listener is attached only when the stats URL is non-empty; see bindTeam.
            IntentUtils.openUrl(TeamDetailActivity.this, mTeam.getStatsUrl());
        }
    };

    private TeamDetailActivityBinding getViewBinding() {
        if (mViewBinding != null) {
            return (TeamDetailActivityBinding) mViewBinding;
        } else {
            return null;
        }
    }

    private void initListeners() {
        ItemClickSupport.of(getViewBinding().rosterView).setOnItemClickListener(this);
    }

    /**
     * With no stats URL, the button is hidden and its listener removed.
     */
    private void bindTeam() {
        getViewBinding().teamView.setTeam(mTeam);

        if (TextUtils.isEmpty(mTeam.getStatsUrl())) {
            getViewBinding().showFullStatsButton.setVisibility(View.GONE);
            getViewBinding().showFullStatsButton.setOnClickListener(null);
        } else {
            getViewBinding().showFullStatsButton.setVisibility(View.VISIBLE);
            getViewBinding().showFullStatsButton.setOnClickListener(mShowFullStatsClickListener);
        }
    }

    /**
     * Shows the team and asks for its staff, its roster (TeamRostersUseCase) and its season stats
     * (TeamStatsUseCase). Without a team the error dialog finishes the activity.
     */
    private void loadData() {
        if (mTeam == null) {
            showErrorDialog(getString(AppResourceIds.common_error_message), new SimpleDialogFragment.EmptySimpleDialogListener() {
                @Override
                public void onPositiveButtonClick(DialogInterface dialog) {
                    finish();
                }

                @Override
                public void onNegativeButtonClick(DialogInterface dialog) {
                    finish();
                }

                @Override
                public void onCancel(DialogInterface dialog) {
                    finish();
                }
            });
            return;
        }

        bindTeam();
        mDataLoaded = true;

        // The stats reply hides the loading layout.
        getViewBinding().loadingLayout.setVisibility(View.VISIBLE);

        EventBus.post(StringRequest.create(TeamDetailActivity.class.getSimpleName(), mTeam.getId(), Endpoints.FROM_NETWORK));
        EventBus.post(NameTextEvent.create(TeamDetailActivity.class, mTeam.getId(), Endpoints.FROM_NETWORK));
        EventBus.post(TokenRequest.create(TeamDetailActivity.class, mTeam.getId(), Endpoints.FROM_NETWORK));
    }

    /**
     * Does nothing without a team. The reply arrives in onConsume(ValueTypedEvent).
     */
    private void reloadTeam() {
        if (mTeam == null) {
            return;
        }

        EventBus.post(ReplyTextEvent.create(TeamDetailActivity.class, mTeam.getId(), Endpoints.FROM_NETWORK));
    }

    /**
     * One line per staff member, coaches first and labelled as such.
     */
    private void bindStaff(List<Staff> staffs) {
        LinearLayout container = getViewBinding().staffContainer;
        container.removeAllViews();
        if (CollectionUtils.isEmpty(staffs)) {
            container.setVisibility(View.GONE);
            return;
        }
        List<Staff> sorted = new ArrayList<>(staffs);
        Collections.sort(sorted, Staff.LASTNAME_COMPARATOR);
        List<Staff> ordered = new ArrayList<>();
        for (Staff staff : sorted) {
            if (Staff.ROLE_COACH == staff.getRole()) {
                ordered.add(staff);
            }
        }
        for (Staff staff : sorted) {
            if (Staff.ROLE_COACH != staff.getRole()) {
                ordered.add(staff);
            }
        }
        for (Staff staff : ordered) {
            TextView view = new TextView(this);
            if (Staff.ROLE_COACH == staff.getRole()) {
                view.setText(getString(AppResourceIds.team_detail_coach_title) + ": " + staff.getDisplayName());
            } else {
                view.setText(staff.getDisplayName());
            }
            container.addView(view);
        }
        container.setVisibility(View.VISIBLE);
    }

    private void setupToolbar() {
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
     * @param sharedElement Animated view, the team logo of the calling row
     */
    public static void start(final Activity activity, final View sharedElement, final Team team) {
        // With no shared element a basic launch is used.
        final ActivityOptionsCompat options;
        if (sharedElement != null) {
            options = ActivityOptionsCompat.makeSceneTransitionAnimation(activity,
                    Pair.create(sharedElement, TRANSITION_NAME_TEAM_LOGO));
        } else {
            options = ActivityOptionsCompat.makeBasic();
        }

        final Intent intent = new Intent(activity, TeamDetailActivity.class);
        intent.putExtra(EXTRA_TEAM, team);

        ContextCompat.startActivity(activity, intent, options.toBundle());
    }

    @Override
    public void onBackPressed() {
        super.onSuperBackPressed();
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_team_detail);

        bindRootView(IdRes.root);
        bindContentView(IdRes.container);

        initViewBinding(IdRes.root, TeamDetailActivityBinding.class);

        setupToolbar();

        ViewCompat.setTransitionName(getViewBinding().teamView.getLogoView(), TRANSITION_NAME_TEAM_LOGO);

        initListeners();

        mTeam = getIntent().getParcelableExtra(EXTRA_TEAM);
    }

    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        getMenuInflater().inflate(MenuRes.team, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        int id = item.getItemId();

        if (IdRes.action_edit == id) {
            // Both menu actions pass the header logo so the next screen can animate it as a
            // shared element.
            TeamAdminActivity.startForResult(this, getViewBinding().teamView.getLogoView(), mTeam);

            return true;
        } else if (IdRes.action_stats_charts == id) {
            TeamChartShootMapActivity.start(this, getViewBinding().teamView.getLogoView(), mTeam);

            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onItemClicked(RecyclerView parent, int position, View v) {
        Player player = getViewBinding().rosterView.getPlayerAt(position);
        if (player != null) {
            PlayerDetailActivity.start(this, null, player);
        }
    }

    @Override
    public void onPresenterRequesterAttached() {
        super.onPresenterRequesterAttached();

        mIsPresenterAvailable = requestPresenter(2);
    }

    /**
     * The first load waits for the presenter, which is taken only when the screen resumes.
     */
    @Override
    public void onPresenterRequesterCreated() {
        super.onPresenterRequesterCreated();

        loadData();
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

        // Reloads only in write mode and only after the first load, so a return from editing
        // refreshes the team.
        if ("write".equals(AppConfig.ACCESS_MODE) && mDataLoaded) {
            reloadTeam();
        }
    }

    /**
     * Reply to reloadTeam. On failure the previous team stays bound.
     */
    @Produce
    public void onConsume(final ValueTypedEvent event) {
        if (event.isFor(TeamDetailActivity.class) && event.isSuccess()) {
            final BaseModel model = event.getItem();
            if (model != null) {
                mTeam = (Team) model;
                bindTeam();
            }
        }
    }

    @Produce
    public void onConsume(final PlainMessage event) {
        if (event.isFor(TeamDetailActivity.class) && event.isSuccess()) {
            List<Staff> staffs = event.getItems();
            bindStaff(staffs);
        }
    }

    /**
     * The roster, sorted by number. A null batch shows an empty list.
     */
    @Produce
    public void onConsume(final ItemsBatchEvent event) {
        if (event.isFor(TeamDetailActivity.class)) {
            List<Player> players = event.getBatch();
            getViewBinding().rosterView.setPlayers(players != null ? players : new ArrayList<Player>(), View.LAYOUT_DIRECTION_LTR);
        }
    }

    /**
     * Season totals. Points for and against also show per game when the layouts are toggled; the
     * shooting layouts get percentage, attempts and made for total, home and away.
     */
    @Produce
    public void onConsume(final ViewConfig viewConfig) {
        if (viewConfig.isFor(TeamDetailActivity.class)) {
            getViewBinding().loadingLayout.setVisibility(View.GONE);

            if (viewConfig.isSuccess()) {
                getViewBinding().matchesLayout.setValues(viewConfig.getTotalMatches(), viewConfig.getTotalHomeMatches(),
                        viewConfig.getTotalAwayMatches());
                getViewBinding().pointsPlusLayout.setValues(viewConfig.getTotalScore(), viewConfig.getTotalHomeScore(),
                        viewConfig.getTotalAwayScore(), viewConfig.getTotalMatches(), viewConfig.getTotalHomeMatches(),
                        viewConfig.getTotalAwayMatches());
                getViewBinding().pointsMinusLayout.setValues(viewConfig.getTotalConcedesScore(),
                        viewConfig.getTotalConcedesHomeScore(), viewConfig.getTotalConcedesAwayScore(),
                        viewConfig.getTotalMatches(), viewConfig.getTotalHomeMatches(), viewConfig.getTotalAwayMatches());

                getViewBinding().twoFGLayout.setStats(viewConfig.get2ShootsPercentage(), viewConfig.getTotal2Shoots(),
                        viewConfig.getTotal2ShootsMade(), viewConfig.get2ShootsHomePercentage(),
                        viewConfig.getTotal2ShootsHome(), viewConfig.getTotal2ShootsMadeHome(),
                        viewConfig.get2ShootsAwayPercentage(), viewConfig.getTotal2ShootsAway(),
                        viewConfig.getTotal2ShootsMadeAway());
                getViewBinding().threeFGLayout.setStats(viewConfig.get3ShootsPercentage(), viewConfig.getTotal3Shoots(),
                        viewConfig.getTotal3ShootsMade(), viewConfig.get3ShootsHomePercentage(),
                        viewConfig.getTotal3ShootsHome(), viewConfig.getTotal3ShootsMadeHome(),
                        viewConfig.get3ShootsAwayPercentage(), viewConfig.getTotal3ShootsAway(),
                        viewConfig.getTotal3ShootsMadeAway());
                getViewBinding().ftLayout.setStats(viewConfig.getFreeShootsPercentage(), viewConfig.getTotalFreeShoots(),
                        viewConfig.getTotalFreeShootsMade(), viewConfig.getFreeShootsHomePercentage(),
                        viewConfig.getTotalFreeShootsHome(), viewConfig.getTotalFreeShootsMadeHome(),
                        viewConfig.getFreeShootsAwayPercentage(), viewConfig.getTotalFreeShootsAway(),
                        viewConfig.getTotalFreeShootsMadeAway());
            } else {
                showErrorDialog();
            }
        }
    }
}
