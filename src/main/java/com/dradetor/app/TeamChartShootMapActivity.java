/*
 * Shows a shot chart for one team. It requests the team's players and game stats over an event
 * bus, then paints each shot as a marker on a court image and fills three shooting-percentage
 * views: two-pointers, three-pointers and free throws. The team arrives as a parcelable intent
 * extra set by start, which can also animate the team logo as a shared element. Two flags record
 * which reply has arrived, and the screen leaves its loading state and draws only once both are
 * in. After that, the made and missed filters, the per-player checkboxes and the select-all box
 * each reset the court and redraw from the full stat list, so markers and percentages follow the
 * current filters.
 */
package com.dradetor.app;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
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

import app.bootstrap.Endpoints;
import app.bootstrap.EventDashboardChooser;
import app.scouting.R;
import app.activity.BaseActivity;
import app.event.ItemsBatchEvent;
import app.event.NameTextEvent;
import app.event.TokenRequest;
import app.event.ViewConfig;
import app.model.GameStat;
import app.model.Player;
import app.model.Shot;
import app.model.Team;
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
import com.dradetor.widget.PlayerCheckableView;
import com.dradetor.widget.PlayersCheckableRtlRecyclerView;
import com.dradetor.widget.ShootStatTextView;
import com.dradetor.widget.TeamItemView;
import com.pelvaren.core.events.EventBus;
import com.pelvaren.core.events.bus.annotation.Produce;
import com.pelvaren.core.widget.AdvancedToolbar;

import java.util.ArrayList;
import java.util.List;

public class TeamChartShootMapActivity extends BaseActivity implements ItemClickSupport.OnItemClickListener {

    private static final String LOG_TAG = Logger.getTag(TeamChartShootMapActivity.class);

    /**
     * Intent key for the Team; start writes it and onCreate reads it back with getParcelableExtra.
     */
    private static final String EXTRA_TEAM = "Extra.Team";

    /**
     * start puts this name on the caller's view and onCreate puts it on the header logo, so the
     * two views pair up in the scene transition.
     */
    public static final String TRANSITION_NAME_TEAM_LOGO = "Transition.Team.Logo";

    /**
     * 球场图
     */
    private Bitmap mCourtBitmap;

    /**
     * Stays null if the extra is missing, in which case loadData shows an error dialog that
     * finishes the activity.
     */
    private Team mTeam;

    private List<Player> mTeamPlayers;

    /**
     * May hold stats that are not shots; drawShoots skips those. It is null until a successful
     * stats reply arrives.
     */
    private List<GameStat> mStats;

    /**
     * Both flags must be true before notifyDataSynced draws; nothing here sets them back to false.
     */
    private boolean mTeamPlayersSynced = false;
    private boolean mStatsSynced = false;


    public static void start(Activity activity, View logoView, Team team) {
        List<Pair<View, String>> transitionPairs = new ArrayList<>();
        ActivityOptionsCompat options;
        // With no logo view there is no shared element, so plain options are used instead.
        if (logoView != null) {
            transitionPairs.add(Pair.create(logoView, TRANSITION_NAME_TEAM_LOGO));
            options = ActivityOptionsCompat.makeSceneTransitionAnimation(activity, transitionPairs.toArray(new Pair[transitionPairs.size()]));
        } else {
            options = ActivityOptionsCompat.makeBasic();
        }

        Intent intent = new Intent(activity, TeamChartShootMapActivity.class);
        intent.putExtra(EXTRA_TEAM, team);

        ContextCompat.startActivity(activity, intent, options.toBundle());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_team_charts_shoot_map);

        bindRootView(R.id.root);
        bindContentView(R.id.container);
        initViewBinding(R.id.root, TeamChartShootMapActivityBinding.class);

        // Must run after initViewBinding, since getViewBinding returns null before then.
        ViewCompat.setTransitionName(getViewBinding().teamView.getLogoView(), TRANSITION_NAME_TEAM_LOGO);

