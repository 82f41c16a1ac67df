package com.dradetor.app;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RadioGroup;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.activity.BaseActivity;
import app.bootstrap.AppResourceIds;
import app.bootstrap.BrandColorRes;
import app.bootstrap.DrawableRes;
import app.bootstrap.Endpoints;
import app.bootstrap.EventDashboardChooser;
import app.bootstrap.IdRes;
import app.core.view.binding.ViewBinding;
import app.core.view.binding.ViewFinder;
import app.dialog.SimpleDialogFragment;
import app.event.EnabledEvent;
import app.event.ItemListEvent;
import app.event.ItemsBatchEvent;
import app.event.NameTextEvent;
import app.event.NoteEvent;
import app.event.ReplyTextEvent;
import app.event.TypedBaseEvent;
import app.event.ValueTypedEvent;
import app.event.base.ValueEvent;
import app.event.base.ValueHolderEvent;
import app.model.BaseModel;
import app.model.Game;
import app.model.Player;
import app.model.Shot;
import app.model.StatType;
import app.model.Team;
import app.scouting.R;
import app.stats.update.ShootStatUpdater;
import app.util.CollectionUtils;
import app.util.Logger;

import com.dradetor.widget.ItemClickSupport;
import com.dradetor.widget.LoadingBouncyBasketballLayout;
import com.dradetor.widget.PlayersRtlRecyclerView;
import com.dradetor.widget.ScoreboardPeriodView;
import com.dradetor.widget.ScoreboardPointsView;
import com.dradetor.widget.TeamItemView;
import com.pelvaren.core.events.EventBus;
import com.pelvaren.core.events.bus.annotation.Produce;

import java.util.ArrayList;
import java.util.List;

/**
 * Live stat recording for a match, shared by the single-team and the teams-compare dashboards.
 * <p>
 * The screen loads the match, both teams, their players and the shoot stat types. The user picks
 * the players on court with the roster switch, then records a shot: a roster player (a player of
 * the other side picked next becomes the opposite player), the spot on the court, the shot type
 * and made or missed, and stores it with the save button. A made shot adds its points to the match
 * score. The scoreboards and the period view correct the match score and period directly.
 * <p>
 * The "home" views (roster, scoreboard) show the match's home team, or on a single-team dashboard
 * the focused team. Subclasses supply the layout and binding, and may take over the end of the
 * store chain through isChildActivityHandlingOwnStat.
 */
