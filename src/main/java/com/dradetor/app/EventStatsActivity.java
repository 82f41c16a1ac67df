/*
 * Shows one match's header and per-player stat list, and fetches and changes them entirely through
 * event-bus round trips. The match arrives in the launch intent. loadData posts lookup events
 * keyed by both team ids and the match id, and the onConsume handlers fill the team, player,
 * stat-type and stat fields as answers tagged for this class come back. Those fields are shared
 * state for two later actions: removing a made shot lowers the stored score, and the export menu
 * item combines the fields into CSV files that are shared once the export event returns. A loading
 * overlay covers each request until its answer arrives.
 */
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

import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.bootstrap.AppResourceIds;
import app.bootstrap.BrandColorRes;
import app.bootstrap.ChartChooserDialog;
import app.bootstrap.Dimens;
import app.bootstrap.DrawableRes;
import app.bootstrap.Endpoints;
import app.bootstrap.IdRes;
import app.bootstrap.LayoutRes;
import app.bootstrap.MenuRes;
import app.activity.BaseActivity;
import app.event.CaptionListEvent;
import app.event.GenericValueEvent;
import app.event.ItemsBatchEvent;
import app.event.NoteEvent;
import app.event.MessageEvent;
import app.event.ModelEvent;
import app.event.NameTextEvent;
import app.event.PendingEvent;
import app.event.RecordListEvent;
import app.event.ReplyTextEvent;
import app.event.TextListEvent;
import app.event.TitledEvent;
import app.event.TypedBaseEvent;
import app.event.ValueTypedEvent;
import app.event.base.ValueEvent;
import app.event.base.ValueHolderEvent;
import app.event.ui.ModelViewEvent;
import app.model.BaseModel;
import app.model.Game;
import app.model.GameStat;
import app.model.Player;
import app.model.Shot;
import app.model.StatType;
import app.model.Team;
import app.util.CollectionUtils;
import app.util.CsvExport;
import app.util.IntentUtils;
import app.util.KeyboardUtils;
import app.util.Logger;
import app.core.view.binding.ViewBinding;
import app.core.view.binding.ViewFinder;
import app.dialog.SimpleDialogFragment;

