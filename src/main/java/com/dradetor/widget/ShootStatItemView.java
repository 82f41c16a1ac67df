/*
 * Shows one recorded shot as a list row. bind fills the period, the date, the rounded coordinates
 * and the type and result icons from a Shot, then asks over the EventBus for the shot's player.
 * The reply arrives in onConsume as an OptionEvent, which is matched to this row by shot id before
 * the player view is filled. Bus registration follows the window: attach registers, reads the
 * tracking flag and sends the request again for any bound shot, and detach unregisters and clears
 * the flag.
 */
package com.dradetor.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.bootstrap.DrawableRes;
import app.bootstrap.Endpoints;
import app.bootstrap.IdRes;
import app.bootstrap.LayoutRes;
import app.event.ui.ModelViewEvent;
import app.event.OptionEvent;
import app.event.StringValueEvent;
import app.model.BaseModel;
import app.model.Player;
import app.model.Shot;
import app.bootstrap.AppInitializer;
import app.core.view.binding.ViewFinder;

import com.pelvaren.core.events.EventBus;
import com.pelvaren.core.events.bus.annotation.Produce;

import java.text.DateFormat;
import java.util.Date;

public class ShootStatItemView extends RelativeLayout {
    /**
     * One formatter is shared by every row and uses the default locale, with a short date and a
     * medium time.
     */
    private static final DateFormat dateFormat = DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.MEDIUM);

    private Shot stat;
    private Player playerStat;

    private PlayerItemView playerView;

    private TextView periodText;
    private TextView dateText;

    private TextView pointXText;
    private TextView pointYText;

    private RadioButton shotTypeButton;
    private RadioButton shotResultButton;
    private ImageButton deleteButton;

    /**
     * Starts false, so a bind call made before the first attach sends no request, and that shot's
     * request comes from onAttachedToWindow instead.
     */
    private boolean isTracking = false;

    public ShootStatItemView(Context context) {
        super(context);
        initViews(context, null);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registering before the request below is posted means this row is already subscribed when
        // the reply arrives.
        EventBus.register(this);

        // The flag is read again on every attach, so a change in this setting reaches a row the
        // next time it attaches.
        isTracking = AppInitializer.isEnabled(2);
        if (stat!=null) EventBus.post(StringValueEvent.create(stat.getId(), stat.getPlayer_id(), Endpoints.FROM_NETWORK));
    }

    @SuppressWarnings("unused")
    @Produce
    public void onConsume(OptionEvent event) {
        // Replies for every row share the bus, so this row ignores any event that arrives while no
        // shot is bound or whose id doesn't match the bound shot.
        if (stat==null || !event.isFor(stat.getId())) return;

        BaseModel model = event.getModel();
        if (model!=null) {
            // The model is cast without a check, so a model that isn't a Player throws
            // ClassCastException here, and a null model leaves the current player shown.
            playerStat = (Player)model;
            playerView.bindPlayer(playerStat);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // After unregistering, replies no longer reach a row that is off screen.
        EventBus.unregister(this);

        // Stops this row's requests. Other rows keep their own isTracking until they reattach.
        isTracking = false;
    }

    /**
     * The lambda reads the stat field at click time, so it posts whichever shot is bound then,
     * together with this row.
     */
    private final OnClickListener deleteClickListener = view -> EventBus.post(ModelViewEvent.create(stat, this));

    @Override
    public void setOnClickListener(final OnClickListener listener) {
        super.setOnClickListener(listener);
    }

    @SuppressWarnings({"ResultOfMethodCallIgnored", "EmptyMethod"})
    protected void initViews(Context context, AttributeSet attrs) {
        // With attachToRoot true, this view becomes the parent of the inflated children, so the
        // ViewFinder lookups below search inside it.
        LayoutInflater.from(context).inflate(LayoutRes.layout_item_shoot_stat, this, true);
        // The row fills the list width and takes the height of its content.
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        playerView = ViewFinder.find(this, IdRes.stat_item_player, PlayerItemView.class);

        periodText = ViewFinder.find(this, IdRes.stat_item_period, TextView.class);
        dateText = ViewFinder.find(this, IdRes.stat_item_date, TextView.class);

        pointXText = ViewFinder.find(this, IdRes.stat_item_point_x, TextView.class);
        pointYText = ViewFinder.find(this, IdRes.stat_item_point_y, TextView.class);

        shotTypeButton = ViewFinder.find(this, IdRes.stat_item_shot_type, RadioButton.class);
        shotResultButton = ViewFinder.find(this, IdRes.stat_item_shot_result, RadioButton.class);

        deleteButton = ViewFinder.find(this, IdRes.stat_item_delete_button, ImageButton.class);

        setImportantForAccessibility(IMPORTANT_FOR_ACCESSIBILITY_YES);
    }

    /**
     * Passing null resets every field to its empty form and removes the delete listener, so a
     * recycled row keeps nothing from its previous shot.
     */
    @SuppressWarnings("WeakerAccess")
    public void bind(Shot stat) {
        this.stat = stat;
        if (stat == null) {
            playerView.bindPlayer(null);
            periodText.setText(null);
            dateText.setText(null);
            pointXText.setText("x: -");
            pointYText.setText("y: -");

            shotTypeButton.setButtonDrawable(null);
            // The posted block clears the icon again after the current message has run, then asks
            // for a layout pass so the button is measured without a drawable.
            shotTypeButton.post(() -> {
                shotTypeButton.setButtonDrawable(null);
                shotTypeButton.requestLayout();
            });
            shotResultButton.setButtonDrawable(null);
            shotResultButton.post(() -> {
                shotResultButton.setButtonDrawable(null);
                shotResultButton.requestLayout();
            });

            deleteButton.setOnClickListener(null);

        } else {
            String periodDisplay = this.stat.getDisplayPeriod();
            // Null and empty strings both count as no period, and GONE removes the field's space
            // from the row instead of leaving blank text.
            if (TextUtils.isEmpty(periodDisplay)) {
                periodText.setText(null);
                periodText.setVisibility(View.GONE);
            } else {
                periodText.setText(periodDisplay);
                periodText.setVisibility(View.VISIBLE);
            }

            Date date = this.stat.getDate();
            if (date == null) {
                dateText.setText(null);
                dateText.setVisibility(View.GONE);
            } else {
                dateText.setText(dateFormat.format(date));
                dateText.setVisibility(View.VISIBLE);
            }

            // Both coordinates must be present; if either one is null, both fields show the dash
            // placeholder.
            boolean hasXY = this.stat.getX() != null && this.stat.getY() != null;
            if (hasXY) {
                // Math.round rounds half up to the nearest whole number: an x of 12.5 shows as "x:
                // 13", and -3.5 shows as "x: -3".
                pointXText.setText(String.format("x: %s", String.valueOf(Math.round(this.stat.getX()))));
                pointYText.setText(String.format("y: %s", String.valueOf(Math.round(this.stat.getY()))));
            } else {
                pointXText.setText("x: -");
                pointYText.setText("y: -");
            }

            String type = this.stat.getStatType_id();
            // Putting the constant first in the comparison means a null type id falls through to
            // the last branch without throwing.
            if ("FTA".equals(type)) {
                shotTypeButton.setButtonDrawable(DrawableRes.selector_free_throw);
            } else if ("2PA".equals(type)) {
                shotTypeButton.setButtonDrawable(DrawableRes.selector_two_points);
            } else if ("3PA".equals(type)) {
                shotTypeButton.setButtonDrawable(DrawableRes.selector_three_points);
            } else {
                // Unlike the known types, an unrecognised id clears the icon only in the posted
                // block, so the previous row's icon stays until that block runs.
                shotTypeButton.post(() -> {
                    shotTypeButton.setButtonDrawable(null);
                    shotTypeButton.requestLayout();
                });
            }

            Boolean made = this.stat.getMade();
            // A null result clears the icon both now and after the post; true and false pick the
            // made and missed selectors.
            if (made == null) {
                shotResultButton.setButtonDrawable(null);
                shotResultButton.post(() -> {
                    shotResultButton.setButtonDrawable(null);
                    shotResultButton.requestLayout();
                });
            } else if (made) {
                shotResultButton.setButtonDrawable(DrawableRes.selector_shoot_made);
            } else {
                shotResultButton.setButtonDrawable(DrawableRes.selector_shoot_missed);
            }

            deleteButton.setOnClickListener(deleteClickListener);

            // async fetch
            playerView.bindPlayer(null);
            // The player view has just been emptied, so the row shows no player until the
            // OptionEvent for this shot's id arrives; with tracking off, no request is sent and
            // the row stays empty until it attaches.
            if (isTracking) EventBus.post(StringValueEvent.create(this.stat.getId(), this.stat.getPlayer_id(), Endpoints.FROM_NETWORK));
        }
    }
}
