/*
 * A selectable player row that inflates both a left-to-right and a right-to-left copy of the same
 * layout, fills both with identical data and shows only one of them. init finds the child views,
 * applies any styled attributes and picks the visible copy, and setLayoutDirection can switch
 * copies later. bind pushes a PlayerCheckableState into both copies, or dashes and placeholders
 * when it is null. It also wires the checkboxes so a user change updates the state and posts a
 * PlayerSelectedEvent on the EventBus. The listeners all read the shared item field, so they act
 * on the most recently bound state.
 */
package com.dradetor.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.bootstrap.DrawableRes;
import app.bootstrap.IdRes;
import app.bootstrap.LayoutRes;
import app.bootstrap.StyleableRes;
import app.model.Player;
import app.util.PicassoHolder;
import app.core.view.binding.ViewFinder;

import com.pelvaren.core.events.EventBus;
import com.squareup.picasso.RequestCreator;

public class PlayerCheckableRtlView extends RelativeLayout {
    private View ltrContainer;
    private TextView ltrName;
    private TextView ltrTeamName;
    private ImageView ltrPhoto;
    private ImageButton ltrSwitch;
    /**
     * Package-visible, unlike the other children, so code in this package can reach each copy's
     * checkbox directly.
     */
    CheckBox ltrCheckBox;

    private View rtlContainer;
    private TextView rtlName;
    private TextView rtlTeamName;
    private ImageView rtlPhoto;
    private ImageButton rtlSwitch;
    CheckBox rtlCheckBox;

    /**
     * The last state passed to bind, which the listeners read when they fire. It is null before
     * the first bind and after bind(null).
     */
    private PlayerCheckableView.PlayerCheckableState item;

    // Selects which of the two inflated layouts (LTR or RTL) is visible
    private int layoutDirection = LAYOUT_DIRECTION_LTR;

    public PlayerCheckableRtlView(Context context) {
        super(context);
        init(context, null);
    }

    /**
     * Stores the value and swaps the visible copy at once, instead of passing it to the
     * framework's own layout-direction handling.
     */
    @Override
    public void setLayoutDirection(int layoutDirection) {
        this.layoutDirection = layoutDirection;
        applyLayoutDirection();
    }

    @Override
    public void setOnClickListener(OnClickListener l) {
        super.setOnClickListener(l);
    }

    /**
     * Runs once from the constructor and must finish before bind, because it assigns every child
     * field that bind and applyLayoutDirection dereference. With the null AttributeSet the
     * constructor passes, title, value and image stay null and the direction stays LTR.
     */
    protected void init(Context context, AttributeSet attrs) {
        LayoutInflater.from(context).inflate(LayoutRes.layout_item_player_checkable_rtl, this, true);

        String title = null, value = null;
        Drawable leftImageDrawable = null;

        if (attrs != null) {
            // The TypedArray is recycled right after the four reads, and it must not be read after
            // recycle.
            TypedArray a = context.obtainStyledAttributes(attrs, StyleableRes.PlayerItemRtlView, 0, 0);
            title = a.getString(StyleableRes.PlayerItemRtlView_titleText);
            value = a.getString(StyleableRes.PlayerItemRtlView_valueText);
            leftImageDrawable = a.getDrawable(StyleableRes.PlayerItemRtlView_leftImageSrc);
            // Assigned directly rather than through setLayoutDirection, because the containers are
            // not found yet; the call at the end of init applies it.
            layoutDirection = a.getInt(StyleableRes.PlayerItemRtlView_layoutDirection, LAYOUT_DIRECTION_LTR);
            a.recycle();
        }

        ltrContainer = ViewFinder.find(this, IdRes.player_item_dashboard_ltr_container);
        ltrName = ViewFinder.find(this, IdRes.player_item_dashboard_ltr_name, TextView.class);
        ltrTeamName = ViewFinder.find(this, IdRes.player_item_dashboard_ltr_team_name, TextView.class);
        ltrPhoto = ViewFinder.find(this, IdRes.player_item_dashboard_ltr_photo, ImageView.class);
        ltrSwitch = ViewFinder.find(this, IdRes.player_item_dashboard_ltr_switch, ImageButton.class);
        ltrCheckBox = ViewFinder.find(this, IdRes.player_item_dashboard_ltr_checkbox, CheckBox.class);

        rtlContainer = ViewFinder.find(this, IdRes.player_item_dashboard_rtl_container);
        rtlName = ViewFinder.find(this, IdRes.player_item_dashboard_rtl_name, TextView.class);
        rtlTeamName = ViewFinder.find(this, IdRes.player_item_dashboard_rtl_team_name, TextView.class);
        rtlPhoto = ViewFinder.find(this, IdRes.player_item_dashboard_rtl_photo, ImageView.class);
        rtlSwitch = ViewFinder.find(this, IdRes.player_item_dashboard_rtl_switch, ImageButton.class);
        rtlCheckBox = ViewFinder.find(this, IdRes.player_item_dashboard_rtl_checkbox, CheckBox.class);

        setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);

        // Field initializers run after super() and before the rest of the constructor, so the
        // listener field is already set when init uses it here.
        setOnClickListener(rowClickListener);

        ltrPhoto.setImageDrawable(leftImageDrawable);
        rtlPhoto.setImageDrawable(leftImageDrawable);

        ltrName.setText(title);
        rtlName.setText(title);

