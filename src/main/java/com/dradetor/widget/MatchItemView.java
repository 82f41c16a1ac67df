/*
 * Renders one match as a row. The constructors inflate the layout and apply text colors, and
 * bindMatch then fills the views from a Game, or from placeholders when it is null. A started
 * match shows the score block and an unstarted one shows the date and time block. While the view
 * is attached, it posts a ReplyTextEvent for the home team id and one for the away team id, and
 * onConsume swaps in that team's logo and name when a ValueTypedEvent for the bound match arrives.
 * The live label pulses through animations that chain themselves until cancelled; the match field
 * and the attached flag link these steps.
 */
package com.dradetor.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import app.bootstrap.AppResourceIds;
import app.bootstrap.BrandColorRes;
import app.bootstrap.DrawableRes;
import app.bootstrap.IdRes;
import app.bootstrap.LayoutRes;
import app.bootstrap.StyleableRes;
import app.event.ReplyTextEvent;
import app.event.ValueTypedEvent;
import app.model.BaseModel;
import app.model.Game;
import app.model.Team;
import app.util.DisplayUtils;
import app.util.IntentUtils;
import app.util.KeyboardUtils;
import app.util.PicassoHolder;
import app.bootstrap.AppInitializer;
import app.core.view.binding.ViewFinder;

import com.pelvaren.core.events.EventBus;
import com.pelvaren.core.events.bus.annotation.Produce;

public class MatchItemView extends RelativeLayout {

    private TextView numberView;
    private TextView descriptionView;
    private ImageView homeTeamLogoView;
    private TextView homeTeamNameView;
    private ImageView awayTeamLogoView;
    private TextView awayTeamNameView;
    // 比赛
    private View scoreContainer;
    private TextView scoreTypeView;
    private TextView homeTeamScoreView;
    private TextView awayTeamScoreView;
    private TextView courtLocationWithScoreView;
    private SmoothProgressBar progressBar;
    // 赛程
    private View dateTimeContainer;
    private TextView timeView;
    private TextView dateView;
    private TextView courtLocationView;
    // 更多
    private TextView liveView;
    private TextView noteView;
    /**
     * Current bound match. onAttachedToWindow, onConsume and requestTeam all read it, so bindMatch
     * must set it before those run.
     */
    private Game match;

    /**
     * Holds the result of AppInitializer.acquire(2) from onAttachedToWindow and is reset on
     * detach. bindMatch only requests teams while it is true; otherwise the requests wait for the
     * next attach.
     */
    private boolean attached = false;

    public MatchItemView(Context context) {
        super(context);
        init(context, null);
    }

    public MatchItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public MatchItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    public MatchItemView(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
        super(context, attrs, defStyle, defStyleRes);
        init(context, attrs);
    }

    /**
     * Shrinks the label to 98% and fades it to 85% alpha, then restores it to full with a
     * decelerating curve, and then calls itself again, so the loop never ends on its own.
     * Cancelling liveView's animator skips the pending end action and stops the chain; bindMatch
     * and onDetachedFromWindow do this.
     */
    private void startLivePulse(){
        // Each phase lasts the platform's medium animation time, and the shrink phase starts after
        // half of that. With a value of 400 ms, for example, the shrink waits 200 ms and each
        // phase takes 400 ms.
        final int duration = getResources().getInteger(android.R.integer.config_mediumAnimTime);
        if (liveView != null) {
            liveView.animate()
                    .setStartDelay(duration / 2)
                    .scaleX(0.98f).scaleY(0.98f).alpha(0.85f)
                    .setDuration(duration)
                    .setInterpolator(new AccelerateInterpolator())
                    .withEndAction(() -> {
                        // Checked again because the end action runs later, after the first phase
                        // finishes.
                        if (liveView != null) {
                            liveView.animate()
                                    .scaleX(1f).scaleY(1f).alpha(1f)
                                    .setDuration(duration)
                                    .setInterpolator(new DecelerateInterpolator())
                                    .withEndAction(() -> {
                                        startLivePulse();
                                    });
                        }
                    });
        }
    }