        setupToolbar();
        initListeners();
        mTeam = getIntent().getParcelableExtra(EXTRA_TEAM);

        // Keeps the unmarked court so clearCourt can restore it; the cast requires this resource
        // to load as a BitmapDrawable.
        mCourtBitmap = ((BitmapDrawable) ContextCompat.getDrawable(this, R.drawable.nodpi_court_v2)).getBitmap();

        loadData();
    }

    @Override
    public void onPresenterRequesterAttached() {
        super.onPresenterRequesterAttached();

        // Presenter slot 2 is requested here and released in onPresenterRequesterDetached, so the
        // two calls stay paired.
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
    public void onBackPressed() {
        super.onSuperBackPressed();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.export, menu);

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (R.id.action_export == id) {
            // Saves the whole root view, markers and percentages included, as a JPEG keyed by the
            // team id, then hands the file to a share intent.
            IntentUtils.shareFile(this, ViewImageSaver.saveViewAsJpeg(getRootView(), mTeam.getId(), 2));
            return true;
        }


        return super.onOptionsItemSelected(item);
    }

    /**
     * Returns null until initViewBinding has run; every caller dereferences the result, so it is
     * only usable from onCreate onward.
     */
    private TeamChartShootMapActivityBinding getViewBinding() {
        ViewBinding viewBinding = this.mViewBinding;
        if (viewBinding != null) {
            return (TeamChartShootMapActivityBinding) viewBinding;
        }
        return null;
    }

    private void setupToolbar() {
        // The toolbar is not looked up in the binding's bind method, so it is filled in here.
        getViewBinding().toolbar = (AdvancedToolbar) initToolbar(R.id.toolbar);
        getViewBinding().toolbar.setDisplayShowCenterTitleEnabled(true);
        getViewBinding().toolbar.setCenterTitleTextSize(getResources().getDimensionPixelSize(R.dimen.font_larger));
        getViewBinding().toolbar.setCenterTitleTextColor(ContextCompat.getColor(this, android.R.color.white));

        getViewBinding().toolbar.setHasOptionsMenu(false);
        getViewBinding().toolbar.setHasNavigationMenu(true);

        Drawable navigationDrawable = ContextCompat.getDrawable(this, R.drawable.ic_back);
        DrawableCompat.setTint(navigationDrawable, ContextCompat.getColor(this, R.color.brand_palette_color_icons));
        getViewBinding().toolbar.setNavigationIcon(navigationDrawable);

        getViewBinding().toolbar.refresh();
    }

    private void initListeners() {
        // Both filter boxes share one listener, because either change needs the same
        // clear-and-redraw.
        getViewBinding().filterShootMadeButton.setOnCheckedChangeListener(mFilterShootMadeChangeListener);
        getViewBinding().filterShootMissedButton.setOnCheckedChangeListener(mFilterShootMadeChangeListener);

        getViewBinding().teamPlayersSelectAllCheckBox.setOnCheckedChangeListener(mHomeTeamPlayersSelectAllCheckedListener);
    }

    private void loadData() {
        // Without a team there is nothing to request.
        if (mTeam != null) {
            getViewBinding().teamView.setTeam(mTeam);

            // The loading view stays up until both replies are in, or until a failed stats reply
            // hides it.
            KeyboardUtils.setLoading(getViewBinding().rootView, true);

            // Both requests are tagged with this class and the team id; the replies come back
            // through the onConsume methods, which check isFor against this class.
            EventBus.post(NameTextEvent.create(TeamChartShootMapActivity.class, mTeam.getId(), Endpoints.FROM_NETWORK));
            EventBus.post(TokenRequest.create(TeamChartShootMapActivity.class, mTeam.getId(), Endpoints.FROM_NETWORK));
        } else {
            showErrorDialogThatFinishes();
        }
    }

    /**
     * Every outcome of the error dialog finishes the activity.
     */
    private void showErrorDialogThatFinishes() {
        showErrorDialog(getString(R.string.common_error_message), new SimpleDialogFragment.SimpleDialogListener() {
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
    }

    /**
     * Does nothing for a null or empty list, so the list view keeps whatever it showed before.
     * Otherwise every player starts selected, so the first draw includes all of them; value is
     * passed through to setPlayers unchanged.
     */
    private void bindPlayers(List<Player> players, PlayersCheckableRtlRecyclerView checkableRecyclerView, int value) {
        if (CollectionUtils.isNotEmpty(players)) {
            final List<PlayerCheckableView.PlayerCheckableState> states = new ArrayList<>(players.size());

            PlayerCheckableView.PlayerCheckableState state;
            for (Player player : players) {
                state = new PlayerCheckableView.PlayerCheckableState(player);
                state.setSelected(true);

                states.add(state);
            }

            checkableRecyclerView.setPlayers(states, value);
        }
    }

    /**
     * Called by both replies; whichever of them arrives second is the one that hides the loading
     * view and draws.
     */
    private void notifyDataSynced() {
        if (mTeamPlayersSynced && mStatsSynced) {
            KeyboardUtils.setLoading(getViewBinding().rootView, false);

            drawShoots();
        }
    }

    private void clearCourt() {
        // Wraps the untouched court bitmap kept from onCreate, so markers from the previous draw
        // are gone before drawShoots paints again.
        getViewBinding().homeTeamCourtImageView.setImageDrawable(new BitmapDrawable(getResources(), mCourtBitmap));
    }

    /**
     * Rebuilds markers and counts from scratch on each call, so it must follow clearCourt to avoid
     * doubling markers. With null or empty stats it returns without touching the percentage views.
     */
    private void drawShoots() {
        if (CollectionUtils.isNotEmpty(mStats)) {
            int homeTeam2PACount = 0, homeTeam2PAVMCount = 0;
            int homeTeam3PACount = 0, homeTeam3PAVMCount = 0;
            int homeTeamFTACount = 0, homeTeamFTAVMCount = 0;

            final List<PlayerCheckableView.PlayerCheckableState> allPlayersChecked = getAllPlayersChecked();

            Boolean made;

            for (GameStat tmp : mStats) {
                if (tmp instanceof Shot) {
                    final Shot stat = (Shot) tmp;

                    made = stat.getMade();

                    // 1. 不要命中和没有命中的都不要了
                    // 2. 人员不在选中的人员列表中
                    if ((made == null)
                            || (made && !getViewBinding().filterShootMadeButton.isChecked())
                            || (!made && !getViewBinding().filterShootMissedButton.isChecked())) {
                        continue;
                    }

                    // Membership relies on PlayerCheckableState equality with a state built only
                    // from the player id. Shots with no player id skip this check and are drawn
                    // whatever the selection.
                    if (tmp.getPlayer_id() != null && !allPlayersChecked.contains(new PlayerCheckableView.PlayerCheckableState(tmp.getPlayer_id()))) {
                        continue;
                    }

                    // Draws onto the bitmap of the image view's current drawable, so markers pile
                    // up until clearCourt swaps in a fresh one.
                    EventDashboardChooser.drawShotMarker(getViewBinding().homeTeamCourtImageView, ((BitmapDrawable)getViewBinding().homeTeamCourtImageView.getDrawable()).getBitmap(), stat, 1);

                    // Shot types other than these three still get a marker but add to no counter.
                    if ("2PA".equals(tmp.getStatType_id())) {
                        homeTeam2PACount++;

                        // made is already known to be non-null at this point, since null shots
                        // were skipped above.
                        if (stat.getMade() != null && stat.getMade()) {
                            homeTeam2PAVMCount++;
                        }
                    } else if ("3PA".equals(tmp.getStatType_id())) {
                        homeTeam3PACount++;

                        if (stat.getMade() != null && stat.getMade()) {
                            homeTeam3PAVMCount++;
                        }
                    } else if ("FTA".equals(tmp.getStatType_id())) {
                        homeTeamFTACount++;

                        if (stat.getMade() != null && stat.getMade()) {
                            homeTeamFTAVMCount++;
                        }
                    }
                }
            }

            // 主队的三项球命中率
            int homeTeamPercentage = homeTeam2PACount > 0 ? homeTeam2PAVMCount * 100 / homeTeam2PACount : 0;
            // Integer division truncates: 7 made of 9 attempts gives 700 / 9 = 77. Zero attempts
            // gives 0 instead of dividing by zero. Because filtered shots are left out, unchecking
            // the missed box turns any non-zero count into 100.
            getViewBinding().statsTeam2FgPercentageTextView.setShootStats(homeTeamPercentage, homeTeam2PACount, homeTeam2PAVMCount);

            homeTeamPercentage = homeTeam3PACount > 0 ? homeTeam3PAVMCount * 100 / homeTeam3PACount : 0;
            getViewBinding().statsTeam3fgPercentageTextView.setShootStats(homeTeamPercentage, homeTeam3PACount, homeTeam3PAVMCount);

            homeTeamPercentage = homeTeamFTACount > 0 ? homeTeamFTAVMCount * 100 / homeTeamFTACount : 0;
            getViewBinding().statsTeamFtPercentageTextView.setShootStats(homeTeamPercentage, homeTeamFTACount, homeTeamFTAVMCount);
        }
    }

    private List<PlayerCheckableView.PlayerCheckableState> getAllPlayersChecked() {
        final List<PlayerCheckableView.PlayerCheckableState> result = new ArrayList<>();

        result.addAll(getViewBinding().teamPlayersRecyclerView.getPlayersChecked());

        return result;
    }

    /**
     * Field initializers run when the activity is constructed, so this listener exists before
     * onCreate calls initListeners.
     */
    private CompoundButton.OnCheckedChangeListener mFilterShootMadeChangeListener = (buttonView, isChecked) -> {
        clearCourt();
        drawShoots();
    };

    private CompoundButton.OnCheckedChangeListener mHomeTeamPlayersSelectAllCheckedListener = (buttonView, isChecked) -> {
        // Checks or unchecks every player first, so the redraw below sees the new selection.
        getViewBinding().teamPlayersRecyclerView.setAllChecked(isChecked);

        clearCourt();
        drawShoots();
    };

    private void updateHomeTeamPlayersSelectAllCheckBoxState() {
        final List<PlayerCheckableView.PlayerCheckableState> playersChecked = getViewBinding().teamPlayersRecyclerView.getPlayersChecked();

        // 要在这里处理选择框的状态
        getViewBinding().teamPlayersSelectAllCheckBox.setOnCheckedChangeListener(null);
        // Checked only when the counts match: with 5 players and 5 checked the box is ticked; with
        // 4 checked it is cleared.
        getViewBinding().teamPlayersSelectAllCheckBox.setChecked(playersChecked != null && mTeamPlayers != null && playersChecked.size() == mTeamPlayers.size());
        getViewBinding().teamPlayersSelectAllCheckBox.setOnCheckedChangeListener(mHomeTeamPlayersSelectAllCheckedListener);
    }


    /*------------------ 需要的通信 Consumers -----------------*/

    @Produce
    public void onConsume(ItemsBatchEvent itemsBatchEvent) {
        // Replies tagged for other screens are ignored.
        if (itemsBatchEvent.isFor(TeamChartShootMapActivity.class)) {
            // 获取球队的球员
            mTeamPlayers = itemsBatchEvent.getBatch();
            // A null batch becomes an empty list, so the select-all size check and bindPlayers
            // have a list to work with.
            mTeamPlayers = mTeamPlayers == null ? new ArrayList<Player>() : mTeamPlayers;

            mTeamPlayersSynced = true;

            // With an empty list no player is checked, so drawShoots drops every shot that carries
            // a player id.
            bindPlayers(mTeamPlayers, getViewBinding().teamPlayersRecyclerView, 0);

            notifyDataSynced();
        }
    }

    @Produce
    public void onConsume(ViewConfig viewConfig) {
        // A failed reply leaves mStatsSynced false, hides the loading view and shows an error.
        if (viewConfig.isFor(TeamChartShootMapActivity.class) && viewConfig.isSuccess()) {
            // 获取比赛的统计
            mStats = viewConfig.getItems();

            // A successful reply with null items still counts as synced; drawShoots then draws
            // nothing.
            mStatsSynced = true;

            notifyDataSynced();
        } else if (viewConfig.isFor(TeamChartShootMapActivity.class)) {
            KeyboardUtils.setLoading(getViewBinding().rootView, false);
            showErrorDialogThatFinishes();
        }
    }

    @Produce
    public void onConsume(PlayerCheckableView.PlayerSelectedEvent playerSelectedEvent) {
        // There is no isFor filter here, so any selection event on the bus updates the select-all
        // box and redraws this court.
        updateHomeTeamPlayersSelectAllCheckBoxState();

        clearCourt();

        drawShoots();
    }

    @Override
    public void onItemClicked(RecyclerView recyclerView, int position, View v) {
    }

    /**
     * Holds the views the activity touches. Every field except toolbar is filled by bind, and
     * toolbar is set in setupToolbar.
     */
    public static final class TeamChartShootMapActivityBinding extends ViewBinding.BaseViewBinding {

        AdvancedToolbar toolbar;

        LoadingBouncyBasketballLayout loadingLayout;
        TeamItemView teamView;

        ImageView homeTeamCourtImageView;

        CheckBox filterShootMadeButton;
        CheckBox filterShootMissedButton;

        PlayersCheckableRtlRecyclerView teamPlayersRecyclerView;
        CheckBox teamPlayersSelectAllCheckBox;

        ShootStatTextView statsTeam2FgPercentageTextView;
        ShootStatTextView statsTeam3fgPercentageTextView;
        ShootStatTextView statsTeamFtPercentageTextView;

        public TeamChartShootMapActivityBinding(View content) {
            super(content);
        }

        @Override
        public void bind() {
            // Each view is looked up under rootView by id and type.
            loadingLayout = ViewFinder.find(rootView, R.id.loading_layout, LoadingBouncyBasketballLayout.class);

            teamView = ViewFinder.find(rootView, R.id.activity_team_shoot_chart_header, TeamItemView.class);

            filterShootMadeButton = ViewFinder.find(rootView, R.id.activity_team_shoot_chart_filter_shoot_made_radiobutton, CheckBox.class);
            filterShootMissedButton = ViewFinder.find(rootView, R.id.activity_team_shoot_chart_filter_shoot_missed_radiobutton, CheckBox.class);

            homeTeamCourtImageView = ViewFinder.find(rootView, R.id.activity_team_shoot_chart_home_team_court, ImageView.class);

            teamPlayersRecyclerView = ViewFinder.find(rootView, R.id.activity_team_shoot_chart_home_team_players, PlayersCheckableRtlRecyclerView.class);
            teamPlayersSelectAllCheckBox = ViewFinder.find(rootView, R.id.activity_team_shoot_chart_home_team_players_select_all_checkbox, CheckBox.class);

            statsTeam2FgPercentageTextView = ViewFinder.find(rootView, R.id.activity_match_detail_tab_stats_2fgp_home_team_value, ShootStatTextView.class);
            statsTeam3fgPercentageTextView = ViewFinder.find(rootView, R.id.activity_match_detail_tab_stats_3fgp_home_team_value, ShootStatTextView.class);
            statsTeamFtPercentageTextView = ViewFinder.find(rootView, R.id.activity_match_detail_tab_stats_ftp_home_team_value, ShootStatTextView.class);
        }
    }
}
