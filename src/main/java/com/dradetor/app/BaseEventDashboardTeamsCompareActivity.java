/*
 * Dashboard variant that shows the away team next to the home team: its team view, roster and
 * score. The away roster switch opens PlayersPickerActivity with the away players, marking those
 * already shown as disabled; a successful result with the away tag fills the away roster. The away
 * team view and scoreboard show a placeholder while the match has no away team, and are filled
 * when a ValueTypedEvent for the away team id arrives. The away score is refreshed through
 * refreshScoreboardPointsSub.
 */
package com.dradetor.app;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageButton;

import app.bootstrap.IdRes;
import app.event.ValueTypedEvent;
import app.model.Player;
import app.util.CollectionUtils;
import app.util.Logger;
import app.core.view.binding.ViewBinding;
import app.core.view.binding.ViewFinder;

import com.dradetor.widget.ItemClickSupport;
import com.dradetor.widget.PlayersRtlRecyclerView;
import com.dradetor.widget.ScoreboardPointsView;
import com.dradetor.widget.TeamItemView;

import java.util.ArrayList;
import java.util.List;

/**
 * An event dashboard showing both teams. Both rosters and scores are displayed.
 */
public abstract class BaseEventDashboardTeamsCompareActivity extends BaseEventDashboardActivity
        implements ItemClickSupport.OnItemClickListener {

    /**
     * Tag sent with the picker request and checked again in onActivityResult to tell away results
     * from other ones.
     */
    private static final String EXTRA_TAG_AWAY_PLAYERS = "Tag.Away.Players";

	private static final String LOG_TAG = Logger.getTag(BaseEventDashboardTeamsCompareActivity.class);

	/**
	 * Players already on the away roster are passed as disabled ids; the cast needs
	 * mAwayTeamPlayers to be an ArrayList at runtime.
	 */
	private View.OnClickListener mAwayTeamPlayersSwitchClickListener = v -> {
		ArrayList<String> disabledIds = new ArrayList<>();
		List<Player> enabledPlayers = getViewBinding().awayTeamRosterView.getPlayers();
		if (CollectionUtils.isNotEmpty(enabledPlayers)) {
			for (Player enabledPlayer : enabledPlayers) {
				disabledIds.add(enabledPlayer.getId());
			}
		}
		PlayersPickerActivity.startForResult(this, (ArrayList<Player>) mAwayTeamPlayers, disabledIds, EXTRA_TAG_AWAY_PLAYERS);
	};

	/**
	 * The view binding of this activity.
	 *
	 * @return the view binding, or null if it is not initialized
	 */
	private EventDashboardActivityBinding getViewBinding() {
		// Returns null before the binding exists; callers here use it without a null check.
		return mViewBinding != null ? (EventDashboardActivityBinding) mViewBinding : null;
	}

	@Override
	protected Class<? extends ViewBinding> getViewBindingClass() {
		return EventDashboardActivityBinding.class;
	}

	@Override
	protected void initListenersSub() {
        // Clicks on away roster entries go to onItemClicked, which this class inherits.
        ItemClickSupport.of(getViewBinding().awayTeamRosterView).setOnItemClickListener(this);
		getViewBinding().awayTeamPlayersSwitchButton.setOnClickListener(mAwayTeamPlayersSwitchClickListener);
	}

	@Override
    protected boolean isChildActivityHandlingOwnStat() {
	    // This dashboard never handles its own stat.
	    return false;
    }
    
    @Override
	protected void loadDataSub() {
		// With an away team set nothing happens here; onConsume fills the views once that team
		// arrives.
		if (mMatch != null && mMatch.getAwayTeam_id() == null) {
			// away team is not selected, display the placeholder of the away team
			getViewBinding().awayTeamView.setTeam(null);
			getViewBinding().awayTeamScoreboardPointsView.setTeam(null, mMatch.getAwayTeamPlaceholder());
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only a successful result carrying the away tag is handled; data must be non-null then,
		// since it is read without a check, and every other result goes to super.
		if (100 == requestCode && Activity.RESULT_OK == resultCode && EXTRA_TAG_AWAY_PLAYERS.equals(data.getStringExtra("Extra.Tag"))) {
			// selected players were chosen. Display them on the screen
			ArrayList<Player> selectedPlayers = data.getParcelableArrayListExtra("Extra.Players");
            getViewBinding().awayTeamRosterView.setPlayers(selectedPlayers, 1);
		} else {
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	public void onConsume(ValueTypedEvent event) {
		super.onConsume(event);
		if (event.isFor(mMatch.getAwayTeam_id())) {
			// away team loaded, display it
			getViewBinding().awayTeamView.setTeam(mAwayTeam);
			getViewBinding().awayTeamScoreboardPointsView.setTeam(mAwayTeam, mMatch.getAwayTeamPlaceholder());
		}
	}

	/**
	 * These four presenter callbacks only delegate to super.
	 */
	@Override
	public void onPresenterRequesterAttached() {
		super.onPresenterRequesterAttached();
	}

	@Override
	public void onPresenterRequesterCreated() {
		super.onPresenterRequesterCreated();
	}

	@Override
	public void onPresenterRequesterDetached() {
		super.onPresenterRequesterDetached();
	}

	@Override public void onPresenterRequesterResumed() {
		super.onPresenterRequesterResumed();
	}

	@Override
	protected void refreshScoreboardPointsSub() {
		// Shows the away team's score, or 0 when there is no match.
		int points = mMatch != null ? mMatch.getAwayTeamScore() : 0;
		getViewBinding().awayTeamScoreboardPointsView.setScore(points);
	}

	/**
	 * Activity binding.
	 */
	public static final class EventDashboardActivityBinding extends BaseEventDashboardActivityBinding {

		TeamItemView awayTeamView;
		PlayersRtlRecyclerView awayTeamRosterView;
		ScoreboardPointsView awayTeamScoreboardPointsView;
		ImageButton awayTeamPlayersSwitchButton;

		public EventDashboardActivityBinding(View rootView) {
			super(rootView);
		}

		@Override
		public void bindSub() {
			// Binds the away team's view, roster, scoreboard and player switch button.
			awayTeamView = ViewFinder.find(rootView, IdRes.activity_event_dashaboard_away_team, TeamItemView.class);
			awayTeamRosterView = ViewFinder.find(rootView, IdRes.activity_event_dashaboard_away_team_roster, PlayersRtlRecyclerView.class);
			awayTeamScoreboardPointsView = ViewFinder.find(rootView, IdRes.activity_event_dashaboard_away_team_score, ScoreboardPointsView.class);
			awayTeamPlayersSwitchButton = ViewFinder.find(rootView, IdRes.activity_event_dashaboard_away_team_switch, ImageButton.class);
		}
	}
}
