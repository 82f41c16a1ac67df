/*
 * Shows one team's shots from a match on a court image and recomputes 2-point, 3-point and
 * free-throw percentages as the user filters by shot result, player and play. onCreate reads the
 * match, keeps the blank court bitmap and calls loadData, which posts requests on the EventBus.
 * The onConsume handlers store the replies and set three sync flags, and notifyDataSynced draws
 * only once all three are set. After that, each filter change, whether from a checkbox listener or
 * a bus event from the player or play lists, resets the court to the saved bitmap and reruns
 * drawShoots over the stored stats.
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
import app.event.CaptionListEvent;
import app.event.ItemsBatchEvent;
import app.event.MessageEvent;
import app.event.NameTextEvent;
import app.event.PageResponse;
import app.event.ReplyTextEvent;
import app.event.ValueTypedEvent;
import app.model.BaseModel;
import app.model.Game;
import app.model.GameStat;
import app.model.Play;
import app.model.Player;
import app.model.Shot;
import app.model.Team;
import app.util.CollectionUtils;
import app.util.IntentUtils;
import app.util.KeyboardUtils;
import app.util.Logger;
import app.util.ViewImageSaver;

import com.dradetor.widget.CheckableStatTypeItemView;
import com.dradetor.widget.CustomStatTypesCheckableRecyclerView;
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

/**
 * Shoot map of a team, filtered by shot result, players and plays
 */
