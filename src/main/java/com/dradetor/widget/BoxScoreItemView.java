/*
 * A horizontal row built in code: a round photo, a name stretched by weight, then four 48dp value
 * cells. bindPlayer stores the player and match, loads the photo with Picasso and resets the cells
 * to zero. updateStats then counts, from the shots it is given, only those matching the stored
 * player and match. The player and match fields link the two methods, so bindPlayer has to come
 * first for any shot to count.
 */
package com.dradetor.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.bootstrap.DrawableRes;
import app.model.Game;
import app.model.Player;
import app.model.Shot;
import app.util.PicassoHolder;

import java.util.List;

/**
 * One player's line of a match box score: photo and name, then points and made/attempted two
 * pointers, three pointers and free throws, counted from the match's shots.
 */
public class BoxScoreItemView extends LinearLayout {

    private CircleImageView photoView;
    private TextView nameView;
    private TextView pointsView;
    private TextView twoPointsView;
    private TextView threePointsView;
    private TextView freeThrowsView;

    /**
     * Filters for updateStats: a null player, or one without an id, counts nothing, and a null
     * match lets shots from any event through.
     */
    private Player player;
    private Game match;

    public BoxScoreItemView(Context context) {
        super(context);
        initViews(context);
    }

    public BoxScoreItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    private void initViews(Context context) {
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // The 8dp value is used both as the row padding and as the gap to the right of the photo.
        int padding = dp(8);
        setPadding(padding, padding, padding, padding);

        photoView = new CircleImageView(context);
        photoView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        LayoutParams photoParams = new LayoutParams(dp(40), dp(40));
        photoParams.rightMargin = padding;
        addView(photoView, photoParams);

        nameView = new TextView(context);
        nameView.setSingleLine(true);
        nameView.setEllipsize(TextUtils.TruncateAt.END);
        // Zero width with weight 1 lets the name take the space left by the photo and the four
        // cells, cut off with an ellipsis at the end.
        addView(nameView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));

        // Left to right the cells are: points, two pointers, three pointers, free throws.
        pointsView = addValueView(context);
        twoPointsView = addValueView(context);
        threePointsView = addValueView(context);
        freeThrowsView = addValueView(context);

        setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
        // With no player bound yet, every cell shows "0" or "0/0".
        updateStats(null);
    }

    private TextView addValueView(Context context) {
        TextView view = new TextView(context);
        view.setGravity(Gravity.CENTER);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        addView(view, new LayoutParams(dp(48), LayoutParams.WRAP_CONTENT));
        return view;
    }

    private int dp(int value) {
        // Converts dp to pixels using the display density, with the fraction truncated by the int
        // cast; for example, 40dp at density 1.5 gives 60 px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    /**
     * Shows the player; the stats stay at zero until updateStats.
     */
    public void bindPlayer(Player player, Game match) {
        this.player = player;
        this.match = match;
        // With no player, the row shows "-" and the placeholder image.
        if (player == null) {
            nameView.setText("-");
            PicassoHolder.getPicasso(getContext(), true)
                    .load(DrawableRes.nodpi_player_placeholder)
                    .into(photoView);
        } else {
            nameView.setText(player.getDisplayName());
            String photo = player.getPhotoUrl();
            // A null or empty URL loads the placeholder directly; otherwise the placeholder is
            // shown until the photo loads.
            if (TextUtils.isEmpty(photo)) {
                PicassoHolder.getPicasso(getContext(), true)
                        .load(DrawableRes.nodpi_player_placeholder)
                        .into(photoView);
            } else {
                PicassoHolder.getPicasso(getContext(), true)
                        .load(photo)
                        .placeholder(DrawableRes.nodpi_player_placeholder)
                        .into(photoView);
            }
        }
        // Clears any stats counted for a previously bound player.
        updateStats(null);
    }

    public Player getPlayer() {
        return player;
    }

    public ImageView getPhotoView() {
        return photoView;
    }

    /**
     * Counts the shots of the bound player in the bound match (all matches when none is bound). A
     * null list counts as no shots.
     */
    public void updateStats(List<Shot> shots) {
        int points = 0;
        int twoMade = 0, twoAttempts = 0;
        int threeMade = 0, threeAttempts = 0;
        int ftMade = 0, ftAttempts = 0;
        if (shots != null && player != null && player.getId() != null) {
            for (Shot shot : shots) {
                // Null shots are skipped, and so are shots of other players.
                if (shot == null || !player.getId().equals(shot.getPlayer_id())) {
                    continue;
                }
                // The match filter applies only when both the match and its id are set.
                if (match != null && match.getId() != null && !match.getId().equals(shot.getEvent_id())) {
                    continue;
                }
                // A null made flag counts as a miss.
                boolean made = shot.getMade() != null && shot.getMade();
                String statType = shot.getStatType_id();
                if ("2PA".equals(statType)) {
                    twoAttempts++;
                    if (made) twoMade++;
                } else if ("3PA".equals(statType)) {
                    threeAttempts++;
                    if (made) threeMade++;
                } else if ("FTA".equals(statType)) {
                    ftAttempts++;
                    if (made) ftMade++;
                } else {
                    // Shots of any other stat type add neither an attempt nor points. Example: two
                    // made 2PA, one made 3PA and one missed FTA show "2/2", "1/1" and "0/1", and
                    // the points cell sums getPointsFromStatType over the three made shots.
                    continue;
                }
                if (made) {
                    points += shot.getPointsFromStatType();
                }
            }
        }
        pointsView.setText(String.valueOf(points));
        twoPointsView.setText(twoMade + "/" + twoAttempts);
        threePointsView.setText(threeMade + "/" + threeAttempts);
        freeThrowsView.setText(ftMade + "/" + ftAttempts);
    }
}