public abstract class BaseEventDashboardActivity extends BaseActivity
        implements ItemClickSupport.OnItemClickListener {

    private static final String LOG_TAG = Logger.getTag(BaseEventDashboardActivity.class);

    /**
     * Same key as the start methods of the concrete dashboards.
     */
    private static final String EXTRA_MATCH = "Extra.Match";

    /**
     * Sent to the players picker and matched on its result, so only replies with this tag reach
     * the home roster.
     */
    private static final String EXTRA_TAG_HOME_PLAYERS = "Tag.Home.Players";

    /**
     * Owner tags of the stores posted here. onConsume routes the results by them; they differ from
     * the owners used by the subclasses.
     */
    private static final String EVENT_OWNER_UPDATE_SHOOT_STAT = "Owner.Update.ShootStat";
    private static final String EVENT_OWNER_UPDATE_MATCH = "Owner.Update.Match";

    /**
     * Builds the pending shot. It lives until clearLastStat, and subclasses read it to link their
     * own stats to the stored shot.
     */
    protected static ShootStatUpdater sShootStatBuilder = new ShootStatUpdater();

    protected Game mMatch;
    protected Team mHomeTeam;
    protected Team mAwayTeam;
    protected List<Player> mHomeTeamPlayers;
    protected List<Player> mAwayTeamPlayers;

    /**
     * The 2PA, 3PA and FTA types; the shot type buttons stay disabled until they arrive.
     */
    private List<StatType> mShootStatTypes;

    /**
     * The unmarked court, put back by clearCourt before a new spot is drawn.
     */
    private Bitmap mCourtBitmap;

    /**
     * The player of the pending shot and the side (home views or away views) it was picked from.
     */
    private Player mSelectedPlayer;
    private boolean mSelectedPlayerHome;

    private View.OnClickListener mHomeTeamPlayersSwitchClickListener = v -> onHomeTeamPlayersSwitchClick();

    private View.OnClickListener mSaveClickListener = v -> saveLastStat();

    /**
     * Like the shot type group, a cleared group (checkedId -1) changes nothing.
     */
    private RadioGroup.OnCheckedChangeListener mShotResultCheckedListener = (group, checkedId) -> {
        if (checkedId == R.id.activity_event_dashaboard_shot_made) {
            updateShootResult(true);
        } else if (checkedId == R.id.activity_event_dashaboard_shot_missed) {
            updateShootResult(false);
        }
    };

    /**
     * A cleared group (checkedId -1) changes nothing.
     */
    private RadioGroup.OnCheckedChangeListener mShotTypeCheckedListener = (group, checkedId) -> {
        String statTypeId = null;
        if (checkedId == R.id.activity_event_dashaboard_shot_type_2pa) {
            statTypeId = StatType.TWO_PA;
        } else if (checkedId == R.id.activity_event_dashaboard_shot_type_3pa) {
            statTypeId = StatType.THREE_PA;
        } else if (checkedId == R.id.activity_event_dashaboard_shot_type_fta) {
            statTypeId = StatType.FTA;
        }
        StatType statType = findShootStatType(statTypeId);
        if (statType != null) {
            sShootStatBuilder.updateStatType(mMatch, statType);
            // free throws have no spot on the court
            if (StatType.FTA.equals(statType.getId())) {
                clearCourt();
            }
        }
    };

    /**
     * A tap on the court sets the spot of the pending shot, in the pixels of the court bitmap that
     * the shot maps draw on.
     */
    private View.OnTouchListener mCourtTouchListener = (v, event) -> {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            ImageView courtView = (ImageView) v;
            float[] point = new float[]{event.getX() - courtView.getPaddingLeft(), event.getY() - courtView.getPaddingTop()};
            Matrix inverse = new Matrix();
            if (courtView.getImageMatrix().invert(inverse)) {
                inverse.mapPoints(point);
            }
            if (point[0] >= 0 && point[1] >= 0 && point[0] < mCourtBitmap.getWidth() && point[1] < mCourtBitmap.getHeight()) {
                sShootStatBuilder.updateShootPoint(mMatch, point);
                EventDashboardChooser.drawMarker(courtView, mCourtBitmap, point[0], point[1], true);
            } else {
                showSnackBar(AppResourceIds.event_dashboard_error_touch_on_invalid_court_point);
            }
            v.performClick();
        }
        return true;
    };

    /**
     * Null until initViewBinding has run in onCreate.
     */
    private BaseEventDashboardActivityBinding getViewBinding() {
        return mViewBinding != null ? (BaseEventDashboardActivityBinding) mViewBinding : null;
    }

    /**
     * True when a single-team dashboard (which overrides this) focuses the away team, whose data
     * then goes to the home views. Called only while mMatch is set.
     */
    protected boolean isAwayTeamFocused() {
        return false;
    }

    private StatType findShootStatType(String statTypeId) {
        if (statTypeId != null && CollectionUtils.isNotEmpty(mShootStatTypes)) {
            for (StatType statType : mShootStatTypes) {
                if (statTypeId.equals(statType.getId())) {
                    return statType;
                }
            }
        }
        return null;
    }

    private void clearCourt() {
        getViewBinding().courtImageView.setImageDrawable(new BitmapDrawable(getResources(), mCourtBitmap));
    }

    /**
     * The court drawable as a bitmap; a drawable that is not a bitmap is rendered at its own size.
     */
    private Bitmap createCourtBitmap() {
        Drawable drawable = ContextCompat.getDrawable(this, DrawableRes.nodpi_court_v2);
        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        int width = Math.max(1, drawable.getIntrinsicWidth());
        int height = Math.max(1, drawable.getIntrinsicHeight());
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        return bitmap;
    }

    private void setupToolbar() {
        Toolbar toolbar = initToolbar(IdRes.toolbar, mMatch != null ? mMatch.getDescription() : null);
        Drawable drawable = ContextCompat.getDrawable(this, DrawableRes.ic_back);
        DrawableCompat.setTint(drawable, ContextCompat.getColor(this, BrandColorRes.brand_palette_color_icons));
        toolbar.setNavigationIcon(drawable);
    }

    private void initListeners() {
        getViewBinding().homeTeamPlayersSwitchButton.setOnClickListener(mHomeTeamPlayersSwitchClickListener);
        ItemClickSupport.of(getViewBinding().homeTeamRosterView).setOnItemClickListener(this);
        getViewBinding().courtImageView.setOnTouchListener(mCourtTouchListener);
        getViewBinding().shotTypeGroup.setOnCheckedChangeListener(mShotTypeCheckedListener);
        getViewBinding().shotResultGroup.setOnCheckedChangeListener(mShotResultCheckedListener);
        getViewBinding().saveButton.setOnClickListener(mSaveClickListener);
        initListenersSub();
    }

    /**
     * Without a match the error dialog finishes the activity whichever way it is closed. Otherwise
     * the match is shown as passed in and fresh copies of it, its teams, their players and the
     * shoot stat types are requested.
     */
    private void loadData() {
        if (mMatch == null) {
            showErrorDialog(getString(AppResourceIds.common_error_message), new SimpleDialogFragment.SimpleDialogListener() {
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

        getViewBinding().loadingLayout.setVisibility(View.VISIBLE);
        bindMatch();
        setShootTypesEnabled(false);
        getViewBinding().homeTeamView.setTeam(null);
        getViewBinding().homeTeamScoreboardPointsView.setTeam(null, isAwayTeamFocused() ? mMatch.getAwayTeamPlaceholder() : mMatch.getHomeTeamPlaceholder());

        EventBus.post(NoteEvent.create(getClass(), mMatch.getId(), Endpoints.FROM_NETWORK));
        EventBus.post(EnabledEvent.create(getClass(), Endpoints.FROM_NETWORK));
        requestTeam(mMatch.getHomeTeam_id());
        requestTeam(mMatch.getAwayTeam_id());

        loadDataSub();
    }

    /**
     * The team and its players come back tagged with the team id; see onConsume(ValueTypedEvent)
     * and onConsume(ItemsBatchEvent).
     */
    private void requestTeam(String teamId) {
        if (!TextUtils.isEmpty(teamId)) {
            EventBus.post(ReplyTextEvent.create(teamId, teamId, Endpoints.FROM_NETWORK));
            EventBus.post(NameTextEvent.create(teamId, teamId, Endpoints.FROM_NETWORK));
        }
    }

    private void bindMatch() {
        getViewBinding().periodView.setPeriodAndOvertime(mMatch.getPeriod(), mMatch.isOvertime());
        refreshScoreboardPoints();
    }

    private void setShootTypesEnabled(boolean enabled) {
        for (int i = 0; i < getViewBinding().shotTypeGroup.getChildCount(); i++) {
            getViewBinding().shotTypeGroup.getChildAt(i).setEnabled(enabled);
        }
    }

    /**
     * A player from the side of the already picked player replaces it; a player from the other
     * side becomes the opposite player.
     */
    private void onRosterPlayerClicked(Player player, boolean home) {
        if (player == null) {
            return;
        }
        if (mSelectedPlayer != null && mSelectedPlayerHome != home) {
            updateOppositePlayer(player);
        } else {
            mSelectedPlayer = player;
            mSelectedPlayerHome = home;
            updatePlayer(player, home);
            if (getSupportActionBar() != null) {
                getSupportActionBar().setSubtitle(player.getDisplayName());
            }
        }
    }

    /**
     * Adds the points to the score of the team with the given id and stores the match. An id that
     * matches neither team is ignored.
     */
    private void updateScore(String teamId, int points) {
        if (TextUtils.isEmpty(teamId) || mMatch == null) {
            return;
        }
        if (teamId.equals(mMatch.getHomeTeam_id())) {
            mMatch.setHomeTeamScore(Math.max(0, mMatch.getHomeTeamScore() + points));
        } else if (teamId.equals(mMatch.getAwayTeam_id())) {
            mMatch.setAwayTeamScore(Math.max(0, mMatch.getAwayTeamScore() + points));
        } else {
            return;
        }
        saveMatch();
        refreshScoreboardPoints();
    }

    private void saveMatch() {
        EventBus.post(new ValueEvent(EVENT_OWNER_UPDATE_MATCH, mMatch));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The binding must exist before the toolbar and the listeners; the match must be read
        // before the toolbar title; the court bitmap must be taken before any spot is drawn.
        setContentView(getContentViewLayoutRes());
        bindRootView(IdRes.root);
        bindContentView(IdRes.container);
        initViewBinding(IdRes.root, getViewBindingClass());
        mMatch = getIntent().getParcelableExtra(EXTRA_MATCH);
        setupToolbar();
        mCourtBitmap = createCourtBitmap();
        clearCourt();
        initListeners();
    }

    /**
     * The requests go out once the presenter is attached, so that it hears them.
     */
    @Override
    public void onPresenterRequesterCreated() {
        super.onPresenterRequesterCreated();
        loadData();
    }

    @Override
    public void onBackPressed() {
        super.onSuperBackPressed();
    }

    @Override
    protected void onDestroy() {
        // The pending shot belongs to this screen only.
        sShootStatBuilder.clear();
        super.onDestroy();
    }

    @Override
    public void onPresenterRequesterAttached() {
        super.onPresenterRequesterAttached();
        mIsPresenterAvailable = requestPresenter(2);
    }

    @Override
    public void onPresenterRequesterDetached() {
        super.onPresenterRequesterDetached();
        mIsPresenterAvailable = false;
        releasePresenter(2);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Handles only OK picker results tagged for the home roster; everything else goes to super.
        if (PlayersPickerActivity.REQUEST_CODE_PICK_PLAYERS == requestCode && Activity.RESULT_OK == resultCode
                && data != null && EXTRA_TAG_HOME_PLAYERS.equals(data.getStringExtra(PlayersPickerActivity.EXTRA_TAG))) {
            ArrayList<Player> selectedPlayers = data.getParcelableArrayListExtra(PlayersPickerActivity.EXTRA_PLAYERS);
            getViewBinding().homeTeamRosterView.setPlayers(selectedPlayers, 0);
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Clicks on the home roster pick a home player, clicks on the away roster (teams-compare
     * dashboards) an away player. Clicks on other lists are left to the subclasses.
     */
    @Override
    public void onItemClicked(RecyclerView parent, int position, View v) {
        if (parent == null) {
            return;
        }
        if (R.id.activity_event_dashaboard_home_team_roster == parent.getId()) {
            onRosterPlayerClicked(((PlayersRtlRecyclerView) parent).getPlayerAt(position), true);
        } else if (IdRes.activity_event_dashaboard_away_team_roster == parent.getId()) {
            onRosterPlayerClicked(((PlayersRtlRecyclerView) parent).getPlayerAt(position), false);
        }
    }

    /**
     * Forgets the pending shot and resets its controls.
     */
    protected void clearLastStat() {
        mSelectedPlayer = null;
        // A group being cleared reports the button it unchecks, which rebuilds the shot: clear after.
        getViewBinding().shotTypeGroup.clearCheck();
        getViewBinding().shotResultGroup.clearCheck();
        sShootStatBuilder.clear();
        clearCourt();
        if (getSupportActionBar() != null) {
            getSupportActionBar().setSubtitle(null);
        }
    }

    protected abstract int getContentViewLayoutRes();

    protected abstract Class<? extends ViewBinding> getViewBindingClass();

    protected abstract void initListenersSub();

    /**
     * True when the subclass goes on from a stored shot with a stat of its own, and so hides the
     * loading layout and clears the last stat itself.
     */
    protected abstract boolean isChildActivityHandlingOwnStat();

    protected abstract void loadDataSub();

    /**
     * Offers the home team's players (the focused team's on a single-team dashboard, which
     * overrides this); the ones already on the roster start checked.
     */
    protected void onHomeTeamPlayersSwitchClick() {
        ArrayList<String> enabledIds = new ArrayList<>();
        List<Player> enabledPlayers = getViewBinding().homeTeamRosterView.getPlayers();
        if (CollectionUtils.isNotEmpty(enabledPlayers)) {
            for (Player enabledPlayer : enabledPlayers) {
                enabledIds.add(enabledPlayer.getId());
            }
        }
        ArrayList<Player> players = mHomeTeamPlayers != null ? new ArrayList<>(mHomeTeamPlayers) : new ArrayList<>();
        PlayersPickerActivity.startForResult(this, players, enabledIds, EXTRA_TAG_HOME_PLAYERS);
    }

    /**
     * End of the shot store. On success the shot keeps its stored id, a made shot scores, and
     * unless the subclass goes on with a stat of its own the loading layout is hidden and the
     * last stat cleared.
     */
    protected void onFirestoreUpdateShootStat(ValueHolderEvent event) {
        if (event.isSuccessful()) {
            Shot shot = (Shot) event.getValue();
            if (shot != null) {
                sShootStatBuilder.updateId(mMatch, shot.getId());
                if (shot.getMade() != null && shot.getMade()) {
                    updateScore(shot.getTeam_id(), shot.getPointsFromStatType());
                }
            }
            if (!isChildActivityHandlingOwnStat()) {
                getViewBinding().loadingLayout.setVisibility(View.GONE);
                clearLastStat();
            }
        } else {
            showFirestoreUpdateError();
        }
    }

    /**
     * Shows the home score (subclasses may show another) and then runs refreshScoreboardPointsSub.
     */
    protected void refreshScoreboardPoints() {
        int points = mMatch != null ? mMatch.getHomeTeamScore() : 0;
        getViewBinding().homeTeamScoreboardPointsView.setScore(points);
        refreshScoreboardPointsSub();
    }

    protected abstract void refreshScoreboardPointsSub();

    /**
     * Stores the pending shot once it has a player, a result and a shot type; otherwise a snackbar
     * names the first one missing. The period shown on the scoreboard is taken at this moment.
     */
    protected void saveLastStat() {
        Shot shot = sShootStatBuilder.get();
        if (shot == null || shot.getPlayer_id() == null) {
            showSnackBar(AppResourceIds.event_dashboard_error_last_stat_player_required);
            return;
        }
        if (shot.getMade() == null) {
            showSnackBar(AppResourceIds.event_dashboard_error_last_stat_shoot_result_required);
            return;
        }
        if (shot.getStatType_id() == null) {
            showSnackBar(AppResourceIds.event_dashboard_error_last_stat_shoot_type_required);
            return;
        }
        updateTimeRemaining(getViewBinding().periodView.getPeriod(), getViewBinding().periodView.isOvertime());
        getViewBinding().loadingLayout.setVisibility(View.VISIBLE);
        EventBus.post(new ValueEvent(EVENT_OWNER_UPDATE_SHOOT_STAT, sShootStatBuilder.get()));
    }

    /**
     * A failed store keeps the pending stat, so the user can try again.
     */
    protected void showFirestoreUpdateError() {
        getViewBinding().loadingLayout.setVisibility(View.GONE);
        showErrorDialog();
    }

    protected void updateOppositePlayer(Player oppositePlayer) {
        sShootStatBuilder.updateOppositePlayer(mMatch, oppositePlayer);
    }

    protected void updateOppositeTeam(Team oppositeTeam) {
        sShootStatBuilder.updateOppositeTeam(mMatch, oppositeTeam);
    }

    /**
     * @param home true for a player of the home team, whose stat then goes to the home team
     *             against the away team
     */
    protected void updatePlayer(Player player, boolean home) {
        sShootStatBuilder.updatePlayer(mMatch, mHomeTeam, mAwayTeam, player, home);
    }

    protected void updateShootResult(boolean isSuccessful) {
        sShootStatBuilder.updateShootResult(mMatch, isSuccessful);
    }

    protected void updateTeam(Team team) {
        sShootStatBuilder.updateTeam(mMatch, team);
    }

    protected void updateTimeRemaining(Integer period, boolean overtime) {
        sShootStatBuilder.updateTimeRemaining(mMatch, period, overtime);
    }

    /**
     * Players of a team, tagged with the team id.
     */
    @Produce
    public void onConsume(ItemsBatchEvent event) {
        if (mMatch == null) {
            return;
        }
        String homeTeamId = mMatch.getHomeTeam_id();
        String awayTeamId = mMatch.getAwayTeam_id();
        if (homeTeamId != null && event.isFor(homeTeamId)) {
            mHomeTeamPlayers = event.getBatch() != null ? event.getBatch() : new ArrayList<>();
        } else if (awayTeamId != null && event.isFor(awayTeamId)) {
            mAwayTeamPlayers = event.getBatch() != null ? event.getBatch() : new ArrayList<>();
        }
    }

    /**
     * A team, tagged with its id. The team shown in the home views also names the home scoreboard.
     */
    @Produce
    public void onConsume(ValueTypedEvent event) {
        if (mMatch == null) {
            return;
        }
        String homeTeamId = mMatch.getHomeTeam_id();
        String awayTeamId = mMatch.getAwayTeam_id();
        BaseModel item = event.getItem();
        if (item == null) {
            return;
        }
        if (homeTeamId != null && event.isFor(homeTeamId)) {
            mHomeTeam = (Team) item;
            if (!isAwayTeamFocused()) {
                getViewBinding().homeTeamView.setTeam(mHomeTeam);
                getViewBinding().homeTeamScoreboardPointsView.setTeam(mHomeTeam, mMatch.getHomeTeamPlaceholder());
            }
        } else if (awayTeamId != null && event.isFor(awayTeamId)) {
            mAwayTeam = (Team) item;
            if (isAwayTeamFocused()) {
                getViewBinding().homeTeamView.setTeam(mAwayTeam);
                getViewBinding().homeTeamScoreboardPointsView.setTeam(mAwayTeam, mMatch.getAwayTeamPlaceholder());
            }
        }
    }

    /**
     * The shoot stat types; they enable the shot type buttons.
     */
    @Produce
    public void onConsume(ItemListEvent event) {
        if (event.isFor(getClass()) && event.isSuccess()) {
            mShootStatTypes = event.getItems();
            setShootTypesEnabled(CollectionUtils.isNotEmpty(mShootStatTypes));
        }
    }

    /**
     * A fresh copy of the match replaces the one passed in. The loading layout shown while the
     * screen loads goes away with this reply, whatever its outcome.
     */
    @Produce
    public void onConsume(TypedBaseEvent event) {
        if (event.isFor(getClass())) {
            getViewBinding().loadingLayout.setVisibility(View.GONE);
            if (event.isSuccess()) {
                BaseModel item = event.getItem();
                if (item != null) {
                    mMatch = (Game) item;
                    bindMatch();
                }
            }
        }
    }

    /**
     * Results of the stores posted here, routed by owner.
     */
    @Produce
    public void onConsume(ValueHolderEvent event) {
        if (event.hasOwner(EVENT_OWNER_UPDATE_SHOOT_STAT)) {
            onFirestoreUpdateShootStat(event);
        } else if (event.hasOwner(EVENT_OWNER_UPDATE_MATCH)) {
            if (!event.isSuccessful()) {
                showFirestoreUpdateError();
            }
        }
    }

    /**
     * A score corrected on a scoreboard is stored with the match. The home scoreboard holds the
     * team of the home views.
     */
    @Produce
    public void onConsume(ScoreboardPointsView.ScoreChangeEvent event) {
        if (mMatch == null) {
            return;
        }
        boolean home;
        if (R.id.activity_event_dashaboard_home_team_score == event.getViewId()) {
            home = !isAwayTeamFocused();
        } else if (IdRes.activity_event_dashaboard_away_team_score == event.getViewId()) {
            home = false;
        } else {
            return;
        }
        if (home) {
            mMatch.setHomeTeamScore(event.getScore());
        } else {
            mMatch.setAwayTeamScore(event.getScore());
        }
        saveMatch();
    }

    /**
     * A period changed on the scoreboard is stored with the match; stats stored from now on carry
     * it.
     */
    @Produce
    public void onConsume(ScoreboardPeriodView.ScoreboardPeriodEvent event) {
        if (mMatch == null) {
            return;
        }
        mMatch.setPeriod(event.getPeriod2());
        mMatch.setOvertime(event.isOvertime());
        saveMatch();
    }

    /**
     * Views shared by every dashboard layout. Subclasses look up their own views in bindSub, which
     * runs after these.
     */
    public static abstract class BaseEventDashboardActivityBinding extends ViewBinding.BaseViewBinding {

        LoadingBouncyBasketballLayout loadingLayout;
        TeamItemView homeTeamView;
        PlayersRtlRecyclerView homeTeamRosterView;
        ScoreboardPointsView homeTeamScoreboardPointsView;
        ImageButton homeTeamPlayersSwitchButton;
        ScoreboardPeriodView periodView;
        ImageView courtImageView;
        RadioGroup shotTypeGroup;
        RadioGroup shotResultGroup;
        Button saveButton;

        public BaseEventDashboardActivityBinding(View rootView) {
            super(rootView);
        }

        @Override
        public void bind() {
            loadingLayout = ViewFinder.find(rootView, IdRes.loading_layout, LoadingBouncyBasketballLayout.class);
            homeTeamView = ViewFinder.find(rootView, R.id.activity_event_dashaboard_home_team, TeamItemView.class);
            homeTeamRosterView = ViewFinder.find(rootView, R.id.activity_event_dashaboard_home_team_roster, PlayersRtlRecyclerView.class);
            homeTeamScoreboardPointsView = ViewFinder.find(rootView, R.id.activity_event_dashaboard_home_team_score, ScoreboardPointsView.class);
            homeTeamPlayersSwitchButton = ViewFinder.find(rootView, R.id.activity_event_dashaboard_home_team_switch, ImageButton.class);
            periodView = ViewFinder.find(rootView, R.id.activity_event_dashaboard_period, ScoreboardPeriodView.class);
            courtImageView = ViewFinder.find(rootView, R.id.activity_event_dashaboard_court, ImageView.class);
            shotTypeGroup = ViewFinder.find(rootView, R.id.activity_event_dashaboard_shot_type_group, RadioGroup.class);
            shotResultGroup = ViewFinder.find(rootView, R.id.activity_event_dashaboard_shot_result_group, RadioGroup.class);
            saveButton = ViewFinder.find(rootView, R.id.activity_event_dashaboard_save_button, Button.class);
            bindSub();
        }

        public abstract void bindSub();
    }
}
