/*
 * Shows where a match's shots were taken on two court images, one per team, along with each team's
 * 2-point, 3-point and free-throw percentages. onCreate reads the Game from the intent, and
 * loadData posts bus events keyed by each team id and by the match id. The handlers here take the
 * answers as ItemsBatchEvent (players), ValueTypedEvent (team) and PageResponse (stats), store
 * them and set sync flags. notifyDataSynced hides the loading view and draws once both player
 * lists and the stats have arrived. After that, the made/missed filters, the select-all boxes and
 * player selection events each reset both courts with clearCourt and run drawShoots again, which
 * recomputes markers and counts from mStats every time.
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

import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.core.view.binding.ViewBinding;
import app.core.view.binding.ViewFinder;
import app.dialog.SimpleDialogFragment;
import app.bootstrap.AppResourceIds;
import app.bootstrap.BrandColorRes;
import app.bootstrap.Dimens;
import app.bootstrap.DrawableRes;
import app.bootstrap.Endpoints;
import app.bootstrap.EventDashboardChooser;
import app.bootstrap.IdRes;
import app.bootstrap.LayoutRes;
import app.bootstrap.MenuRes;
import app.activity.BaseActivity;
import app.event.CaptionEvent;
import app.event.ItemsBatchEvent;
import app.event.NameTextEvent;
import app.event.PageResponse;
import app.event.ReplyTextEvent;
import app.event.ValueTypedEvent;
import app.model.BaseModel;
import app.model.Game;
import app.model.GameStat;
import app.model.Player;
import app.model.Shot;
import app.model.Team;
import app.util.CollectionUtils;
import app.util.IntentUtils;
import app.util.KeyboardUtils;
import app.util.Logger;
import app.util.ViewImageSaver;

import com.dradetor.widget.ItemClickSupport;
import com.dradetor.widget.LoadingBouncyBasketballLayout;
import com.dradetor.widget.MatchItemView;
import com.dradetor.widget.PlayerCheckableView;
import com.dradetor.widget.PlayersCheckableRtlRecyclerView;
import com.dradetor.widget.ShootStatTextView;
import com.pelvaren.core.events.EventBus;
import com.pelvaren.core.events.bus.annotation.Produce;
import com.pelvaren.core.widget.AdvancedToolbar;

import java.util.ArrayList;
import java.util.List;

public class EventChartShootMapActivity extends BaseActivity implements ItemClickSupport.OnItemClickListener {

    private final static String LOG_TAG = Logger.getTag(EventChartShootMapActivity.class);

    /**
     * Intent extra key shared by start, which writes the Game, and onCreate, which reads it back.
     */
    private static final String EXTRA_MATCH = "Extra.Match";

    /**
     * Set when the home team's players are bound, or at once in loadData when the match has no
     * home team id; it is one of the three flags notifyDataSynced waits on.
     */
    private boolean mHomeTeamPlayersSynced = false;

    /**
     * Away-team counterpart of mHomeTeamPlayersSynced, set the same two ways.
     */
    private boolean mAwayTeamPlayersSynced = false;

    /**
     * Home players as received, with a null batch stored as an empty list; its size is what the
     * home select-all box compares the checked count against.
     */
    private List<Player> mHomeTeamPlayers;

    private List<Player> mAwayTeamPlayers;

    /**
     * Read from the intent in onCreate before loadData; the onConsume handlers read its team ids
     * to match incoming events.
     */
    private Game mMatch;

    /**
     * Null until a ValueTypedEvent for the home team id arrives; while null, drawShoots neither
     * places home markers nor fills the home stat views.
     */
    private Team mHomeTeam;

    private Team mAwayTeam;

    /**
     * Every stat from the successful PageResponse; drawShoots rereads the whole list on each
     * redraw and uses only Shot entries.
     */
    private List<GameStat> mStats;

    private boolean mStatsSynced = false;

    /**
     * Blank court decoded once in onCreate; clearCourt wraps it in a new BitmapDrawable for each
     * court.
     */
    private Bitmap mCourtBitmap;

    /**
     * Shared by the made and missed filter boxes; drawShoots reads both boxes' states itself, so
     * one listener serves both.
     */
    private CompoundButton.OnCheckedChangeListener mFilterShootMadeChangeListener = (buttonView, isChecked) -> {
        clearCourt();
        drawShoots();
    };

    /**
     * setAllChecked runs before the redraw so the checked-player list drawShoots builds already
     * reflects the change.
     */
    private CompoundButton.OnCheckedChangeListener mHomeTeamPlayersSelectAllCheckedListener = (buttonView, isChecked) -> {
        getViewBinding().homeTeamPlayersRecyclerView.setAllChecked(isChecked);
        clearCourt();
        drawShoots();
    };

    private CompoundButton.OnCheckedChangeListener mAwayTeamPlayersSelectAllCheckedListener = (buttonView, isChecked) -> {
        getViewBinding().awayTeamPlayersRecyclerView.setAllChecked(isChecked);
        clearCourt();
        drawShoots();
    };

    /**
     * Wraps each player in a checkable state that starts selected, so the first draw shows every
     * player's shots; a null or empty list leaves the list view untouched.
     */
    private void bindPlayers(List<Player> players, PlayersCheckableRtlRecyclerView rv, int teamPosition) {
        if (CollectionUtils.isNotEmpty(players)) {
            List<PlayerCheckableView.PlayerCheckableState> checkablePlayers = new ArrayList<>(players.size());
            for (Player player : players) {
                PlayerCheckableView.PlayerCheckableState checkable =
                        new PlayerCheckableView.PlayerCheckableState(player);
                checkable.setSelected(true);
                checkablePlayers.add(checkable);
            }
            rv.setPlayers(checkablePlayers, teamPosition);
        }
    }

    /**
     * Callers that redraw call this before drawShoots, so markers are put on the plain court
     * rather than added to those of the previous pass.
     */
    private void clearCourt() {
        getViewBinding().homeTeamCourtImageView.setImageDrawable(new BitmapDrawable(getResources(), mCourtBitmap));
        getViewBinding().awayTeamCourtImageView.setImageDrawable(new BitmapDrawable(getResources(), mCourtBitmap));
    }

    /**
     * Places a marker for each Shot that passes the filters and tallies attempts and makes per
     * shot type; with null or empty mStats nothing runs, so courts and stat views keep what they
     * showed.
     */
    private void drawShoots() {
        if (CollectionUtils.isNotEmpty(mStats)) {
            // Built once per pass from both teams' lists; the player filter below searches this
            // combined list.
            List<PlayerCheckableView.PlayerCheckableState> checkablePlayers = getAllPlayersChecked();
            // The "home" counters belong to whichever team firstTeamUuid holds and the "away"
            // counters to secondTeamUuid, not to mHomeTeam and mAwayTeam; the mapping to the views
            // comes after the loop.
            int homeTeam2FgP = 0;
            int awayTeam2FgP = 0;
            int homeTeam2FgA = 0;
            int awayTeam2FgA = 0;
            int homeTeam3fgP = 0;
            int awayTeam3fgP = 0;
            int homeTeam3fgA = 0;
            int awayTeam3fgA = 0;
            int homeTeamFtP = 0;
            int awayTeamFtP = 0;
            int homeTeamFtA = 0;
            int awayTeamFtA = 0;
            // the first counted shot fixes the first team, its opponent is the second one
            String firstTeamUuid = null;
            String secondTeamUuid = null;
            for (GameStat stat : mStats) {
                if (stat instanceof Shot) {
                    Shot shoot = (Shot) stat;
                    // Shots with no recorded outcome get neither a marker nor a count.
                    if(shoot.getMade() == null) {
                        continue;
                    }
                    // A made shot is dropped when the made box is unchecked and a missed one when
                    // the missed box is; with both unchecked no shot passes.
                    if(shoot.getMade() && !getViewBinding().filterShootMadeButton.isChecked() ||
                            !shoot.getMade() && !getViewBinding().filterShootMissedButton.isChecked()) {
                        continue;
                    }
                    String playerUuId = stat.getPlayer_id();
                    // A shot with no player id is kept whatever the selection; otherwise contains
                    // compares through PlayerCheckableState.equals against a state built from the
                    // id alone.
                    if(playerUuId != null && !checkablePlayers.contains(new PlayerCheckableView.PlayerCheckableState(playerUuId))) {
                        continue;
                    }
                    String teamUuid = stat.getTeam_id();
                    // Despite its name this holds whichever court belongs to the shot's team; a
                    // team matching neither loaded team gets no marker, yet its shot can still be
                    // counted below.
                    ImageView homeTeamCourtImageView = null;
                    if(mHomeTeam != null && teamUuid.equals(mHomeTeam.getId())) {
                        homeTeamCourtImageView = getViewBinding().homeTeamCourtImageView;
                    } else if(mAwayTeam != null && teamUuid.equals(mAwayTeam.getId())) {
                        homeTeamCourtImageView = getViewBinding().awayTeamCourtImageView;
                    }
                    if(homeTeamCourtImageView != null) {
                        // Draws on the bitmap of the court's current drawable, which the cast
                        // expects to be the BitmapDrawable clearCourt sets.
                        EventDashboardChooser.drawShotMarker(homeTeamCourtImageView,
                                ((BitmapDrawable) homeTeamCourtImageView.getDrawable()).getBitmap(),
                                shoot);
                    }
                    // Only the 2PA, 3PA and FTA stat types are tallied; any other Shot type gets a
                    // marker but no count.
                    if("2PA".equals(stat.getStatType_id())) {
                        teamUuid = stat.getTeam_id();
                        // Trace: the first counted shot is a 2PA by team A with opposite team B,
                        // so first=A, second=B and first-team 2PA attempts become 1; a later 2PA
                        // by B adds to the second-team counters, and a shot by a third team C
                        // matches neither and is not counted.
                        if(firstTeamUuid == null) {
                            firstTeamUuid = teamUuid;
                            secondTeamUuid = stat.getOppositeTeam_id();
                            homeTeam2FgA++;
                            if(shoot.getMade() != null && shoot.getMade()) {
                                homeTeam2FgP++;
                            }
                        } else if (firstTeamUuid.equals(teamUuid)) {
                            homeTeam2FgA++;
                            if(shoot.getMade() != null && shoot.getMade()) {
                                homeTeam2FgP++;
                            }
                        } else if(secondTeamUuid != null) {
                            if(secondTeamUuid.equals(teamUuid)) {
                                awayTeam2FgA++;
                                if(shoot.getMade() != null && shoot.getMade()) {
                                    awayTeam2FgP++;
                                }
                            }
                        } else {
                            // Reached only when the first counted shot carried no opposite team id
                            // and this shot's team differs from the first team: firstTeamUuid is
                            // replaced by this stat's opposite team, the shot counts for the
                            // second team, and its team becomes secondTeamUuid.
                            firstTeamUuid = stat.getOppositeTeam_id();
                            awayTeam2FgA++;
                            if(shoot.getMade() != null && shoot.getMade()) {
                                awayTeam2FgP++;
                            }
                            secondTeamUuid = teamUuid;
                        }
                    } else if("3PA".equals(stat.getStatType_id())) {
                        teamUuid = stat.getTeam_id();
                        if(firstTeamUuid == null) {
                            firstTeamUuid = teamUuid;
                            secondTeamUuid = stat.getOppositeTeam_id();
                            homeTeam3fgA++;
                            if(shoot.getMade() != null && shoot.getMade()) {
                                homeTeam3fgP++;
                            }
                        } else if (firstTeamUuid.equals(teamUuid)) {
                            homeTeam3fgA++;
                            if(shoot.getMade() != null && shoot.getMade()) {
                                homeTeam3fgP++;
                            }
                        } else if(secondTeamUuid != null) {
                            if(secondTeamUuid.equals(teamUuid)) {
                                awayTeam3fgA++;
                                if(shoot.getMade() != null && shoot.getMade()) {
                                    awayTeam3fgP++;
                                }
                            }
                        } else {
                            firstTeamUuid = stat.getOppositeTeam_id();
                            awayTeam3fgA++;
                            if(shoot.getMade() != null && shoot.getMade()) {
                                awayTeam3fgP++;
                            }
                            secondTeamUuid = teamUuid;
                        }
                    } else if("FTA".equals(stat.getStatType_id())) {
                        teamUuid = stat.getTeam_id();
                        if(firstTeamUuid == null) {
                            firstTeamUuid = teamUuid;
                            secondTeamUuid = stat.getOppositeTeam_id();
                            homeTeamFtA++;
                            if(shoot.getMade() != null && shoot.getMade()) {
                                homeTeamFtP++;
                            }
                        } else if (firstTeamUuid.equals(teamUuid)) {
                            homeTeamFtA++;
                            if(shoot.getMade() != null && shoot.getMade()) {
                                homeTeamFtP++;
                            }
                        } else if(secondTeamUuid != null) {
                            if(secondTeamUuid.equals(teamUuid)) {
                                awayTeamFtA++;
                                if(shoot.getMade() != null && shoot.getMade()) {
                                    awayTeamFtP++;
                                }
                            }
                        } else {
                            firstTeamUuid = stat.getOppositeTeam_id();
                            awayTeamFtA++;
                            if(shoot.getMade() != null && shoot.getMade()) {
                                awayTeamFtP++;
                            }
                            secondTeamUuid = teamUuid;
                        }
                    }
                }
            }
            // Integer percentage that truncates: 5 made of 7 gives 500 / 7 = 71; with no attempts
            // it is 0 rather than a division by zero.
            int homeTeam2fgPercent = homeTeam2FgA > 0 ? homeTeam2FgP * 100 / homeTeam2FgA : 0;
            int homeTeam3fgPercent = homeTeam3fgA > 0 ? homeTeam3fgP * 100 / homeTeam3fgA : 0;
            int homeTeamFtPercent = homeTeamFtA > 0 ? homeTeamFtP * 100 / homeTeamFtA : 0;
            int awayTeam2fgPercent = awayTeam2FgA > 0 ? awayTeam2FgP * 100 / awayTeam2FgA : 0;
            int awayTeam3fgPercent = awayTeam3fgA > 0 ? awayTeam3fgP * 100 / awayTeam3fgA : 0;
            int awayTeamFtPercent = awayTeamFtA > 0 ? awayTeamFtP * 100 / awayTeamFtA : 0;
            // When no shot of a team passed the filters, no branch matches that team and its stat
            // views show zero.
            if(mHomeTeam != null) {
                if(mHomeTeam.getId().equals(firstTeamUuid)) {
                    getViewBinding().statsHomeTeam2FgPercentageTextView
                            .setStats(homeTeam2fgPercent, homeTeam2FgA, homeTeam2FgP);
                    getViewBinding().statsHomeTeam3fgPercentageTextView
                            .setStats(homeTeam3fgPercent, homeTeam3fgA, homeTeam3fgP);
                    getViewBinding().statsHomeTeamFtPercentageTextView
                            .setStats(homeTeamFtPercent, homeTeamFtA, homeTeamFtP);
                } else if(mHomeTeam.getId().equals(secondTeamUuid)) {
                    getViewBinding().statsHomeTeam2FgPercentageTextView
                            .setStats(awayTeam2fgPercent, awayTeam2FgA, awayTeam2FgP);
                    getViewBinding().statsHomeTeam3fgPercentageTextView
                            .setStats(awayTeam3fgPercent, awayTeam3fgA, awayTeam3fgP);
                    getViewBinding().statsHomeTeamFtPercentageTextView
                            .setStats(awayTeamFtPercent, awayTeamFtA, awayTeamFtP);
                } else {
                    getViewBinding().statsHomeTeam2FgPercentageTextView.setStats(0, 0, 0);
                    getViewBinding().statsHomeTeam3fgPercentageTextView.setStats(0, 0, 0);
                    getViewBinding().statsHomeTeamFtPercentageTextView.setStats(0, 0, 0);
                }
            }
            // Same choice for the away views, so one counter set can feed either side depending on
            // which team shot first.
            if(mAwayTeam != null) {
                if(mAwayTeam.getId().equals(firstTeamUuid)) {
                    getViewBinding().statsAwayTeam2FgPercentageTextView
                            .setStats(homeTeam2fgPercent, homeTeam2FgA, homeTeam2FgP);
                    getViewBinding().statsAwayTeam3fgPercentageTextView
                            .setStats(homeTeam3fgPercent, homeTeam3fgA, homeTeam3fgP);
                    getViewBinding().statsAwayTeamFtPercentageTextView
                            .setStats(homeTeamFtPercent, homeTeamFtA, homeTeamFtP);
                } else if(mAwayTeam.getId().equals(secondTeamUuid)) {
                    getViewBinding().statsAwayTeam2FgPercentageTextView
                            .setStats(awayTeam2fgPercent, awayTeam2FgA, awayTeam2FgP);
                    getViewBinding().statsAwayTeam3fgPercentageTextView
                            .setStats(awayTeam3fgPercent, awayTeam3fgA, awayTeam3fgP);
                    getViewBinding().statsAwayTeamFtPercentageTextView
                            .setStats(awayTeamFtPercent, awayTeamFtA, awayTeamFtP);
                } else {
                    getViewBinding().statsAwayTeam2FgPercentageTextView.setStats(0, 0, 0);
                    getViewBinding().statsAwayTeam3fgPercentageTextView.setStats(0, 0, 0);
                    getViewBinding().statsAwayTeamFtPercentageTextView.setStats(0, 0, 0);
                }
            }
        }
    }

    /**
     * A player checked in either list passes drawShoots's filter, whichever team's shot is being
     * checked.
     */
    private List<PlayerCheckableView.PlayerCheckableState> getAllPlayersChecked() {
        List<PlayerCheckableView.PlayerCheckableState> checkablePlayers = new ArrayList<>();
        checkablePlayers.addAll(getViewBinding().homeTeamPlayersRecyclerView.getPlayersChecked());
        checkablePlayers.addAll(getViewBinding().awayTeamPlayersRecyclerView.getPlayersChecked());
        return checkablePlayers;
    }

    /**
     * Valid only after initViewBinding in onCreate has created the binding of this type.
     */
    private EventChartShootMapActivityBinding getViewBinding() {
        return (EventChartShootMapActivityBinding) mViewBinding;
    }

    /**
     * The select-all listeners set here are also briefly removed and reattached by the
     * update...SelectAllCheckBoxState methods.
     */
    private void initListeners() {
        getViewBinding().filterShootMadeButton
                .setOnCheckedChangeListener(mFilterShootMadeChangeListener);
        getViewBinding().filterShootMissedButton
                .setOnCheckedChangeListener(mFilterShootMadeChangeListener);
        getViewBinding().homeTeamPlayersSelectAllCheckBox
                .setOnCheckedChangeListener(mHomeTeamPlayersSelectAllCheckedListener);
        getViewBinding().awayTeamPlayersSelectAllCheckBox
                .setOnCheckedChangeListener(mAwayTeamPlayersSelectAllCheckedListener);
    }

    /**
     * Shows the match header, posts the requests for both teams and the stats, and turns on the
     * loading view; with no match it shows the error dialog instead.
     */
    private void loadData() {
        if(mMatch != null) {
            getViewBinding().matchView.bindMatch(mMatch);
            // No team id means no player batch will come for that side, so its flag is set here;
            // otherwise notifyDataSynced could never see all three flags and the loading view
            // would stay.
            if(mMatch.getHomeTeam_id() != null) {
                EventBus.post(ReplyTextEvent.create(mMatch.getHomeTeam_id(),
                        mMatch.getHomeTeam_id(), Endpoints.FROM_NETWORK));
                EventBus.post(NameTextEvent.create(mMatch.getHomeTeam_id(),
                        mMatch.getHomeTeam_id(), Endpoints.FROM_NETWORK));
            } else {
                mHomeTeamPlayersSynced = true;
            }
            if(mMatch.getAwayTeam_id() != null) {
                EventBus.post(ReplyTextEvent.create(mMatch.getAwayTeam_id(),
                        mMatch.getAwayTeam_id(), Endpoints.FROM_NETWORK));
                EventBus.post(NameTextEvent.create(mMatch.getAwayTeam_id(),
                        mMatch.getAwayTeam_id(), Endpoints.FROM_NETWORK));
            } else {
                mAwayTeamPlayersSynced = true;
            }
            // Only notifyDataSynced or a failed PageResponse turns this loading state off again.
            KeyboardUtils.setLoading(getViewBinding().rootView, true);
            // The stats request is keyed by this class, which is what onConsume(PageResponse)
            // checks before accepting a response.
            EventBus.post(CaptionEvent.create(EventChartShootMapActivity.class,
                mMatch.getId(), Endpoints.FROM_NETWORK));
        } else {
            // Without a match nothing can load.
            showErrorDialogThatFinishes();
        }
    }

    /**
     * Every way of leaving the dialog finishes the activity.
     */
    private void showErrorDialogThatFinishes() {
        showErrorDialog(getString(AppResourceIds.common_error_message), new SimpleDialogFragment.SimpleDialogListener() {

            @Override
            public void onCancel(DialogInterface dialogInterface) {
                EventChartShootMapActivity.this.finish();
            }

            @Override
            public void onNegativeButtonClick(DialogInterface dialogInterface) {
                EventChartShootMapActivity.this.finish();
            }

            @Override
            public void onPositiveButtonClick(DialogInterface dialogInterface) {
                EventChartShootMapActivity.this.finish();
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onSuperBackPressed();
    }

    /**
     * Matches the batch to a team by id and rebinds that team's list; notifyDataSynced draws only
     * when this is the last of the three inputs to arrive.
     */
    @Produce
    public void onConsume(ItemsBatchEvent event) {
        if(event.isFor(mMatch.getHomeTeam_id())) {
            List<Player> players = event.getBatch();
            mHomeTeamPlayers = (players == null) ? new ArrayList<>() : players;
            mHomeTeamPlayersSynced = true;
            // Position 0 is passed for the home list and 1 for the away list.
            bindPlayers(mHomeTeamPlayers, getViewBinding().homeTeamPlayersRecyclerView, 0);
            notifyDataSynced();
        } else if(event.isFor(mMatch.getAwayTeam_id())) {
            List<Player> players = event.getBatch();
            mAwayTeamPlayers = (players == null) ? new ArrayList<>() : players;
            mAwayTeamPlayersSynced = true;
            bindPlayers(mAwayTeamPlayers, getViewBinding().awayTeamPlayersRecyclerView, 1);
            notifyDataSynced();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.activity_event_charts_shoot_map);
        bindRootView(IdRes.root);
        bindContentView(IdRes.container);
        // The binding must exist before setupToolbar and initListeners use it, and mMatch and
        // mCourtBitmap must be set before loadData, whose responses lead to drawing.
        initViewBinding(IdRes.root, EventChartShootMapActivityBinding.class);
        setupToolbar();
        initListeners();
        // Null when started without the extra, in which case loadData shows the error dialog that
        // finishes.
        mMatch = getIntent().getParcelableExtra(EXTRA_MATCH);
        // The cast expects this court drawable to be a BitmapDrawable.
        mCourtBitmap = ((BitmapDrawable) ContextCompat.getDrawable(this, DrawableRes.nodpi_court_v2)).getBitmap();
        loadData();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(MenuRes.export, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int i = item.getItemId();
        if (IdRes.action_export == i) {
            // Saves the whole root view, both courts and stat views included, as a JPEG using the
            // match id, then shares the resulting file.
            IntentUtils.shareFile(this, ViewImageSaver.saveViewAsJpeg(getRootView(), mMatch.getId(), 0));
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onItemClicked(RecyclerView recyclerView, int position, View view) {

    }

    /**
     * Single gate called by the player and stats handlers: the loading view is hidden and the draw
     * happens only when all three flags are true; later arrivals that pass the gate draw again
     * without clearing first.
     */
    private void notifyDataSynced() {
        if(mHomeTeamPlayersSynced && mAwayTeamPlayersSynced && mStatsSynced) {
            KeyboardUtils.setLoading(getViewBinding().rootView, false);
            drawShoots();
        }
    }

    /**
     * A null item keeps the previously stored team; before everything is synced nothing is drawn
     * here, and the draw in notifyDataSynced picks up the stored team later.
     */
    @Produce
    public void onConsume(ValueTypedEvent event) {
        if(event.isFor(mMatch.getHomeTeam_id())) {
            BaseModel value = event.getItem();
            if(value != null) {
                mHomeTeam = (Team) value;
            }
        } else if(event.isFor(mMatch.getAwayTeam_id())) {
            BaseModel value = event.getItem();
            if(value != null) {
                mAwayTeam = (Team) value;
            }
        }
        // Clears before drawing so the newly known team's markers and stats land on a plain court.
        if(mHomeTeamPlayersSynced && mAwayTeamPlayersSynced && mStatsSynced) {
            clearCourt();
            drawShoots();
        }
    }

    @Produce
    public void onConsume(PageResponse event) {
        // A failed response leaves mStatsSynced false, hides the loading view and shows an error.
        if(event.isFor(EventChartShootMapActivity.class) && event.isSuccessful()) {
            List<GameStat> items = event.getItems();
            // Stored as is; a null or empty list makes drawShoots do nothing.
            mStats = items;
            mStatsSynced = true;
            notifyDataSynced();
        } else if(event.isFor(EventChartShootMapActivity.class)) {
            KeyboardUtils.setLoading(getViewBinding().rootView, false);
            showErrorDialogThatFinishes();
        }
    }

    private void setupToolbar() {
        // The toolbar field is assigned here rather than in the binding's bind(); the rest gives a
        // transparent bar, a centred white title and a back icon tinted with the brand icon
        // colour.
        getViewBinding().toolbar = (AdvancedToolbar) initToolbar(IdRes.toolbar);
        getViewBinding().toolbar.setBackgroundColor(ContextCompat.getColor(this, android.R.color.transparent));
        getViewBinding().toolbar.setDisplayShowCenterTitleEnabled(true);
        getViewBinding().toolbar.setCenterTitleTextSize(getResources().getDimensionPixelSize(Dimens.font_larger));
        getViewBinding().toolbar.setCenterTitleTextColor(ContextCompat.getColor(this, android.R.color.white));
        getViewBinding().toolbar.setHasOptionsMenu(false);
        getViewBinding().toolbar.setHasNavigationMenu(true);
        Drawable navigationIcon = ContextCompat.getDrawable(this, DrawableRes.ic_back);
        DrawableCompat.setTint(navigationIcon,
            ContextCompat.getColor(this, BrandColorRes.brand_palette_color_icons));
        getViewBinding().toolbar.setNavigationIcon(navigationIcon);
        getViewBinding().toolbar.applyConfiguration();
    }

    /**
     * The event's contents are not read, so both select-all boxes are updated and both courts
     * redrawn whichever player changed.
     */
    @Produce
    public void onConsume(PlayerCheckableView.PlayerSelectedEvent event) {
        updateHomeTeamPlayersSelectAllCheckBoxState();
        updateAwayTeamPlayersSelectAllCheckBoxState();
        clearCourt();
        drawShoots();
    }

    /**
     * The listener is removed around setChecked so this programmatic change does not fire
     * setAllChecked and a second redraw; with 5 players and 4 checked the box ends unchecked, and
     * checking the fifth ticks it without touching the list.
     */
    private void updateHomeTeamPlayersSelectAllCheckBoxState() {
        List<PlayerCheckableView.PlayerCheckableState> checkedPlayers = getViewBinding().homeTeamPlayersRecyclerView.getPlayersChecked();
        getViewBinding().homeTeamPlayersSelectAllCheckBox.setOnCheckedChangeListener(null);
        getViewBinding().homeTeamPlayersSelectAllCheckBox
                .setChecked(checkedPlayers != null &&
                        mHomeTeamPlayers != null && checkedPlayers.size() == mHomeTeamPlayers.size());
        getViewBinding().homeTeamPlayersSelectAllCheckBox.setOnCheckedChangeListener(mHomeTeamPlayersSelectAllCheckedListener);
    }

    /**
     * Away-side twin of the home update, detaching the listener in the same way for the same
     * reason.
     */
    private void updateAwayTeamPlayersSelectAllCheckBoxState() {
        List<PlayerCheckableView.PlayerCheckableState> checkedPlayers = getViewBinding().awayTeamPlayersRecyclerView.getPlayersChecked();
        getViewBinding().awayTeamPlayersSelectAllCheckBox.setOnCheckedChangeListener(null);
        getViewBinding().awayTeamPlayersSelectAllCheckBox
                .setChecked(checkedPlayers != null &&
                        mAwayTeamPlayers != null && checkedPlayers.size() == mAwayTeamPlayers.size());
        getViewBinding().awayTeamPlayersSelectAllCheckBox.setOnCheckedChangeListener(mAwayTeamPlayersSelectAllCheckedListener);
    }

    @Override
    public void onPresenterRequesterAttached() {
        super.onPresenterRequesterAttached();
        // Keeps requestPresenter's result; detach clears the flag and releases with the same
        // argument.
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

    /**
     * Launch helper: the Game travels as a Parcelable extra under EXTRA_MATCH for onCreate to
     * read.
     */
    public static void start(Activity from, Game match) {
        Intent intent = new Intent(from, EventChartShootMapActivity.class);
        intent.putExtra(EXTRA_MATCH, match);
        ContextCompat.startActivity(from, intent, null);
    }

    /**
     * Holds every view the activity touches; bind() fills all of them except toolbar.
     */
    public final static class EventChartShootMapActivityBinding extends ViewBinding.BaseViewBinding {

        AdvancedToolbar toolbar;

        LoadingBouncyBasketballLayout loadingLayout;

        MatchItemView matchView;

        /**
         * Checked means shots with that outcome are drawn and counted.
         */
        CheckBox filterShootMadeButton;

        CheckBox filterShootMissedButton;

        ImageView homeTeamCourtImageView;

        ImageView awayTeamCourtImageView;

        PlayersCheckableRtlRecyclerView homeTeamPlayersRecyclerView;

        PlayersCheckableRtlRecyclerView awayTeamPlayersRecyclerView;

        CheckBox homeTeamPlayersSelectAllCheckBox;

        CheckBox awayTeamPlayersSelectAllCheckBox;

        ShootStatTextView statsHomeTeam2FgPercentageTextView;

        ShootStatTextView statsAwayTeam2FgPercentageTextView;

        ShootStatTextView statsHomeTeam3fgPercentageTextView;

        ShootStatTextView statsAwayTeam3fgPercentageTextView;

        ShootStatTextView statsHomeTeamFtPercentageTextView;

        ShootStatTextView statsAwayTeamFtPercentageTextView;

        public EventChartShootMapActivityBinding(View rootView) {
            super(rootView);
        }

        @Override
        public void bind() {
            // Each view is looked up under rootView by its id and expected class.
            loadingLayout = ViewFinder.find(rootView,
                    IdRes.loading_layout, LoadingBouncyBasketballLayout.class);
            matchView = ViewFinder.find(rootView,
                    IdRes.activity_event_shoot_chart_header, MatchItemView.class);
            filterShootMadeButton = ViewFinder.find(rootView,
                    IdRes.activity_event_shoot_chart_filter_shoot_made_radiobutton, CheckBox.class);
            filterShootMissedButton = ViewFinder.find(rootView,
                    IdRes.activity_event_shoot_chart_filter_shoot_missed_radiobutton, CheckBox.class);
            homeTeamCourtImageView = ViewFinder.find(rootView,
                    IdRes.activity_event_shoot_chart_home_team_court, ImageView.class);
            awayTeamCourtImageView = ViewFinder.find(rootView,
                    IdRes.activity_event_shoot_chart_away_team_court, ImageView.class);
            homeTeamPlayersRecyclerView = ViewFinder.find(rootView,
                    IdRes.activity_event_shoot_chart_home_team_players, PlayersCheckableRtlRecyclerView.class);
            awayTeamPlayersRecyclerView = ViewFinder.find(rootView,
                    IdRes.activity_event_shoot_chart_away_team_players, PlayersCheckableRtlRecyclerView.class);
            homeTeamPlayersSelectAllCheckBox = ViewFinder.find(rootView,
                    IdRes.activity_event_shoot_chart_home_team_players_select_all_checkbox, CheckBox.class);
            awayTeamPlayersSelectAllCheckBox = ViewFinder.find(rootView,
                    IdRes.activity_event_shoot_chart_away_team_players_select_all_checkbox, CheckBox.class);
            statsHomeTeam2FgPercentageTextView = ViewFinder.find(rootView,
                    IdRes.activity_match_detail_tab_stats_2fgp_home_team_value, ShootStatTextView.class);
            statsAwayTeam2FgPercentageTextView = ViewFinder.find(rootView,
                    IdRes.activity_match_detail_tab_stats_2fgp_away_team_value, ShootStatTextView.class);
            statsHomeTeam3fgPercentageTextView = ViewFinder.find(rootView,
                    IdRes.activity_match_detail_tab_stats_3fgp_home_team_value, ShootStatTextView.class);
            statsAwayTeam3fgPercentageTextView = ViewFinder.find(rootView,
                    IdRes.activity_match_detail_tab_stats_3fgp_away_team_value, ShootStatTextView.class);
            statsHomeTeamFtPercentageTextView = ViewFinder.find(rootView,
                    IdRes.activity_match_detail_tab_stats_ftp_home_team_value, ShootStatTextView.class);
            statsAwayTeamFtPercentageTextView = ViewFinder.find(rootView,
                    IdRes.activity_match_detail_tab_stats_ftp_away_team_value, ShootStatTextView.class);
        }
    }
}