public class EventChartShootMapWithPlaysActivity
        extends BaseActivity
        implements ItemClickSupport.OnItemClickListener {

    /**
     * Id of the team whose shots are shown; isHomeTeamFocused compares it with the match's home
     * team id.
     */
    protected static final String EXTRA_TEAM_ID = "Extra.TeamId";
    private static final String EXTRA_MATCH = "Extra.Match";
    private static final String LOG_TAG = Logger.getTag(EventChartShootMapWithPlaysActivity.class);
    /**
     * Set by the players reply, or directly by loadData when the focused team has no id, because
     * no players request is posted in that case.
     */
    private boolean mTeamPlayersSynced = false;
    /**
     * Set only on a successful PageResponse. None of the three flags is ever reset, so
     * notifyDataSynced draws as soon as the last of the three replies arrives.
     */
    private boolean mStatsSynced = false;
    private boolean mCompositeStatsSynced = false;
    private Game mMatch;
    private Team mTeam;
    /**
     * Court image as inflated from the layout, captured in onCreate before any marker is drawn;
     * clearCourt puts the view back to it.
     */
    private Bitmap mCourtBitmap;
    private List<Player> mTeamPlayers;
    /**
     * Match stats from the PageResponse reply. Only Shot entries are used, and while this is null
     * or empty drawShoots does nothing.
     */
    private List<GameStat> mStats;
    /**
     * Plays that link a main stat (a shot) to a secondary stat type; drawShoots looks them up by
     * the shot's id to apply the play filter.
     */
    private List<Play> mCompositeStats;
    /**
     * Shared by the made and missed checkboxes, so toggling either one repaints the court with the
     * new result filter.
     */
    private CompoundButton.OnCheckedChangeListener mFilterShootMadeChangeListener = (buttonView, isChecked) -> {
        clearCourt();
        drawShoots();
    };
    /**
     * Checks or unchecks every player in the list, then repaints.
     * updateHomeTeamPlayersSelectAllCheckBoxState detaches this listener while it syncs the box,
     * so syncing never changes the player selection.
     */
    private CompoundButton.OnCheckedChangeListener mHomeTeamPlayersSelectAllCheckedListener = (buttonView, isChecked) -> {
        getViewBinding().teamPlayersRecyclerView.setAllChecked(isChecked);
        clearCourt();
        drawShoots();
    };
    /**
     * Toggles whether shots not linked to any play are shown.
     */
    private CompoundButton.OnCheckedChangeListener mOffStrategyCheckedListener = (buttonView, isChecked) -> {
        //notify changes
        clearCourt();
        drawShoots();
    };

    /**
     * Both extras are required: onCreate reads the match and isHomeTeamFocused reads the team id.
     */
    public static void start(Activity activity, Game match, String teamId) {
        Intent intent = new Intent(activity, EventChartShootMapWithPlaysActivity.class);
        intent.putExtra(EXTRA_MATCH, match);
        intent.putExtra(EXTRA_TEAM_ID, teamId);
        ContextCompat.startActivity(activity, intent, null);
    }

    /**
     * Returns null until initViewBinding has run in onCreate; every caller dereferences the result
     * directly, so none of them may run earlier.
     */
    private EventChartShootMapWithStrategiesActivityBinding getViewBinding() {
        if (mViewBinding != null) {
            return (EventChartShootMapWithStrategiesActivityBinding) mViewBinding;
        }
        return null;
    }

    /**
     * Every player starts selected, so the first draw shows all shots. A null or empty list leaves
     * the recycler untouched; defaultAlignPosition is passed to setPlayers unchanged.
     */
    private void bindPlayers(List<Player> players, PlayersCheckableRtlRecyclerView recyclerView, int defaultAlignPosition) {
        if (CollectionUtils.isNotEmpty(players)) {
            List<PlayerCheckableView.PlayerCheckableState> states = new ArrayList<>(players.size());
            for (Player player : players) {
                PlayerCheckableView.PlayerCheckableState item = new PlayerCheckableView.PlayerCheckableState(player);
                item.setSelected(true);
                states.add(item);
            }
            recyclerView.setPlayers(states, defaultAlignPosition);
        }
    }

    /**
     * Needs the binding, so onCreate calls it after initViewBinding; the listeners fire only on
     * later check changes.
     */
    private void initListeners() {
        getViewBinding().filterShootMadeButton.setOnCheckedChangeListener(mFilterShootMadeChangeListener);
        getViewBinding().filterShootMissedButton.setOnCheckedChangeListener(mFilterShootMadeChangeListener);
        getViewBinding().teamPlayersSelectAllCheckBox.setOnCheckedChangeListener(mHomeTeamPlayersSelectAllCheckedListener);
        getViewBinding().offStrategyCheckBox.setOnCheckedChangeListener(mOffStrategyCheckedListener);
    }

    /**
     * A missing match extra ends the activity through the error dialog. Otherwise it picks the
     * focused team id (home if the team id extra equals the home id, away in every other case) and
     * loads that team's play types into the plays list. It then posts the team requests, turns the
     * loading view on and posts the two match-level requests; the replies arrive later in the
     * onConsume handlers.
     */
    private void loadData() {
        if (mMatch == null) {
            // Found an error while loading
            showErrorDialogThatFinishes();
            return;
        }


        getViewBinding().matchView.bindMatch(mMatch);

        getViewBinding().playsRecyclerView.loadStatTypes(isHomeTeamFocused() ? mMatch.getHomeTeam_id() : mMatch.getAwayTeam_id(), "PLAY");

        if (isHomeTeamFocused()) {
            // Without a team id no players request is posted, so the flag is set here; otherwise
            // notifyDataSynced would never see all three flags.
            if (mMatch.getHomeTeam_id() != null) {
                EventBus.post(ReplyTextEvent.create(EventChartShootMapWithPlaysActivity.class, mMatch.getHomeTeam_id(), Endpoints.FROM_NETWORK));
                EventBus.post(NameTextEvent.create(EventChartShootMapWithPlaysActivity.class, mMatch.getHomeTeam_id(), Endpoints.FROM_NETWORK));
            } else {
                mTeamPlayersSynced = true;
            }
        } else {
            if (mMatch.getAwayTeam_id() != null) {
                EventBus.post(ReplyTextEvent.create(EventChartShootMapWithPlaysActivity.class, mMatch.getAwayTeam_id(), Endpoints.FROM_NETWORK));
                EventBus.post(NameTextEvent.create(EventChartShootMapWithPlaysActivity.class, mMatch.getAwayTeam_id(), Endpoints.FROM_NETWORK));
            } else {
                mTeamPlayersSynced = true;
            }
        }
        // Loading stays on until notifyDataSynced sees all three flags or a failed reply turns it
        // off.
        KeyboardUtils.setLoading(getViewBinding().rootView, true);
        EventBus.post(CaptionEvent.create(EventChartShootMapWithPlaysActivity.class, mMatch.getId(), Endpoints.FROM_NETWORK));
        EventBus.post(MessageEvent.create(EventChartShootMapWithPlaysActivity.class, mMatch.getId(), Endpoints.FROM_NETWORK));
    }

    /**
     * An unsuccessful stats or plays response never sets its flag; it hides the loading view and
     * shows an error instead.
     */
    private void notifyDataSynced() {
        // All three flags are required because drawShoots reads the player selection, the stats
        // and the plays together.
        if (mTeamPlayersSynced && mCompositeStatsSynced && mStatsSynced) {
            KeyboardUtils.setLoading(getViewBinding().rootView, false);
            drawShoots();
        }
    }

    /**
     * The error dialog finishes the activity whichever way it is closed.
     */
    private void showErrorDialogThatFinishes() {
        showErrorDialog(getString(AppResourceIds.common_error_message), new SimpleDialogFragment.SimpleDialogListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                finish();
            }

            @Override
            public void onNegativeButtonClick(DialogInterface dialog) {
                finish();
            }

            @Override
            public void onPositiveButtonClick(DialogInterface dialog) {
                finish();
            }
        });
    }

    /**
     * Copies the recycler's checked players into a new list, so drawShoots runs its contains
     * checks against a snapshot of the selection.
     */
    private List<PlayerCheckableView.PlayerCheckableState> getAllPlayersChecked() {
        List<PlayerCheckableView.PlayerCheckableState> states = new ArrayList<>();
        states.addAll(getViewBinding().teamPlayersRecyclerView.getPlayersChecked());
        return states;
    }

    /**
     * Same as getAllPlayersChecked, but for the checked play types.
     */
    private List<CheckableStatTypeItemView.CheckableStatType> getAllStatTypesChecked() {
        List<CheckableStatTypeItemView.CheckableStatType> types = new ArrayList<>();
        types.addAll(getViewBinding().playsRecyclerView.getStatTypesChecked());
        return types;
    }

    /**
     * Transparent bar with a centered white title, no options menu from the toolbar, and a back
     * icon tinted with the brand icon colour.
     */
    private void setupToolbar() {

        // bind() does not look up the toolbar field, so it is assigned here from initToolbar.
        getViewBinding().toolbar = (AdvancedToolbar) initToolbar(IdRes.toolbar);

        getViewBinding().toolbar.setBackgroundColor(ContextCompat.getColor(this, android.R.color.transparent));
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
     * The team id extra must be present, since equals is called on it.
     */
    protected boolean isHomeTeamFocused() {
        return getIntent().getStringExtra(EXTRA_TEAM_ID).equals(mMatch.getHomeTeam_id());
    }

    protected boolean isAwayTeamFocused() {
        return getIntent().getStringExtra(EXTRA_TEAM_ID).equals(mMatch.getAwayTeam_id());
    }

    /**
     * Wraps the bitmap captured in onCreate in a new drawable, replacing the drawable that
     * drawShoots last drew on.
     */
    private void clearCourt() {
        getViewBinding().teamCourtImageView.setImageDrawable(new BitmapDrawable(getResources(), mCourtBitmap));
    }

    /**
     * Runs only when stats exist, which also stops it from reading mMatch before data arrives.
     * Each Shot must pass three filters: its result checkbox, its player (a null player id always
     * passes) and its play. Passing 2PA and 3PA shots get a marker on the court, and passing 2PA,
     * 3PA and FTA shots are counted. When the stats list is empty, the stat views keep their
     * previous values.
     */
    private void drawShoots() {
        if (CollectionUtils.isNotEmpty(mStats)) {
            List<PlayerCheckableView.PlayerCheckableState> mMatchPlayersChecked = getAllPlayersChecked();
            List<CheckableStatTypeItemView.CheckableStatType> statTypesChecked = getAllStatTypesChecked();
            // Focused team id. When it is null, matching shots of every team are counted;
            // otherwise only shots with this team id are counted.
            String winnerTeamId = isHomeTeamFocused() ? mMatch.getHomeTeam_id() : mMatch.getAwayTeam_id();
            int totalShotsFg2 = 0;
            int totalShotsMadeFg2 = 0;
            int totalShotsFg3 = 0;
            int totalShotsMadeFg3 = 0;
            int totalShotsFt = 0;
            int totalShotsMadeFt = 0;

            for (GameStat gameStat : mStats) {
                if (gameStat instanceof Shot) {
                    Shot shot = (Shot) gameStat;
                    // A shot with no made value is never drawn or counted.
                    Boolean shotMade = shot.getMade();
                    //MADE/MISSED filtering
                    if (shotMade == null || (shotMade && !getViewBinding().filterShootMadeButton.isChecked()) || (!shotMade && !getViewBinding().filterShootMissedButton.isChecked()))
                        continue;
                    //PLAYERS filtering
                    String playerId = gameStat.getPlayer_id();
                    // The lookup builds a state from the id alone, so it matches only if
                    // PlayerCheckableState equality depends on the player id.
                    if (playerId != null && !mMatchPlayersChecked.contains(new PlayerCheckableView.PlayerCheckableState(playerId)))
                        continue;
                    //PLAYS filtering
                    Play compositeStat = findCompositeStatFromMainId(gameStat.getId());
                    // A shot with no linked play needs the off-play box checked. A linked shot
                    // needs its play's secondary stat type checked, even when the off-play box is
                    // checked; for example, a shot whose play type is unchecked is skipped
                    // whatever the off-play box says.
                    if ((compositeStat == null && !getViewBinding().offStrategyCheckBox.isChecked())
                            || (compositeStat != null && !statTypesChecked.contains(new CheckableStatTypeItemView.CheckableStatType(compositeStat.getSecondaryStat_statType_id()))))
                        continue;

                    // Free throws are counted below but get no marker. Each marker is drawn onto
                    // the bitmap the image view holds at that moment, so markers from this pass
                    // build up until the next clearCourt.
                    if ("2PA".equals(gameStat.getStatType_id()) || "3PA".equals(gameStat.getStatType_id())) {
                        EventDashboardChooser.drawShotMarker(getViewBinding().teamCourtImageView, ((BitmapDrawable) getViewBinding().teamCourtImageView.getDrawable()).getBitmap(), shot);
                    }

                    if ("2PA".equals(gameStat.getStatType_id())) {
                        String teamId = gameStat.getTeam_id();
                        // All three attempt types follow the same rule: a null focused id counts
                        // every team's shot, otherwise only shots whose team id equals it are
                        // counted.
                        if (winnerTeamId == null) {
                            totalShotsFg2++;
                            if (shot.getMade() != null && shot.getMade()) {
                                totalShotsMadeFg2++;
                            }
                        } else if (winnerTeamId.equals(teamId)) {
                            totalShotsFg2++;
                            if (shot.getMade() != null && shot.getMade()) {
                                totalShotsMadeFg2++;
                            }
                        }
                    } else if ("3PA".equals(gameStat.getStatType_id())) {
                        String teamId = gameStat.getTeam_id();
                        if (winnerTeamId == null) {
                            totalShotsFg3++;
                            if (shot.getMade() != null && shot.getMade()) {
                                totalShotsMadeFg3++;
                            }
                        } else if (winnerTeamId.equals(teamId)) {
                            totalShotsFg3++;
                            if (shot.getMade() != null && shot.getMade()) {
                                totalShotsMadeFg3++;
                            }
                        }
                    } else if ("FTA".equals(gameStat.getStatType_id())) {
                        String teamId = gameStat.getTeam_id();
                        if (winnerTeamId == null) {
                            totalShotsFt++;
                            if (shot.getMade() != null && shot.getMade()) {
                                totalShotsMadeFt++;
                            }
                        } else if (winnerTeamId.equals(teamId)) {
                            totalShotsFt++;
                            if (shot.getMade() != null && shot.getMade()) {
                                totalShotsMadeFt++;
                            }
                        }
                    }
                }
            }


            // Integer percentage, truncated: 5 made of 8 gives 500 / 8 = 62. With no attempts it
            // shows 0 instead of dividing by zero.
            int percentageFg2 = totalShotsFg2 > 0 ? (totalShotsMadeFg2 * 100) / totalShotsFg2 : 0;
            getViewBinding().statsTeam2FgPercentageTextView.setStats(percentageFg2, totalShotsFg2, totalShotsMadeFg2);

            int percentageFg3 = totalShotsFg3 > 0 ? (totalShotsMadeFg3 * 100) / totalShotsFg3 : 0;
            getViewBinding().statsTeam3fgPercentageTextView.setStats(percentageFg3, totalShotsFg3, totalShotsMadeFg3);

            int percentageFt = totalShotsFt > 0 ? (totalShotsMadeFt * 100) / totalShotsFt : 0;
            getViewBinding().statsTeamFtPercentageTextView.setStats(percentageFt, totalShotsFt, totalShotsMadeFt);
        }
    }

    /**
     * Linear scan that returns the first play whose main stat id equals statId. It returns null
     * when nothing matches or there are no plays; statId must not be null.
     */
    private Play findCompositeStatFromMainId(String statId) {
        if (CollectionUtils.isNotEmpty(mCompositeStats)) {
            for (Play execCompositeStat : mCompositeStats) {
                if (statId.equals(execCompositeStat.getMainStat_id())) {
                    return execCompositeStat;
                }
            }
        }
        return null;
    }

    /**
     * Checks the select-all box only when the number of checked players equals the team's player
     * count; for example, 11 of 12 checked leaves it unchecked.
     */
    private void updateHomeTeamPlayersSelectAllCheckBoxState() {
        // To prevent fire listeners
        List<PlayerCheckableView.PlayerCheckableState> playersChecked = getViewBinding().teamPlayersRecyclerView.getPlayersChecked();
        getViewBinding().teamPlayersSelectAllCheckBox.setOnCheckedChangeListener(null);
        getViewBinding().teamPlayersSelectAllCheckBox.setChecked(playersChecked != null && mTeamPlayers != null && playersChecked.size() == mTeamPlayers.size());
        // Reattached right after setChecked, so user taps on the box still reach the listener.
        getViewBinding().teamPlayersSelectAllCheckBox.setOnCheckedChangeListener(mHomeTeamPlayersSelectAllCheckedListener);
    }

    @Override
    public void onBackPressed() {
        super.onSuperBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(LayoutRes.activity_event_charts_shoot_map_with_strategies);
        bindRootView(IdRes.root);
        bindContentView(IdRes.container);
        // Every later step in onCreate uses getViewBinding, so the binding must be created first.
        initViewBinding(IdRes.root, EventChartShootMapWithStrategiesActivityBinding.class);
        setupToolbar();
        initListeners();
        mMatch = getIntent().getParcelableExtra(EXTRA_MATCH);
        // Taken before loadData, so it is the bare court. The layout must give the court view a
        // BitmapDrawable, since the drawable is cast to one here.
        mCourtBitmap = ((BitmapDrawable) getViewBinding().teamCourtImageView.getDrawable()).getBitmap();
        loadData();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(MenuRes.export, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (IdRes.action_export == id) {
            // Saves the whole root view, filters and percentages included, as a JPEG using the
            // match id, and passes the result to IntentUtils.shareFile.
            IntentUtils.shareFile(EventChartShootMapWithPlaysActivity.this, ViewImageSaver.saveViewAsJpeg(getRootView(), mMatch.getId(), 0));
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPresenterRequesterAttached() {
        super.onPresenterRequesterAttached();
        // Paired with releasePresenter in onPresenterRequesterDetached, which uses the same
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

    @Override
    public void onItemClicked(RecyclerView parent, int position, View view) {

    }

    @Produce
    public void onConsume(ItemsBatchEvent event) {
        // Only events tagged for this activity are handled; the batch is taken as the focused
        // team's players.
        if (event.isFor(EventChartShootMapWithPlaysActivity.class)) {
            mTeamPlayers = event.getBatch();
            // A null batch becomes an empty list, so the select-all count comparison still works
            // and binding is skipped.
            if (mTeamPlayers == null)
                mTeamPlayers = new ArrayList<>();
            mTeamPlayersSynced = true;
            bindPlayers(mTeamPlayers, getViewBinding().teamPlayersRecyclerView, 0);
            notifyDataSynced();
        }
    }

    @Produce
    public void onConsume(ValueTypedEvent event) {
        if (event.isFor(EventChartShootMapWithPlaysActivity.class)) {
            BaseModel item = event.getItem();
            if (item != null) {
                // The item is cast to Team; a null item keeps the previous value.
                mTeam = (Team) item;
            }
        }
    }

    @Produce
    public void onConsume(final PageResponse event) {
        if (event.isFor(EventChartShootMapWithPlaysActivity.class)) {
            if (event.isSuccess()) {
                // Stored as received; drawShoots skips the entries that are not Shot.
                mStats = event.getItems();
                mStatsSynced = true;
                notifyDataSynced();
            } else {
                KeyboardUtils.setLoading(getViewBinding().rootView, false);
                showErrorDialogThatFinishes();
            }
        }
    }

    @Produce
    public void onConsume(final CaptionListEvent event) {
        if (event.isFor(EventChartShootMapWithPlaysActivity.class)) {
            if (event.isSuccess()) {
                // If this list is null or empty, every shot counts as unlinked and only the
                // off-play box decides whether it shows.
                mCompositeStats = event.getItems();
                mCompositeStatsSynced = true;
                notifyDataSynced();
            } else {
                KeyboardUtils.setLoading(getViewBinding().rootView, false);
                showErrorDialogThatFinishes();
            }
        }
    }

    /**
     * Sent when a player is toggled in the list. The select-all box is synced first, then the
     * court is repainted.
     */
    @Produce
    public void onConsume(final PlayerCheckableView.PlayerSelectedEvent event) {
        //dataset changed, adjust select all checkbox if needed and update shoots info
        updateHomeTeamPlayersSelectAllCheckBoxState();
        clearCourt();
        drawShoots();
    }

    /**
     * Sent when a play type is toggled in the plays list.
     */
    @Produce
    public void onConsume(final CheckableStatTypeItemView.StatTypeCheckedEvent event) {
        //dataset changed, update shoots info
        clearCourt();
        drawShoots();
    }

    /**
     * View holder created by initViewBinding from the root view. bind() looks up every field under
     * rootView by id except toolbar, which setupToolbar assigns.
     */
    public static final class EventChartShootMapWithStrategiesActivityBinding extends ViewBinding.BaseViewBinding {
        AdvancedToolbar toolbar;
        LoadingBouncyBasketballLayout loadingLayout;
        MatchItemView matchView;
        CheckBox filterShootMadeButton;
        CheckBox filterShootMissedButton;
        ImageView teamCourtImageView;
        PlayersCheckableRtlRecyclerView teamPlayersRecyclerView;
        CheckBox teamPlayersSelectAllCheckBox;
        ShootStatTextView statsTeam2FgPercentageTextView;
        ShootStatTextView statsTeam3fgPercentageTextView;
        ShootStatTextView statsTeamFtPercentageTextView;
        CheckBox offStrategyCheckBox;
        CustomStatTypesCheckableRecyclerView playsRecyclerView;

        public EventChartShootMapWithStrategiesActivityBinding(View rootView) {
            super(rootView);
        }

        @Override
        public void bind() {
            loadingLayout = ViewFinder.find(rootView, IdRes.loading_layout, LoadingBouncyBasketballLayout.class);
            matchView = ViewFinder.find(rootView, IdRes.activity_event_shoot_chart_header, MatchItemView.class);
            filterShootMadeButton = ViewFinder.find(rootView, IdRes.activity_event_shoot_chart_filter_shoot_made_radiobutton, CheckBox.class);
            filterShootMissedButton = ViewFinder.find(rootView, IdRes.activity_event_shoot_chart_filter_shoot_missed_radiobutton, CheckBox.class);
            teamCourtImageView = ViewFinder.find(rootView, IdRes.activity_event_shoot_chart_home_team_court, ImageView.class);
            teamPlayersRecyclerView = ViewFinder.find(rootView, IdRes.activity_event_shoot_chart_home_team_players, PlayersCheckableRtlRecyclerView.class);
            teamPlayersSelectAllCheckBox = ViewFinder.find(rootView, IdRes.activity_event_shoot_chart_home_team_players_select_all_checkbox, CheckBox.class);
            statsTeam2FgPercentageTextView = ViewFinder.find(rootView, IdRes.activity_match_detail_tab_stats_2fgp_home_team_value, ShootStatTextView.class);
            statsTeam3fgPercentageTextView = ViewFinder.find(rootView, IdRes.activity_match_detail_tab_stats_3fgp_home_team_value, ShootStatTextView.class);
            statsTeamFtPercentageTextView = ViewFinder.find(rootView, IdRes.activity_match_detail_tab_stats_ftp_home_team_value, ShootStatTextView.class);
            offStrategyCheckBox = ViewFinder.find(rootView, IdRes.activity_event_shoot_chart_off_strategy_checkbox, CheckBox.class);
            playsRecyclerView = ViewFinder.find(rootView, IdRes.activity_event_dashboard_plays_recycler, CustomStatTypesCheckableRecyclerView.class);
        }
    }
}