    /**
     * Must run before anything touches the child views, because every field is looked up in the
     * layout inflated here. The layout is inflated with attachToRoot true, so its views become
     * children of this RelativeLayout.
     */
    protected void init(Context context, AttributeSet attrs) {
        LayoutInflater.from(context).inflate(LayoutRes.layout_item_match, this, true);

        // Brand defaults are set first, so the constructor without attributes still gets colors.
        int primaryTextColor = ContextCompat.getColor(getContext(), BrandColorRes.brand_palette_color_primary_text);
        int teamTextColor = ContextCompat.getColor(getContext(), BrandColorRes.colorAccent);
        if (attrs != null) {
            // No default style attribute or style resource is passed. Colors therefore come from
            // the XML attributes, and getColor falls back to the brand primary text color and the
            // accent color.
            final TypedArray typedArray = context.obtainStyledAttributes(attrs, StyleableRes.MatchItemView,
                    0, 0);

            primaryTextColor = typedArray.getColor(StyleableRes.MatchItemView_infoTextColor,
                    ContextCompat.getColor(getContext(), BrandColorRes.brand_palette_color_primary_text));
            teamTextColor = typedArray.getColor(StyleableRes.MatchItemView_teamTextColor,
                    ContextCompat.getColor(getContext(), BrandColorRes.colorAccent));

            // The TypedArray has to be recycled once both colors have been read.
            typedArray.recycle();
        }

        numberView = ViewFinder.find(this, IdRes.match_item_number, TextView.class);
        descriptionView = ViewFinder.find(this, IdRes.match_item_description, TextView.class);
        homeTeamLogoView = ViewFinder.find(this, IdRes.match_item_home_team_logo, ImageView.class);
        homeTeamNameView = ViewFinder.find(this, IdRes.match_item_home_team_name, TextView.class);
        awayTeamLogoView = ViewFinder.find(this, IdRes.match_item_away_team_logo, ImageView.class);
        awayTeamNameView = ViewFinder.find(this, IdRes.match_item_away_team_name, TextView.class);

        scoreContainer = ViewFinder.findView(this, IdRes.match_item_score_container);
        scoreTypeView = ViewFinder.find(this, IdRes.match_item_score_type, TextView.class);
        homeTeamScoreView = ViewFinder.find(this, IdRes.match_item_home_team_score, TextView.class);
        awayTeamScoreView = ViewFinder.find(this, IdRes.match_item_away_team_score, TextView.class);
        courtLocationWithScoreView = ViewFinder.find(this, IdRes.match_item_court_location_with_score, TextView.class);

        dateTimeContainer = ViewFinder.findView(this, IdRes.match_item_date_time_container);
        timeView = ViewFinder.find(this, IdRes.match_item_time, TextView.class);
        dateView = ViewFinder.find(this, IdRes.match_item_date, TextView.class);
        courtLocationView = ViewFinder.find(this, IdRes.match_item_court_location, TextView.class);

        liveView = ViewFinder.find(this, IdRes.match_item_live, TextView.class);
        noteView = ViewFinder.find(this, IdRes.match_item_note, TextView.class);
        progressBar = ViewFinder.find(this, IdRes.smooth_progress, SmoothProgressBar.class);

        setImportantForAccessibility(IMPORTANT_FOR_ACCESSIBILITY_YES);

        // Team names use the team color, and every other text view uses the info color. The live
        // label keeps its layout color.
        numberView.setTextColor(primaryTextColor);
        descriptionView.setTextColor(primaryTextColor);
        homeTeamNameView.setTextColor(teamTextColor);
        awayTeamNameView.setTextColor(teamTextColor);

        scoreTypeView.setTextColor(primaryTextColor);
        homeTeamScoreView.setTextColor(primaryTextColor);
        awayTeamScoreView.setTextColor(primaryTextColor);

        courtLocationWithScoreView.setTextColor(primaryTextColor);

        timeView.setTextColor(primaryTextColor);
        dateView.setTextColor(primaryTextColor);

        courtLocationView.setTextColor(primaryTextColor);

        noteView.setTextColor(primaryTextColor);
    }

