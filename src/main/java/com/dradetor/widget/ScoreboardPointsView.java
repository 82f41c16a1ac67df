/*
 * Builds its layout in code: a name label above a row holding a minus button, a SevenSegmentView
 * and a plus button. The score lives only in that display, so getScore reads it back and
 * changeScore compares against it. Button clicks go through changeScore, which updates the display
 * first and then posts the event. Construction ends by calling setTeam and setScore once, so a
 * fresh view shows "-" and 0.
 */
package com.dradetor.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.model.Team;

import com.pelvaren.core.events.Event;
import com.pelvaren.core.events.EventBus;

/**
 * A team's score on a scoreboard: the team name above seven-segment points, with buttons to
 * correct the score by one point. A correction posts a ScoreChangeEvent carrying this view's id
 * and the new score; setScore only shows a value and posts nothing.
 */
public class ScoreboardPointsView extends LinearLayout {

    private TextView teamNameView;
    private SevenSegmentView pointsDisplay;
    private Button minusButton;
    private Button plusButton;

    /**
     * Field initialisers run right after the super constructor returns, so both listeners exist
     * before initView attaches them to the buttons.
     */
    private View.OnClickListener minusClickListener = v -> changeScore(-1);
    private View.OnClickListener plusClickListener = v -> changeScore(1);

    public ScoreboardPointsView(Context context) {
        super(context);
        initView(context, null);
    }

    public ScoreboardPointsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public ScoreboardPointsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    protected void initView(Context context, AttributeSet attrs) {
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);

        teamNameView = new TextView(context);
        teamNameView.setGravity(Gravity.CENTER);
        teamNameView.setSingleLine(true);
        teamNameView.setEllipsize(TextUtils.TruncateAt.END);
        teamNameView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        addView(teamNameView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        LinearLayout row = new LinearLayout(context);
        row.setOrientation(HORIZONTAL);
        row.setGravity(Gravity.CENTER_VERTICAL);

        minusButton = new Button(context);
        minusButton.setText("-");
        minusButton.setOnClickListener(minusClickListener);
        row.addView(minusButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        pointsDisplay = new SevenSegmentView(context);
        // Converts 4 dp to whole pixels for the padding around the digits; at a density of 2 this
        // gives 8 px on each side.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources().getDisplayMetrics());
        pointsDisplay.setPadding(padding, padding, padding, padding);
        row.addView(pointsDisplay, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        plusButton = new Button(context);
        plusButton.setText("+");
        plusButton.setOnClickListener(plusClickListener);
        row.addView(plusButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        addView(row, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
        // With no team and no placeholder, the label shows "-".
        setTeam(null, null);
        setScore(0);
    }

    /**
     * Shows the score without posting an event.
     */
    public void setScore(int score) {
        // SevenSegmentView clamps negative values to 0, so after setScore(-3), getScore returns 0.
        pointsDisplay.setCurrentValue(score);
    }

    public int getScore() {
        return pointsDisplay.getCurrentValue();
    }

    /**
     * A null team shows the placeholder, or "-" when that is empty too.
     */
    public void setTeam(Team team, String placeholder) {
        String name = team != null ? team.getName() : placeholder;
        teamNameView.setText(TextUtils.isEmpty(name) ? "-" : name);
    }

    /**
     * The score never goes below 0; a press at 0 on the minus button posts nothing.
     */
    private void changeScore(int delta) {
        // Adding a negative delta and clamping at 0 keeps the score from going negative. From 5
        // with delta +1 the new score is 6, which differs from the shown 5, so the display is set
        // to 6 and an event carrying 6 is posted.
        int score = Math.max(0, getScore() + delta);
        if (score != getScore()) {
            setScore(score);
            // getId is the view id set in layout or code; views without one report View.NO_ID, so
            // listeners that tell scoreboards apart need each view to have a distinct id.
            EventBus.post(ScoreChangeEvent.of(getId(), score));
        }
    }

    @Event(type = Event.Type.UI)
    public static final class ScoreChangeEvent {

        private int viewId;

        private int score;

        ScoreChangeEvent() {
        }

        /**
         * Builds the event with both values in one call; the constructor is package-private, so
         * outside this package the factory is the only way to create one.
         */
        public static ScoreChangeEvent of(int viewId, int score) {
            ScoreChangeEvent event = new ScoreChangeEvent();
            event.viewId = viewId;
            event.score = score;
            return event;
        }

        /**
         * Id of the ScoreboardPointsView that changed.
         */
        public int getViewId() {
            return viewId;
        }

        public int getScore() {
            return score;
        }
    }
}