import com.dradetor.widget.ItemClickSupport;
import com.dradetor.widget.LoadingBouncyBasketballLayout;
import com.dradetor.widget.MatchItemView;
import com.dradetor.widget.StatsRecyclerView;
import com.pelvaren.core.events.EventBus;
import com.pelvaren.core.events.bus.annotation.Produce;
import com.pelvaren.core.widget.AdvancedToolbar;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class EventStatsActivity extends BaseActivity implements ItemClickSupport.OnItemClickListener {
    private static final String EXTRA_MATCH = "Extra.Match";
    private final static String LOG_TAG = Logger.getTag(EventStatsActivity.class);

    /**
     * Both teams are filled from ValueTypedEvent answers and stay null until then. updateScore and
     * the CSV export read them.
     */
    private Team mHomeTeam;
    private Team mAwayTeam;
    private Game mMatch;
    /**
     * Player lists per team, taken from ItemsBatchEvent. A missing batch is stored as an empty
     * list rather than null.
     */
    private List<Player> mHomeTeamPlayers;
    private List<Player> mAwayTeamPlayers;
    /**
     * Stat definitions and recorded stats, kept for the CSV export. Whether mStats is empty also
     * decides whether a player-stats file is written.
     */
    private List<StatType> mStatTypes;
    private List<GameStat> mStats;

    /**
     * Casts the binding that initViewBinding created. It returns null before that, so callers must
     * run after onCreate has bound it.
     */
    private EventStatsActivityBinding getViewBinding() {
        if (mViewBinding != null) {
            return (EventStatsActivityBinding)mViewBinding;
        }

        return null;
    }

    /**
     * Binds the header at once from the intent's match. It then posts two lookups for each team id
     * that is not null, using the id as both arguments, and one match-id lookup for this class.
     * The loading state it sets is cleared when the TextListEvent arrives.
     */
    private void loadData() {
        if (mMatch != null) {
            getViewBinding().matchView.bindMatch(mMatch);

            if (mMatch.getHomeTeam_id() != null) {
                EventBus.post(ReplyTextEvent.create(mMatch.getHomeTeam_id(), mMatch.getHomeTeam_id(), Endpoints.FROM_NETWORK));
                EventBus.post(NameTextEvent.create(mMatch.getHomeTeam_id(), mMatch.getHomeTeam_id(), Endpoints.FROM_NETWORK));
            }

            if (mMatch.getAwayTeam_id() != null) {
                EventBus.post(ReplyTextEvent.create(mMatch.getAwayTeam_id(), mMatch.getAwayTeam_id(), Endpoints.FROM_NETWORK));
                EventBus.post(NameTextEvent.create(mMatch.getAwayTeam_id(), mMatch.getAwayTeam_id(), Endpoints.FROM_NETWORK));
            }

            KeyboardUtils.setLoading(getViewBinding().rootView, true);

            EventBus.post(TitledEvent.create(EventStatsActivity.class, mMatch.getId(), Endpoints.FROM_NETWORK));
        } else {
            // Without a match there is nothing to show, so every way out of the error dialog
            // closes the activity: either button or cancelling.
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
        }
    }

    /**
     * Asks again for the match by its id. A null match makes this a no-op.
     */
    private void reloadMatch() {
        if (mMatch == null) {
            return;
        }

        EventBus.post(NoteEvent.create(EventStatsActivity.class, mMatch.getId(), Endpoints.FROM_NETWORK));
    }

    private void setupToolbar() {
        // Stores the toolbar in the binding, because bind() does not look it up. This is why
        // onCreate must create the binding before calling here.
        getViewBinding().toolbar = (AdvancedToolbar) initToolbar(IdRes.toolbar);
        getViewBinding().toolbar.setBackgroundColor(ContextCompat.getColor(this, android.R.color.transparent));
        getViewBinding().toolbar.setDisplayShowCenterTitleEnabled(true);
        getViewBinding().toolbar.setCenterTitleTextSize(getResources().getDimensionPixelSize(Dimens.font_larger));
        getViewBinding().toolbar.setCenterTitleTextColor(ContextCompat.getColor(this, android.R.color.white));
        getViewBinding().toolbar.setHasOptionsMenu(false);
        getViewBinding().toolbar.setHasNavigationMenu(true);
        Drawable drawable = ContextCompat.getDrawable(this, DrawableRes.ic_back);
        DrawableCompat.setTint(
                drawable,
                ContextCompat.getColor(this, BrandColorRes.brand_palette_color_icons)
        );
        getViewBinding().toolbar.setNavigationIcon(drawable);
        getViewBinding().toolbar.build();
    }

    /**
     * Starts the screen with the match as a parcelable extra under EXTRA_MATCH, the key that
     * onCreate reads.
     */
    public static void start(Activity activity, Game game) {
        Intent intent = new Intent(activity, EventStatsActivity.class);
        intent.putExtra(EXTRA_MATCH, game);
        ContextCompat.startActivity(activity, intent, null);
    }

    /**
     * Adds points (negative to subtract) to whichever team's score matches teamId, then posts the
     * changed match for this class. A sum below zero is dropped: a home score of 2 with points -3
     * gives -1, so the score stays 2 and nothing is posted. An empty id, or one matching neither
     * team, changes nothing.
     */
    private void updateScore(final String teamId, final int points) {
        if (TextUtils.isEmpty(teamId)) {
            return;
        }

        if (teamId.equals(mHomeTeam.getId())) {
            int score = mMatch.getHomeTeamScore() + points;
            if (score >= 0) {
                mMatch.setHomeTeamScore(score);

                EventBus.post(new ValueEvent(EventStatsActivity.class, mMatch));
            }
        } else if (teamId.equals(mAwayTeam.getId())) {
            int score = mMatch.getAwayTeamScore() + points;
            if (score >= 0) {
                mMatch.setAwayTeamScore(score);

                EventBus.post(new ValueEvent(EventStatsActivity.class, mMatch));
            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onSuperBackPressed();
    }

    @Produce
    public void onConsume(ItemsBatchEvent itemsBatchEvent) {
        // Routes a player batch to home or away by team id. A batch for any other team is ignored.
        if (itemsBatchEvent.isForTeam(mMatch.getHomeTeam_id())) {
            List<Player> items = itemsBatchEvent.getBatch();
            if (items == null) {
                items = new ArrayList<>();
            }

            mHomeTeamPlayers = items;
        } else if (itemsBatchEvent.isForTeam(mMatch.getAwayTeam_id())) {
            List<Player> items = itemsBatchEvent.getBatch();
            if (items == null) {
                items = new ArrayList<>();
            }

            mAwayTeamPlayers = items;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.activity_event_stats);

        bindRootView(IdRes.root);
        bindContentView(IdRes.container);
        // The binding must exist before setupToolbar and initListeners run, because both go
        // through getViewBinding().
        initViewBinding(IdRes.root, EventStatsActivityBinding.class);

        setupToolbar();
        initListeners();

        // Read before loadData, which treats a null match as an error.
        mMatch = getIntent().getParcelableExtra(EXTRA_MATCH);

        loadData();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(MenuRes.event_stats, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (IdRes.action_stats_charts == id) {
            ChartChooserDialog.showChartChooser(this, mMatch);
            return true;
        } else if (IdRes.action_export == id) {
            // The loading overlay is hidden again when the CaptionListEvent arrives.
            getViewBinding().loadingLayout.setVisibility(View.VISIBLE);

            // Posts a request keyed by this class and the match id. Nothing more happens here; the
            // CSV files are written only later, in the CaptionListEvent handler.
            MessageEvent event = MessageEvent.create(EventStatsActivity.class, mMatch.getId(), Endpoints.FROM_NETWORK);
            EventBus.post(event);
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPresenterRequesterAttached() {
        super.onPresenterRequesterAttached();

        // Availability follows whatever requestPresenter returns. On detach, the same argument is
        // passed to releasePresenter.
        mIsPresenterAvailable = requestPresenter(2);
    }

    @Override
    public void onPresenterRequesterCreated() {
        super.onPresenterRequesterCreated();

        // Posted once the presenter requester exists, tagged with this class.
        EventBus.post(PendingEvent.create(EventStatsActivity.class, Endpoints.FROM_NETWORK));
    }

    @Override
    public void onPresenterRequesterDetached() {
        super.onPresenterRequesterDetached();

        mIsPresenterAvailable = false;

        releasePresenter(2);
    }

    @Produce
    public void onConsume(ValueTypedEvent valueTypedEvent) {
        // The item is cast to Team, so answers for these ids must carry teams. A null item keeps
        // the previous value.
        if (valueTypedEvent.isForTeam(mMatch.getHomeTeam_id())) {
            BaseModel result = valueTypedEvent.getItem();
            if (result != null) {
                mHomeTeam = (Team) result;
            }
        } else if (valueTypedEvent.isForTeam(mMatch.getAwayTeam_id())) {
            BaseModel result = valueTypedEvent.getItem();
            if (result != null) {
                mAwayTeam = (Team) result;
            }
        }
    }

    @Produce
    public void onConsume(RecordListEvent recordListEvent) {
        // Only successful answers tagged for this class replace the stat types. Failures leave the
        // old list in place.
        if (recordListEvent.isFor(EventStatsActivity.class) && recordListEvent.isSuccess()) {
            mStatTypes = recordListEvent.getItems();
        }
    }

    @Produce
    public void onConsume(TextListEvent itemListEvent) {
        // Keeps the stats for export, shows them in the list, and removes the loading state set in
        // loadData.
        if (itemListEvent.isFor(EventStatsActivity.class) && itemListEvent.isSuccess()) {
            mStats = itemListEvent.getItems();
            getViewBinding().recyclerView.setStats(itemListEvent.getItems());

            KeyboardUtils.setLoading(getViewBinding().rootView, false);
        }
    }

    @Produce
    public void onConsume(ModelViewEvent viewEvent) {
        // Forwards the model of any view event, without checking its target, as a
        // GenericValueEvent tagged with this class.
        EventBus.post(new GenericValueEvent(EventStatsActivity.class, viewEvent.getModel()));
    }

    @Produce
    public void onConsume(ModelEvent modelEvent) {
        // Result of removing a stat. On success the row is removed and a made shot also lowers its
        // team's score. On failure an error dialog is shown and the list stays as it was.
        if (modelEvent.isFor(EventStatsActivity.class)) {
            if (modelEvent.isSuccess()) {
                GameStat stat = modelEvent.getModel();
                getViewBinding().recyclerView.removeStat(stat);

                // A removed made shot takes its points back from the score
                if (stat != null && stat instanceof Shot) {
                    Shot shot = (Shot) stat;
                    if (shot.getMade() != null && shot.getMade()) {
                        // Negated so the score drops. For example, a made shot whose stat type
                        // gives 3 points passes -3 to updateScore.
                        int points = -shot.getPointsFromStatType();
                        updateScore(stat.getTeam_id(), points);
                    }
                }
            } else {
                showErrorDialog();
            }
        }
    }

    @Produce
    public void onConsume(ValueHolderEvent publishEvent) {
       // A successful answer tagged for this class triggers a fresh fetch of the match.
       if (publishEvent.isFor(EventStatsActivity.class)) {
           if (publishEvent.isSuccess()) {
               reloadMatch();
           }
        }
    }

    @Produce
    public void onConsume(TypedBaseEvent processEvent) {
        // Replaces the held match with the returned Game and redraws the header. A null item keeps
        // the old match.
        if (processEvent.isFor(EventStatsActivity.class) && processEvent.isSuccess()) {
            BaseModel result = processEvent.getItem();
            if (result != null) {
                mMatch = (Game) result;

                getViewBinding().matchView.bindMatch(mMatch);
            }
        }
    }

    @Produce
    public void onConsume(CaptionListEvent exportCollectionEvent) {
        if (exportCollectionEvent.isFor(EventStatsActivity.class)) {
            if (exportCollectionEvent.isSuccess()) {
                // Holds up to two files. Player stats are written only when stats were loaded, and
                // composite stats only when the event carries items. The list may end up empty and
                // is still passed to shareFiles.
                List<File> files = new ArrayList<>();

                if (CollectionUtils.isNotEmpty(mStats)) {
                    File file = CsvExport.exportPlayerStats(
                            EventStatsActivity.this,
                            mMatch,
                            mHomeTeam,
                            mAwayTeam,
                            mHomeTeamPlayers,
                            mAwayTeamPlayers,
                            mStats,
                            mStatTypes
                    );

                    files.add(file);
                }

                List collection = exportCollectionEvent.getItems();
                if (CollectionUtils.isNotEmpty(collection)) {
                    File file = CsvExport.exportCompositeStats(
                            EventStatsActivity.this,
                            mMatch,
                            mHomeTeam,
                            mAwayTeam,
                            collection
                    );

                    files.add(file);
                }

                // The share label is built from the match and both teams.
                IntentUtils.shareFiles(EventStatsActivity.this, files, CsvExport.buildScoreLabel(mMatch, mHomeTeam, mAwayTeam));

                // The overlay is hidden on success here and on failure below.
                getViewBinding().loadingLayout.setVisibility(View.GONE);
            } else {
                getViewBinding().loadingLayout.setVisibility(View.GONE);
                showErrorDialog();
            }
        }
    }

    @Override
    public void onItemClicked(RecyclerView parent, int position, View view) {

    }

    /**
     * View holder for this screen. The toolbar is left out of bind() and is assigned by
     * setupToolbar instead.
     */
    public static final class EventStatsActivityBinding extends ViewBinding.BaseViewBinding {
        AdvancedToolbar toolbar;
        MatchItemView matchView;
        StatsRecyclerView recyclerView;
        LoadingBouncyBasketballLayout loadingLayout;

        public EventStatsActivityBinding(View rootView) {
            super(rootView);
        }

        @Override
        public void bind() {
            matchView = ViewFinder.find(rootView, IdRes.activity_event_stats_header, MatchItemView.class);
            recyclerView = ViewFinder.find(rootView, IdRes.activity_event_stats_recycler, StatsRecyclerView.class);
            loadingLayout = ViewFinder.find(rootView, IdRes.loading_layout, LoadingBouncyBasketballLayout.class);
        }
    }

    private void initListeners() { }
}
