/*
 * Single-team event dashboard that pairs each saved shoot stat with an optional play stat chosen
 * from the focused team's play stat types. Picking a type in the plays list fills mPlayStatBuilder
 * and the preview item, and the update* overrides copy the same match context into that builder.
 * When the base activity reports a saved shoot stat, the play stat is posted, then a composite
 * stat built from both is posted, and each reply is routed back through onConsume by owner tag.
 * Stat types can also be created, edited or soft-deleted from here. The focused team is whichever
 * match side has the id in EXTRA_TEAM_ID.
 */
package com.dradetor.app;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.recyclerview.widget.RecyclerView;

import app.bootstrap.IdRes;
import app.bootstrap.StringRes;
import app.event.base.ValueEvent;
import app.event.base.ValueHolderEvent;
import app.model.Play;
import app.model.Player;
import app.model.Response;
import app.model.StatType;
import app.model.Team;
import app.stats.update.PlayStatUpdater;
import app.stats.update.StatBuilder;
import app.util.CollectionUtils;
import app.util.Logger;
import app.core.view.binding.ViewBinding;
import app.core.view.binding.ViewFinder;
import app.dialog.SimpleDialogFragment;

import com.dradetor.widget.CustomStatTypeItemView;
import com.dradetor.widget.CustomStatTypeItemView.ItemEditEvent;
import com.dradetor.widget.CustomStatTypeItemView.ItemOverflowEvent;
import com.dradetor.widget.CustomStatTypesRecyclerView;
import com.dradetor.widget.ItemClickSupport;
import com.pelvaren.core.events.EventBus;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * A single-team event dashboard. Play stats from the selected team are added to the dashboard.
 */