        ltrTeamName.setText(value);
        rtlTeamName.setText(value);

        applyLayoutDirection();
    }

    /**
     * Any value other than LAYOUT_DIRECTION_RTL, including INHERIT or LOCALE, falls back to the
     * LTR copy. Exactly one container is visible afterwards.
     */
    private void applyLayoutDirection() {
        if (layoutDirection == LAYOUT_DIRECTION_RTL) {
            rtlContainer.setVisibility(View.VISIBLE);
            ltrContainer.setVisibility(View.GONE);
        } else {
            rtlContainer.setVisibility(View.GONE);
            ltrContainer.setVisibility(View.VISIBLE);
        }
    }

    private View.OnClickListener switchClickListener = v -> EventBus.post(PlayerDashboardRtlView.PlayerClickEvent.create(item.getPlayer()));

    /**
     * Writes the new value into the bound state before posting, so anything that reads the state
     * when the event arrives already sees the change.
     */
    private CompoundButton.OnCheckedChangeListener checkChangeListener = (buttonView, isChecked) -> {
        item.setSelected(isChecked);
        EventBus.post(PlayerCheckableView.PlayerSelectedEvent.create(item.getPlayer(), isChecked));
    };

    private View.OnClickListener rowClickListener = new ToggleClickListener(this);

    /**
     * Every widget in both copies is reset on each call, so a reused row keeps nothing from the
     * previous state.
     */
    public void bind(PlayerCheckableView.PlayerCheckableState item) {
        this.item = item;
        if (item == null) {
            ltrName.setText("-");
            rtlName.setText("-");

            ltrTeamName.setText("-");
            rtlTeamName.setText("-");

            // Loading the placeholder through Picasso, rather than setting it directly, replaces
            // any pending photo request on the same ImageView, so a late download from an earlier
            // bind cannot overwrite it.
            RequestCreator b = PicassoHolder.getPicasso(getContext(), true).load(DrawableRes.nodpi_player_placeholder);
            b.placeholder(DrawableRes.nodpi_player_placeholder);
            b.into(ltrPhoto);

            b = PicassoHolder.getPicasso(getContext(), true)
                    .load(DrawableRes.nodpi_player_placeholder);
            b.placeholder(DrawableRes.nodpi_player_placeholder);
            b.into(rtlPhoto);

            ltrSwitch.setVisibility(View.GONE);
            rtlSwitch.setVisibility(View.GONE);

            ltrSwitch.setOnClickListener(null);
            rtlSwitch.setOnClickListener(null);

            // Each box is disabled and its listener removed before it is unchecked, so clearing it
            // neither posts an event nor touches a state object.
            ltrCheckBox.setEnabled(false);
            ltrCheckBox.setOnCheckedChangeListener(null);
            ltrCheckBox.setChecked(false);
            rtlCheckBox.setEnabled(false);
            rtlCheckBox.setOnCheckedChangeListener(null);
            rtlCheckBox.setChecked(false);

        } else {
            Player player = item.getPlayer();

            ltrName.setText(player.getDisplayName());
            rtlName.setText(player.getDisplayName());

            ltrTeamName.setText(player.getDisplayInfo());
            rtlTeamName.setText(player.getDisplayInfo());

            String photo = player.getPhotoUrl();
            // Picasso rejects an empty path, so a null or empty URL loads the placeholder resource
            // instead.
            if (TextUtils.isEmpty(photo)) {
                RequestCreator b = PicassoHolder.getPicasso(getContext(), true).load(DrawableRes.nodpi_player_placeholder);
                b.placeholder(DrawableRes.nodpi_player_placeholder);
                b.into(ltrPhoto);

                b = PicassoHolder.getPicasso(getContext(), true)
                        .load(DrawableRes.nodpi_player_placeholder);
                b.placeholder(DrawableRes.nodpi_player_placeholder);
                b.into(rtlPhoto);
            } else {
                RequestCreator b = PicassoHolder.getPicasso(getContext(), true).load(photo);
                b.placeholder(DrawableRes.nodpi_player_placeholder);
                b.into(ltrPhoto);

                b = PicassoHolder.getPicasso(getContext(), true).load(photo);
                b.placeholder(DrawableRes.nodpi_player_placeholder);
                b.into(rtlPhoto);
            }

            // The switch buttons end up hidden
            ltrSwitch.setVisibility(View.VISIBLE);
            rtlSwitch.setVisibility(View.VISIBLE);

            ltrSwitch.setVisibility(View.GONE);
            rtlSwitch.setVisibility(View.GONE);

            ltrSwitch.setOnClickListener(switchClickListener);
            rtlSwitch.setOnClickListener(switchClickListener);

            ltrCheckBox.setEnabled(true);
            // The listener is detached while the stored selection is restored, so showing the
            // saved value posts no PlayerSelectedEvent; it is reattached afterwards to catch user
            // changes.
            ltrCheckBox.setOnCheckedChangeListener(null);
            ltrCheckBox.setChecked(item.isSelected());
            ltrCheckBox.setOnCheckedChangeListener(checkChangeListener);
            rtlCheckBox.setEnabled(true);
            rtlCheckBox.setOnCheckedChangeListener(null);
            rtlCheckBox.setChecked(item.isSelected());
            rtlCheckBox.setOnCheckedChangeListener(checkChangeListener);
        }
    }
}
