/*
 * Shows one game in a compact row from the point of view of the selected team: date, home or away
 * indicator, the opponent's logo and name, court location, then the time before the game starts or
 * the scores after. bind fills every view at once, using placeholder text and a placeholder logo
 * for the opponent. When the view is subscribed, bind also posts a ReplyTextEvent for the
 * opponent's id. onConsume takes the matching ValueTypedEvent and replaces the logo and name with
 * the team's own. The fields match, selectedTeamId and subscribed link these steps. If bind runs
 * before the view is attached, onAttachedToWindow posts the request instead.
 */
package com.dradetor.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.bootstrap.AppResourceIds;
import app.bootstrap.AttrRes;
import app.bootstrap.DrawableRes;
import app.bootstrap.IdRes;
import app.bootstrap.LayoutRes;
import app.event.ReplyTextEvent;
import app.event.ValueTypedEvent;
import app.model.BaseModel;
import app.model.Game;
import app.model.Team;
import app.util.KeyboardUtils;
import app.util.PicassoHolder;
import app.bootstrap.AppInitializer;
import app.core.view.binding.ViewFinder;
import com.pelvaren.core.events.EventBus;
import com.pelvaren.core.events.bus.annotation.Produce;

public class MatchItemCompactView extends RelativeLayout {

    /**
     * Holds the result of AppInitializer.acquire(2) while attached and false otherwise; bind posts
     * the opponent request only when it is true.
     */
    private boolean subscribed = false;

    private TextView dateView;
    private TextView homeAwayView;
    private ImageView teamLogoView;
    private TextView teamNameView;
    private View timeContainer;
    private TextView timeView;
    private TextView courtLocationView;
    private TextView winLossView;
    private View scoreContainer;
    private TextView homeScoreView;
    private TextView awayScoreView;
    private SmoothProgressBar progressBar;

    /**
     * The bound game and the id of the team whose view the row takes; the other side of the game
     * is treated as the opponent.
     */
    private Game match;
    private String selectedTeamId;

    public MatchItemCompactView(Context context) {
        super(context);
        initViews(context, null);
    }

    /**
     * Inflates the row layout into this view, so each child is then looked up on this view itself.
     */
    protected void initViews(Context context, AttributeSet attrs) {
        LayoutInflater.from(context).inflate(LayoutRes.layout_item_match_compact, this, true);
        dateView = ViewFinder.find(this, IdRes.match_item_compact_date, TextView.class);
        homeAwayView = ViewFinder.find(this, IdRes.match_item_compact_home_away_indicator, TextView.class);
        teamLogoView = ViewFinder.find(this, IdRes.match_item_compact_team_logo, ImageView.class);
        teamNameView = ViewFinder.find(this, IdRes.match_item_compact_team_name, TextView.class);
        timeContainer = ViewFinder.find(this, IdRes.match_item_compact_time_container);
        timeView = ViewFinder.find(this, IdRes.match_item_compact_time, TextView.class);
        courtLocationView = ViewFinder.find(this, IdRes.match_item_compact_court_location, TextView.class);
        winLossView = ViewFinder.find(this, IdRes.match_item_compact_win_loose_indicator, TextView.class);
        scoreContainer = ViewFinder.find(this, IdRes.match_item_compact_score_container);
        homeScoreView = ViewFinder.find(this, IdRes.match_item_compact_home_team_score, TextView.class);
        awayScoreView = ViewFinder.find(this, IdRes.match_item_compact_away_team_score, TextView.class);
        progressBar = ViewFinder.find(this, IdRes.smooth_progress, SmoothProgressBar.class);
        // Sets the background from the selectableItemBackground theme attribute, and marks the row
        // as one unit for accessibility.
        setBackground(KeyboardUtils.getAttrDrawable(getContext(), AttrRes.selectableItemBackground));
        setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
    }

    /**
     * The team logo view is returned as the anchor for a popup menu on this row.
     */
    public View getPopupMenuAnchorView() {
        return teamLogoView;
    }

    public ImageView getTeamLogoView() {
        return teamLogoView;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        EventBus.register(this);
        // The acquire result decides whether later bind calls may post requests.
        subscribed = AppInitializer.acquire(2);

        // Covers a bind that ran before attach, when subscribed was still false and no request was
        // posted. If the selected team is the home side, the away team's id is requested, and
        // otherwise the home team's id.
        if (match != null && selectedTeamId != null) {
            if (selectedTeamId.equals(match.getHomeTeam_id())) {
                requestTeam(match.getAwayTeam_id());
            } else {
                requestTeam(match.getHomeTeam_id());
            }
        }
    }

