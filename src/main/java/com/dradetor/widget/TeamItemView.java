/*
 * Shows one team as a row: name, logo, league text and, in layouts that have a value container,
 * the name of one staff member. setTeam fills the row at once, hides the value container and posts
 * a StringRequest keyed by the team's id. onConsume takes the matching PlainMessage and shows the
 * first staff member whose role is 100. Attaching registers with the event bus and asks again for
 * a team already set, this time with the Endpoints flag. A layoutStyle attribute picks the full or
 * compact layout at inflation.
 */
package com.dradetor.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.bootstrap.DrawableRes;
import app.bootstrap.Endpoints;
import app.bootstrap.IdRes;
import app.bootstrap.LayoutRes;
import app.bootstrap.StyleableRes;
import app.event.PlainMessage;
import app.event.StringRequest;
import app.model.Staff;
import app.model.Team;
import app.util.CollectionUtils;
import app.util.PicassoHolder;
import app.bootstrap.AppInitializer;
import app.core.view.binding.ViewFinder;
import com.pelvaren.core.events.EventBus;
import com.pelvaren.core.events.bus.annotation.Produce;

import java.util.List;

public class TeamItemView extends RelativeLayout {

    /**
     * Holds the acquire result while attached; detach sets it back to false.
     */
    private boolean subscribed = false;

    protected TextView titleView;
    protected TextView leagueView;
    protected ImageView logoView;
    protected View valueContainer;
    protected TextView valueView;
    protected TextView valueLabelView;
    /**
     * valueContainer is checked for null at each use, and the staff lookup runs only when it is
     * present.
     */
    protected View leagueContainer;

    private Team team;

    public TeamItemView(Context context) {
        super(context);
        initViews(context, null);
    }

    /**
     * Styled attributes are read only when attrs is given. With none, layoutStyle stays 0, which
     * picks the compact layout, and the logo and title start out null.
     */
    protected void initViews(Context context, AttributeSet attrs) {
        Drawable leftImageSrc = null;
        String titleText = null;
        int layoutStyle = 0;

        if (null != attrs) {
            TypedArray typedArray = context.obtainStyledAttributes(
                    attrs,
                    StyleableRes.TeamItemView,
                    0, 0
            );

            titleText = typedArray.getString(StyleableRes.TeamItemView_titleText);
            leftImageSrc = typedArray.getDrawable(StyleableRes.TeamItemView_leftImageSrc);
            layoutStyle = typedArray.getInt(StyleableRes.TeamItemView_layoutStyle, 0);

            typedArray.recycle();
        }

        // Only a layoutStyle of 1 picks the full layout; every other value picks the compact one.
        if (layoutStyle == 1) {
            LayoutInflater.from(context).inflate(LayoutRes.layout_item_team, this, true);
        } else {
            LayoutInflater.from(context).inflate(LayoutRes.layout_item_team_compact, this, true);
        }

        titleView = ViewFinder.find(this, IdRes.recycler_item_title_textView, TextView.class);
        logoView = ViewFinder.find(this, IdRes.recycler_item_left_imageView, ImageView.class);

        leagueContainer = ViewFinder.find(this, IdRes.item_team_league_container);
        leagueView = ViewFinder.find(this, IdRes.item_team_league_textView, TextView.class);

        valueContainer = ViewFinder.find(this, IdRes.recycler_item_value_container);
        valueLabelView = ViewFinder.find(this, IdRes.recycler_item_value_label_textView, TextView.class);
        valueView = ViewFinder.find(this, IdRes.recycler_item_value_textView, TextView.class);

        setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
        // These values come from the XML attributes; setTeam overwrites them.
        logoView.setImageDrawable(leftImageSrc);
        titleView.setText(titleText);
    }

    public ImageView getLogoView() {
        return logoView;
    }

    /**
     * The title view is the anchor for a popup menu on this row.
     */
    public View getPopupMenuAnchorView() {
        return this.titleView;
    }

    public TextView getTitleView() {
        return titleView;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        EventBus.register(this);
        subscribed = AppInitializer.acquire(2);

        // On attach, requests the staff list again for a team set earlier. This happens only in
        // layouts with a value container. The team id serves as both the key and the id, along
        // with the Endpoints flag.
        if (null != team) {
            if (null != valueContainer) {
                EventBus.post(StringRequest.create(team.getId(), team.getId(), Endpoints.FROM_NETWORK));
            }
        }
    }

    /**
     * Ignores all events until a team is set, and any event whose key is not that team's id.
     */
    @Produce
    public void onConsume(PlainMessage event) {
        if (team == null) {
            return;
        }

        if (event.matches(team.getId())) {
            List<Staff> staffs = event.getItems();

            if (CollectionUtils.isNotEmpty(staffs)) {
                for (Staff staff : staffs) {
                    // Takes only the first staff member whose role is 100, and stops there. If
                    // there is none, the container stays invisible as setTeam left it.
                    if (100 == staff.getRole()) {
                        if (null != valueContainer) {
                            valueView.setText(staff.getDisplayName());

                            valueContainer.setVisibility(VISIBLE);
                        }

                        break;
                    }
                }
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        EventBus.unregister(this);
        AppInitializer.release(2);
        subscribed = false;
    }

    @Override
    public void setOnClickListener(final OnClickListener l) {
        super.setOnClickListener(l);
    }

    public TeamItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context, attrs);
    }

    public TeamItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context, attrs);
    }

    public TeamItemView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initViews(context, attrs);
    }

    /**
     * A null team shows "-", the placeholder logo and an invisible value container, and leaves the
     * league views as they were. A non-null team fills the name, the logo and the league, then
     * asks for staff.
     */
    public void setTeam(Team team) {
        this.team = team;

        // Runs before any request is posted, so a row reset to null posts nothing.
        if (team == null) {
            titleView.setText("-");
            PicassoHolder.getPicasso(getContext(), true)
                    .load(DrawableRes.nodpi_team_placeholder)
                    .placeholder(DrawableRes.nodpi_team_placeholder)
                    .into(logoView);

            if (valueContainer != null) {
                valueContainer.setVisibility(INVISIBLE);
            }
        } else {
            titleView.setText(team.getName());

            String logoUrl = team.getLogoUrl();
            if (TextUtils.isEmpty(logoUrl)) {
                PicassoHolder.getPicasso(getContext(), true)
                        .load(DrawableRes.nodpi_team_placeholder)
                        .placeholder(DrawableRes.nodpi_team_placeholder)
                        .into(logoView);
            } else {
                PicassoHolder.getPicasso(getContext(), true)
                        .load(logoUrl)
                        .placeholder(DrawableRes.nodpi_team_placeholder)
                        .into(logoView);
            }

            String leagueText = team.getDisplayLeagueInfo();
            leagueView.setText(leagueText);
            // An empty league text removes the league container from the layout; any other text
            // shows it.
            if (TextUtils.isEmpty(leagueText)) {
                leagueContainer.setVisibility(GONE);
            } else {
                leagueContainer.setVisibility(VISIBLE);
            }

            if (valueContainer != null) {
                // INVISIBLE keeps the container's space, so the row keeps its layout when the
                // staff name later appears.
                valueContainer.setVisibility(INVISIBLE);
                // Unlike the request on attach, this one is posted without the Endpoints flag.
                EventBus.post(StringRequest.create(this.team.getId(), team.getId()));
            }
        }
    }
}