    /**
     * Must run on the UI thread. The pulse is cancelled and scale and alpha are reset first,
     * because a recycled row can still be mid-pulse from the previous match; a cancelled
     * ViewPropertyAnimator leaves the properties where they stopped.
     */
    public void bindMatch(final Game match) {
        this.match = match;
        liveView.animate().cancel();
        liveView.setScaleX(1f);
        liveView.setScaleY(1f);
        liveView.setAlpha(1f);
        // A null match shows the date and time block with literal placeholder texts, a hidden
        // score block, and a live label that is hidden and has no icon or click.
        if (match == null) {
            numberView.setText("");
            descriptionView.setText("");

            // Both logos start as the placeholder resource in every case; real logos arrive only
            // through onConsume.
            final com.squareup.picasso.RequestCreator homeTeamLogoRequestCreator = PicassoHolder
                    .getPicasso(getContext(), true)
                    .load(DrawableRes.nodpi_team_placeholder);
            homeTeamLogoRequestCreator.placeholder(DrawableRes.nodpi_team_placeholder);
            homeTeamLogoRequestCreator.into(homeTeamLogoView);
            homeTeamNameView.setText("-");
            final com.squareup.picasso.RequestCreator awayTeamLogoRequestCreator = PicassoHolder
                    .getPicasso(getContext(), true)
                    .load(DrawableRes.nodpi_team_placeholder);
            awayTeamLogoRequestCreator.placeholder(DrawableRes.nodpi_team_placeholder);
            awayTeamLogoRequestCreator.into(awayTeamLogoView);
            awayTeamNameView.setText("-");

            KeyboardUtils.setVisible(progressBar, false);

            scoreContainer.setVisibility(View.GONE);
            scoreTypeView.setText("-");
            homeTeamScoreView.setText("ND");
            awayTeamScoreView.setText("ND");
            courtLocationWithScoreView.setText("-");

            dateTimeContainer.setVisibility(View.VISIBLE);
            timeView.setText("--:--");
            dateView.setText("dd/MM/yyyy");
            courtLocationView.setText("-");

            liveView.setVisibility(View.GONE);
            liveView.setCompoundDrawablesRelative(null, null, null, null);
            liveView.setOnClickListener(null);

            noteView.setText("");
        } else {
            String gameNumber = match.getNumber();
            // An empty or null number leaves the view blank. Otherwise the localized prefix and a
            // space come first, so number "12" shows as the prefix followed by " 12".
            if (!TextUtils.isEmpty(gameNumber)) {
                numberView.setText(getResources().getString(AppResourceIds.match_cell_game_number_prefix) + " " + gameNumber);
            } else {
                numberView.setText("");
            }
            descriptionView.setText(match.getDescription());

            final com.squareup.picasso.RequestCreator homeTeamLogoRequestCreator = PicassoHolder
                    .getPicasso(getContext(), true)
                    .load(DrawableRes.nodpi_team_placeholder);
            homeTeamLogoRequestCreator.placeholder(DrawableRes.nodpi_team_placeholder);
            homeTeamLogoRequestCreator.into(homeTeamLogoView);
            homeTeamNameView.setText(match.getHomeTeamPlaceholder());
            final com.squareup.picasso.RequestCreator awayTeamLogoRequestCreator = PicassoHolder
                    .getPicasso(getContext(), true)
                    .load(DrawableRes.nodpi_team_placeholder);
            awayTeamLogoRequestCreator.placeholder(DrawableRes.nodpi_team_placeholder);
            awayTeamLogoRequestCreator.into(awayTeamLogoView);
            awayTeamNameView.setText(match.getAwayTeamPlaceholder());
            String courtLocation = match.getCourtLocation();
            // The score-side and schedule-side location views both get the same text, because only
            // one of the two containers is visible at a time.
            if (TextUtils.isEmpty(courtLocation)) {
                courtLocationWithScoreView.setText(null);
                courtLocationView.setText(null);
            } else {
                courtLocationWithScoreView.setText(courtLocation);
                courtLocationView.setText(courtLocation);
            }

            timeView.setText(match.getDisplayTime());
            dateView.setText(match.getDisplayDate());

            // The two visibilities are opposites, so exactly one block is shown: the score once
            // the match has started, the date and time before that.
            scoreContainer.setVisibility(match.isStarted() ? View.VISIBLE : View.GONE);
            dateTimeContainer.setVisibility(match.isStarted() ? View.GONE : View.VISIBLE);

            // Passes true only when the match has started and is not yet completed.
            KeyboardUtils.setVisible(progressBar, match.isStarted() && !match.isCompleted() ? true : false);

            scoreTypeView.setText(match.getDisplayPeriod());
            homeTeamScoreView.setText(String.valueOf(match.getHomeTeamScore()));
            awayTeamScoreView.setText(String.valueOf(match.getAwayTeamScore()));

            // Visibility and the live-URL handling below are decided separately. The label shows
            // only for a live event that is not completed.
            liveView.setVisibility(match.isLiveEvent() && !match.isCompleted() ? View.VISIBLE : View.GONE);
            // Without a live URL the label has no icon and no click, and it is dimmed to 60%
            // alpha.
            if (TextUtils.isEmpty(match.getLiveUrl())) {
                liveView.setCompoundDrawablesRelative(null, null, null, null);
                liveView.setOnClickListener(null);
                liveView.setAlpha(0.6f);
            } else {
                // Uses a white-tinted eye icon at the end side with 8 dp padding. The click lambda
                // captures the final parameter, so it opens that match's URL.
                final Drawable drawable = ContextCompat.getDrawable(getContext(), DrawableRes.ic_eye);
                androidx.core.graphics.drawable.DrawableCompat.setTint(drawable, ContextCompat.getColor(getContext(), android.R.color.white));
                liveView.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, drawable, null);
                liveView.setCompoundDrawablePadding((int) DisplayUtils.dpToPx(8.0f, getContext()));
                liveView.setOnClickListener((v) -> IntentUtils.openUrl(getContext(), match.getLiveUrl()));

                startLivePulse();
            }

            noteView.setText(match.getNote());

            // When the view is not attached yet, onAttachedToWindow sends these requests later
            // using the stored match.
            if (attached) {
                requestTeam(this.match.getHomeTeam_id());
                requestTeam(this.match.getAwayTeam_id());
            }
        }
    }

    /**
     * Exposes the logo views, whose images are replaced by bindMatch and onConsume.
     */
    public ImageView getAwayTeamLogoView() {
        return awayTeamLogoView;
    }

    public ImageView getHomeTeamLogoView() {
        return homeTeamLogoView;
    }

    /**
     * The note view serves as the popup menu anchor.
     */
    public View getPopupMenuAnchorView() {
        return noteView;
    }

    /**
     * Registers with the bus and records acquire(2) in attached. It then repeats the team requests
     * for a match that was bound earlier, and restarts the pulse if there is a live URL, because
     * detaching cancelled it. Detaching undoes each of these steps.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        EventBus.register(this);

        attached = AppInitializer.acquire(2);
        if (this.match != null) {
            requestTeam(this.match.getHomeTeam_id());
            requestTeam(this.match.getAwayTeam_id());
            if (!TextUtils.isEmpty(this.match.getLiveUrl())) {
                // Cancelled first so that only one pulse chain is running.
                liveView.animate().cancel();
                startLivePulse();
            }
        }
    }

    /**
     * Ignores the event when nothing is bound or when event.isFor rejects the current match id. A
     * model whose id equals a team id must be a Team, or the cast fails.
     */
    @Produce
    public void onConsume(ValueTypedEvent event) {
        if (this.match == null || !event.isFor(this.match.getId())) {
            return;
        }
        final BaseModel o = event.getModel();
        if (o != null) {
            String id = o.getId();
            // The home id is checked first, so if both team ids are equal only the home side is
            // updated. A model matching neither id changes nothing.
            if (id.equals(this.match.getHomeTeam_id())) {
                final Team team = (Team) o;
                final String logoUrl = team.getLogoUrl();
                // An empty logo URL loads the placeholder resource. Otherwise the URL loads with
                // the placeholder shown until it completes.
                if (TextUtils.isEmpty(logoUrl)) {
                    final com.squareup.picasso.RequestCreator requestCreator = PicassoHolder
                            .getPicasso(getContext(), true)
                            .load(DrawableRes.nodpi_team_placeholder);
                    requestCreator.placeholder(DrawableRes.nodpi_team_placeholder);

                    requestCreator.into(homeTeamLogoView);
                } else {
                    final com.squareup.picasso.RequestCreator requestCreator = PicassoHolder
                            .getPicasso(getContext(), true)
                            .load(logoUrl);
                    requestCreator.placeholder(DrawableRes.nodpi_team_placeholder);

                    requestCreator.into(homeTeamLogoView);
                }
                String name = team.getName();
                // Falls back to the match's placeholder name when the team has no name, as
                // bindMatch shows.
                if (TextUtils.isEmpty(name)) {
                    homeTeamNameView.setText(match.getHomeTeamPlaceholder());
                } else {
                    homeTeamNameView.setText(name);
                }
            } else if (id.equals(this.match.getAwayTeam_id())) {
                final Team team = (Team) o;
                final String logoUrl = team.getLogoUrl();
                if (TextUtils.isEmpty(logoUrl)) {
                    final com.squareup.picasso.RequestCreator requestCreator = PicassoHolder
                            .getPicasso(getContext(), true)
                            .load(DrawableRes.nodpi_team_placeholder);
                    requestCreator.placeholder(DrawableRes.nodpi_team_placeholder);

                    requestCreator.into(awayTeamLogoView);
                } else {
                    final com.squareup.picasso.RequestCreator requestCreator = PicassoHolder
                            .getPicasso(getContext(), true)
                            .load(logoUrl);
                    requestCreator.placeholder(DrawableRes.nodpi_team_placeholder);

                    requestCreator.into(awayTeamLogoView);
                }
                String name = team.getName();
                // Same fallback for the away side.
                if (TextUtils.isEmpty(name)) {
                    awayTeamNameView.setText(match.getAwayTeamPlaceholder());
                } else {
                    awayTeamNameView.setText(name);
                }
            }
        }
    }

    /**
     * Undoes onAttachedToWindow: unregisters, stops the pulse, releases 2, and clears attached so
     * that a later bindMatch will not post requests.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        EventBus.unregister(this);

        liveView.animate().cancel();

        AppInitializer.release(2);

        attached = false;
    }

    @Override
    public void setOnClickListener(OnClickListener l) {
        super.setOnClickListener(l);
    }

    /**
     * Skips null or empty ids. It reads this.match, so callers must have a bound match; both
     * callers check this first. The request pairs the match id with the team id.
     */
    private void requestTeam(String teamId) {
        if (TextUtils.isEmpty(teamId)) {
            return;
        }
        final ReplyTextEvent replyTextEvent = ReplyTextEvent.create(this.match.getId(),
                teamId,
                false);
        EventBus.post(replyTextEvent);
    }
}