    /**
     * Drops events for other games, then fills the opponent's logo and name from the team the
     * event carries.
     */
    @Produce
    public void onConsume(ValueTypedEvent event) {
        if (match == null || !event.matches(match.getId())) {
            return;
        }

        BaseModel model = event.getModel();

        // A null model, or the selected team's own model, leaves the row as it is; only the
        // opponent's data is shown.
        if (model == null || model.getId().equals(selectedTeamId)) {
            return;
        }

        // The cast expects the event to carry a Team.
        Team team = (Team) model;

        String logoUrl = team.getLogoUrl();
        // With no logo URL, the placeholder drawable is loaded as the image itself, so an older
        // logo is replaced.
        if (TextUtils.isEmpty(logoUrl)) {
            PicassoHolder.getPicasso(getContext(), true)
                    .load(DrawableRes.nodpi_team_placeholder)
                    .placeholder(DrawableRes.nodpi_team_placeholder)
                    .into(teamLogoView);
        } else {
            PicassoHolder.getPicasso(getContext(), true)
                    .load(logoUrl)
                    .placeholder(DrawableRes.nodpi_team_placeholder)
                    .into(teamLogoView);
        }

        String name = team.getName();
        // An empty name falls back to the game's placeholder text for the opponent's side, the
        // same choice bind makes.
        if (TextUtils.isEmpty(name)) {
            if (selectedTeamId.equals(match.getHomeTeam_id())) {
                teamNameView.setText(match.getAwayTeamPlaceholder());
            } else {
                teamNameView.setText(match.getHomeTeamPlaceholder());
            }
        } else {
            teamNameView.setText(name);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        // Detach unregisters from the bus and releases; with subscribed false, a later bind posts
        // nothing until the view is attached again.
        EventBus.unregister(this);
        AppInitializer.release(2);
        subscribed = false;
    }

    @Override
    public void setOnClickListener(final OnClickListener l) {
        super.setOnClickListener(l);
    }

    /**
     * Stores the game and team id first, so attach and onConsume can use them later. A null game
     * resets every view to dash or "ND" text. A non-null game needs a non-null teamId, because
     * equals is called on it.
     */
    public void bind(final Game match, final String teamId) {
        this.match = match;
        this.selectedTeamId = teamId;

        // The empty string is also what the null-game branch shows as the indicator.
        String awayIndicatorText = "";

        if (match == null) {
            dateView.setText("--");
            homeAwayView.setText(awayIndicatorText);
            PicassoHolder.getPicasso(getContext(), true)
                    .load(DrawableRes.nodpi_team_placeholder)
                    .placeholder(DrawableRes.nodpi_team_placeholder)
                    .into(teamLogoView);
            teamNameView.setText("-");

            // With no game the score is hidden and the time area shows "--:--".
            scoreContainer.setVisibility(View.GONE);
            winLossView.setText("-");
            homeScoreView.setText("ND");
            awayScoreView.setText("ND");

            timeContainer.setVisibility(View.VISIBLE);
            timeView.setText("--:--");

            courtLocationView.setText(null);

            KeyboardUtils.setVisible(progressBar, false);
            return;
        }

        String dateText = match.getDisplayDate();
        dateView.setText(dateText);

        if (teamId.equals(match.getHomeTeam_id())) {
            awayIndicatorText = getResources().getString(AppResourceIds.common_match_versus_home);
        } else {
            awayIndicatorText = getResources().getString(AppResourceIds.common_match_versus_away);
        }
        homeAwayView.setText(awayIndicatorText);

        // The logo goes back to the placeholder on every bind, so a reused row does not keep the
        // previous opponent's logo while the reply is pending.
        PicassoHolder.getPicasso(getContext(), true)
                .load(DrawableRes.nodpi_team_placeholder)
                .placeholder(DrawableRes.nodpi_team_placeholder)
                .into(teamLogoView);

        // Placeholder name for the opponent's side; onConsume replaces it when the team arrives.
        if (teamId.equals(match.getHomeTeam_id())) {
            teamNameView.setText(this.match.getAwayTeamPlaceholder());
        } else {
            teamNameView.setText(this.match.getHomeTeamPlaceholder());
        }

        String location = match.getCourtLocation();
        if (TextUtils.isEmpty(location)) {
            courtLocationView.setText(null);
        } else {
            courtLocationView.setText(location);
        }

        String time = match.getDisplayTime();
        timeView.setText(time);

        // The two conditions are opposite, so the row shows either the score or the time, never
        // both.
        scoreContainer.setVisibility(match.isStarted() ? View.VISIBLE : View.GONE);
        timeContainer.setVisibility(!match.isStarted() ? View.VISIBLE : View.GONE);

        String winLooseText = "";
        // Win or loss text is set only for completed games. Equal scores are not a home win, so
        // 2–2 gives the lose prefix when the home team is selected and the win prefix when the
        // away team is.
        if (match.isCompleted()) {
            if (teamId.equals(match.getHomeTeam_id())) {
                winLooseText = match.getHomeTeamScore() > match.getAwayTeamScore() ?
                        getResources().getString(AppResourceIds.common_win_prefix) :
                        getResources().getString(AppResourceIds.common_lose_prefix);
            } else {
                winLooseText = match.getHomeTeamScore() > match.getAwayTeamScore() ?
                        getResources().getString(AppResourceIds.common_lose_prefix) :
                        getResources().getString(AppResourceIds.common_win_prefix);
            }
        }
        winLossView.setText(winLooseText);

        homeScoreView.setText(String.valueOf(match.getHomeTeamScore()));
        awayScoreView.setText(String.valueOf(match.getAwayTeamScore()));

        // The progress bar shows only while the game has started and is not yet completed.
        KeyboardUtils.setVisible(progressBar, match.isStarted() && !match.isCompleted());

        // When not subscribed, the request waits until onAttachedToWindow.
        if (subscribed) {
            if (teamId.equals(match.getHomeTeam_id())) {
                requestTeam(match.getAwayTeam_id());
            } else {
                requestTeam(match.getHomeTeam_id());
            }
        }
    }

    /**
     * Needs a bound non-null game and team id; both are dereferenced.
     */
    public boolean isHomeTeamSelected() {
        return selectedTeamId.equals(match.getHomeTeam_id());
    }

    /**
     * An empty id posts nothing. Otherwise the request is keyed by the game's id, which is the key
     * onConsume checks with event.matches.
     */
    private void requestTeam(String teamId) {
        if (TextUtils.isEmpty(teamId)) {
            return;
        }

        EventBus.post(ReplyTextEvent.create(match.getId(), teamId, false));
    }
}