public abstract class BaseEventDashboardSingleTeamActivity extends BaseEventDashboardActivity
        implements ItemClickSupport.OnItemClickListener {

    /**
     * Extra ID for the selected team ID.
     */
    protected static final String EXTRA_TEAM_ID = "Extra.TeamId";

    /**
     * Owner tags used both when posting a ValueEvent and when onConsume routes the matching reply
     * to its handler.
     */
    private static final String EVENT_OWNER_DELETION_PLAY_STATTYPE = "Owner.Deletion.PlayStatType";
    private static final String EVENT_OWNER_UPDATE_COMPOSITE_STAT = "Owner.Update.CompositeStat";
    private static final String EVENT_OWNER_UPDATE_PLAY_STAT = "Owner.Update.PlayStat";

	private static final String LOG_TAG = Logger.getTag(BaseEventDashboardSingleTeamActivity.class);

    /**
     * Created on the first successful composite save, so it stays null until then.
     */
    private List<Play> mCompositeStats;
    /**
     * Created on the first successful play stat save; holds each saved Response in save order.
     */
    private List<Response> mPlayStats;
    /**
     * Builds the pending play stat from the selected type and the context passed to the update*
     * overrides; clearLastStat resets it.
     */
    private PlayStatUpdater mPlayStatBuilder = new PlayStatUpdater();

	/**
	 * Passing null as the stat type opens the admin screen to create a new type for the focused
	 * team; the result comes back in onActivityResult.
	 */
	private View.OnClickListener mPlayAddButtonClickListener = v -> StatTypeAdminActivity.startForResult(this, null, isHomeTeamFocused() ? mHomeTeam.getId() : mAwayTeam.getId());

	/**
	 * The view binding of this activity.
	 *
	 * @return the view binding, or null if it is not initialized
	 */
	private EventDashboardSingleTeamActivityBinding getViewBinding() {
		// Callers in this class dereference the result without a null check, so they must only run
		// after the binding has been initialized.
		return mViewBinding != null ? (EventDashboardSingleTeamActivityBinding) mViewBinding : null;
	}

	/**
	 * Last step of the save chain: on success the composite is kept, the loading layout is hidden
	 * and the selection is cleared for the next play; on failure the selection is kept.
	 */
	private void onFirestoreUpdateCompositeStat(ValueHolderEvent event) {
	    if (event.isSuccessful()) {
	        Play stat = (Play) event.getValue();
	        if (mCompositeStats == null) {
	            mCompositeStats = new ArrayList<>();
            }
            mCompositeStats.add(stat);
            // hide the loading layout and clear the last stat
            getViewBinding().loadingLayout.setVisibility(View.GONE);
            clearLastStat();
        } else {
	        showFirestoreUpdateError();
        }
    }

    /**
     * Second step of the save chain, run after the play stat itself has been stored.
     */
    private void onFirestoreUpdatePlayStat(ValueHolderEvent event) {
        if (event.isSuccessful()) {
            Response response = (Response) event.getValue();
            // attach the stored id to the play stat
            mPlayStatBuilder.updateId(mMatch, response.getId());
            if (mPlayStats == null) {
                mPlayStats = new ArrayList<>();
            }
            mPlayStats.add(response);

            // create a composite stat
            StatBuilder statBuilder = new StatBuilder(mMatch)
                    .mainStat(sShootStatBuilder.get())
                    .secondaryStat(response);
            EventBus.post(new ValueEvent(EVENT_OWNER_UPDATE_COMPOSITE_STAT, statBuilder.build()));
        } else {
            // On failure no composite is posted and the selected play stat is not cleared.
            showFirestoreUpdateError();
        }
    }

    /**
     * Handles the reply to a stat type deletion; the loading layout shown before posting is hidden
     * whether or not the deletion succeeded.
     */
    private void onFirestoreUpdatePlayStatType(ValueHolderEvent event) {
        getViewBinding().loadingLayout.setVisibility(View.GONE);
        if (!event.isSuccessful()) {
			showErrorDialog();
			return;
        }
        StatType updatedStatType = (StatType) event.getValue();
        getViewBinding().playsRecyclerView.removeStatType(updatedStatType);
        // disable the play stat if it is set to the deleted stat type
        if (updatedStatType.getId().equals(mPlayStatBuilder.get().getStatType_id())) {
            mPlayStatBuilder.updateStatType(mMatch, null);
            getViewBinding().lastPlayStat.bindStatType(null);
        }
    }

    private void updatePlayStatType(StatType statType) {
        mPlayStatBuilder.updateStatType(mMatch, statType);
    }
    
    /**
     * Resets the base state first, then this class's builder and preview item.
     */
    @Override
    protected void clearLastStat() {
        super.clearLastStat();
        mPlayStatBuilder.clear();
        getViewBinding().lastPlayStat.bindStatType(null);
    }

	@Override
	protected Class<? extends ViewBinding> getViewBindingClass() {
		return EventDashboardSingleTeamActivityBinding.class;
	}

	@Override
	protected void initListenersSub() {
		// Clicks on the plays list arrive in onItemClicked below.
		ItemClickSupport.of(getViewBinding().playsRecyclerView).setOnItemClickListener(this);
		getViewBinding().playsAddButton.setOnClickListener(mPlayAddButtonClickListener);
	}

	protected boolean isAwayTeamFocused() {
		// getStringExtra returns null when the extra is absent, so the intent must carry
		// EXTRA_TEAM_ID or the equals call throws.
		String extraTeamId = getIntent().getStringExtra(EXTRA_TEAM_ID);
		return extraTeamId.equals(mMatch.getAwayTeam_id());
	}

	@Override
    protected boolean isChildActivityHandlingOwnStat() {
	    // True while a play stat type is shown in the preview item.
	    return !getViewBinding().lastPlayStat.isEmpty();
    }
    
    protected boolean isHomeTeamFocused() {
	    // Same precondition as isAwayTeamFocused: EXTRA_TEAM_ID must be present in the intent.
	    String extraTeamId = getIntent().getStringExtra(EXTRA_TEAM_ID);
		return extraTeamId.equals(mMatch.getHomeTeam_id());
	}

	@Override
	protected void loadDataSub() {
		// The preview item shows no overflow action, unlike the list entries.
		getViewBinding().lastPlayStat.setOverflowEnabled(false);
		// display stat types from the selected team
		getViewBinding().playsRecyclerView.setFilter(isHomeTeamFocused() ? mMatch.getHomeTeam_id() : mMatch.getAwayTeam_id(), "PLAY");
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only an OK result with data holding a StatType extra adds the type to the list; any
		// other request code goes to super.
		if (StatTypeAdminActivity.REQUEST_CODE_STAT_TYPE_CREATE_OR_UPDATE == requestCode) {
			// a stat type was created or updated
			if (Activity.RESULT_OK == resultCode && data != null && data.getParcelableExtra("Extra.StatType") != null) {
				StatType statType = data.getParcelableExtra("Extra.StatType");
				// update the adapter for the plays list
				getViewBinding().playsRecyclerView.addStatType(statType);
			}
		} else {
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
    public void onConsume(ValueHolderEvent event) {
        // Super handles the event first; owners not listed here are ignored by this class.
        super.onConsume(event);
        if (event.hasOwner(EVENT_OWNER_DELETION_PLAY_STATTYPE)) {
            onFirestoreUpdatePlayStatType(event);
        } else if (event.hasOwner(EVENT_OWNER_UPDATE_PLAY_STAT)) {
            onFirestoreUpdatePlayStat(event);
        } else if (event.hasOwner(EVENT_OWNER_UPDATE_COMPOSITE_STAT)) {
            onFirestoreUpdateCompositeStat(event);
        }
    }
    
    @Override
    protected void onFirestoreUpdateShootStat(ValueHolderEvent event) {
        super.onFirestoreUpdateShootStat(event);
        if (event.isSuccessful()) {
            // store the play stat if one was selected
            if (!getViewBinding().lastPlayStat.isEmpty()) {
                EventBus.post(new ValueEvent(EVENT_OWNER_UPDATE_PLAY_STAT, mPlayStatBuilder.get()));
            } else {
                clearLastStat();
            }
        }
    }

	@Override
	protected void onHomeTeamPlayersSwitchClick() {
		// Ids of players already on the roster view are passed as disabled, so the picker cannot
		// offer them again.
		ArrayList<String> disabledIds = new ArrayList<>();
		List<Player> enabledPlayers = getViewBinding().homeTeamRosterView.getPlayers();
		if (CollectionUtils.isNotEmpty(enabledPlayers)) {
			for (Player enabledPlayer : enabledPlayers) {
				disabledIds.add(enabledPlayer.getId());
			}
		}
		// The cast requires the focused team's player list to be an ArrayList at runtime; the home
		// tag is used whichever side is focused.
		PlayersPickerActivity.startForResult(this, (ArrayList<Player>) (isHomeTeamFocused() ? mHomeTeamPlayers : mAwayTeamPlayers), disabledIds, "Tag.Home.Players");
	}

	@Override
	public void onItemClicked(RecyclerView parent, int position, View v) {
		// Super runs first; the parent id check ignores clicks from any other list.
		super.onItemClicked(parent, position, v);
		if (parent != null && IdRes.activity_event_dashboard_plays_recycler == parent.getId()) {
			// a play stat type was clicked, select it as the last play stat
			StatType statType = ((CustomStatTypesRecyclerView) parent).getStatType(position);
			updatePlayStatType(statType);
			getViewBinding().lastPlayStat.bindStatType(statType);
		}
	}

	/**
	 * Empty hook; subclasses may add scoreboard work.
	 */
	@Override
	protected void refreshScoreboardPointsSub() {
	}

	@Override
	protected void refreshScoreboardPoints() {
		int points = 0;
		if (mMatch != null) {
			points = isHomeTeamFocused() ? mMatch.getHomeTeamScore() : mMatch.getAwayTeamScore();
		}
		getViewBinding().homeTeamScoreboardPointsView.setScore(points);
		refreshScoreboardPointsSub();
	}
    
    @Override
    protected void saveLastStat() {
        super.saveLastStat();

    }

	@Override
	protected void updateOppositePlayer(Player oppositePlayer) {
		super.updateOppositePlayer(oppositePlayer);
		mPlayStatBuilder.updateOppositePlayer(mMatch, oppositePlayer);
	}

	@Override
	protected void updateOppositeTeam(Team oppositeTeam) {
		super.updateOppositeTeam(oppositeTeam);
		mPlayStatBuilder.updateOppositeTeam(mMatch, oppositeTeam);
	}

	@Override
	protected void updatePlayer(Player player, boolean home) {
		// The home argument is ignored and replaced by whether the home team is focused.
		super.updatePlayer(player, isHomeTeamFocused());
		mPlayStatBuilder.updatePlayer(mMatch, mHomeTeam, mAwayTeam, player, isHomeTeamFocused());
	}

	@Override
    protected void updateShootResult(boolean isSuccessful) {
        super.updateShootResult(isSuccessful);
        mPlayStatBuilder.updatePlayResult(mMatch, isSuccessful);
    }
    
    @Override
	protected void updateTeam(Team team) {
		super.updateTeam(team);
		mPlayStatBuilder.updateTeam(mMatch, team);
	}

	@Override
    protected void updateTimeRemaining(Integer timeRemaining, boolean relative) {
        super.updateTimeRemaining(timeRemaining, relative);
        mPlayStatBuilder.updateTimeRemaining(mMatch, timeRemaining, relative);
    }

	/**
	 * Opens the admin screen for the item's existing stat type under the focused team.
	 */
	public void onConsume(ItemOverflowEvent event) {
		// open the editor for the selected stat type
		StatTypeAdminActivity.startForResult(this, event.getStatType(), isHomeTeamFocused() ? mHomeTeam.getId() : mAwayTeam.getId());
	}

	/**
	 * This event deletes a stat type: after confirmation the type gets a deletion date, the
	 * loading layout is shown and the change is posted; the reply reaches
	 * onFirestoreUpdatePlayStatType.
	 */
	public void onConsume(ItemEditEvent event) {
		// confirm the deletion first before making the changes
		showDialog(StringRes.stat_type_delete_confirmation_title, StringRes.stat_type_delete_confirmation_message, StringRes.common_ok, StringRes.common_cancel, new SimpleDialogFragment.EmptySimpleDialogListener() {
			@Override public void onPositiveButtonClick(DialogInterface dialog) {
				super.onPositiveButtonClick(dialog);
				StatType statType = event.getStatType();
				// Marks the type as deleted by setting a date on the event's object rather than
				// removing it.
				statType.setDeletionDate(new Date());

				// show the loading layout
				getViewBinding().loadingLayout.setVisibility(View.VISIBLE);

				// publish the update
				EventBus.post(new ValueEvent(EVENT_OWNER_DELETION_PLAY_STATTYPE, statType));
			}
		});
	}

	/**
	 * Activity binding.
	 */
	public static final class EventDashboardSingleTeamActivityBinding extends BaseEventDashboardActivityBinding {

		CustomStatTypesRecyclerView playsRecyclerView;
		AppCompatImageButton playsAddButton;
		CustomStatTypeItemView lastPlayStat;

		public EventDashboardSingleTeamActivityBinding(View rootView) {
			super(rootView);
		}

		@Override
		public void bindSub() {
			// Looks up the plays list, its add button and the preview item used for the selected
			// play stat type.
			playsRecyclerView = ViewFinder.find(rootView, IdRes.activity_event_dashboard_plays_recycler, CustomStatTypesRecyclerView.class);
			playsAddButton = ViewFinder.find(rootView, IdRes.activity_event_dashboard_plays_add_button, AppCompatImageButton.class);
			lastPlayStat = ViewFinder.find(rootView, IdRes.activity_event_dashaboard_last_stat_play, CustomStatTypeItemView.class);
		}
	}
}
