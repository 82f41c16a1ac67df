/*
 * Shows one team's row in a group table: ranking, logo, name, wins, losses and points, filled by
 * bind. A click on the row posts a TeamStandingClickEvent on the event bus carrying the bound
 * standing and this view. A null standing turns every text into a dash and the logo into the
 * placeholder drawable, so rows can be shown before their data arrives. Logos load through the
 * Picasso instance from PicassoHolder, with the placeholder shown until the image arrives.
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.core.view.binding.ViewFinder;
import app.bootstrap.DrawableRes;
import app.bootstrap.IdRes;
import app.bootstrap.LayoutRes;
import app.model.detail.Standings;
import app.util.PicassoHolder;

import com.pelvaren.core.events.Event;
import com.pelvaren.core.events.EventBus;
import com.squareup.picasso.RequestCreator;

public class GroupStandingItemView extends RelativeLayout {
    private TextView rankingView;
    private ImageView logoView;
    private TextView teamNameView;
    private TextView winsView;
    private TextView lossesView;
    private TextView pointsView;
    
    private Standings.TeamStanding standing;
    /**
     * The lambda reads the standing field when the click happens, so it always sends the latest
     * bound value, which is null if bind has not been called or was given null. Field initializers
     * run before the constructor body, so the listener already exists when init passes it to
     * setOnClickListener.
     */
    private View.OnClickListener clickListener = v -> EventBus.post(TeamStandingClickEvent.create(standing, this));
    
    public GroupStandingItemView(Context context) {
        super(context);
        init(context, null);
    }
    
    public ImageView getLogoView() {
        return logoView;
    }
    
    /**
     * Inflates the row layout into this view and caches each child view, so bind only needs to set
     * text and images. Must run before bind, which uses these fields without null checks.
     */
    protected void init(@NonNull Context context, @Nullable AttributeSet attrs) {
        LayoutInflater.from(context).inflate(LayoutRes.layout_item_group_standing, this, true);
        rankingView = ViewFinder.find(this, IdRes.standing_item_ranking, TextView.class);
        logoView = ViewFinder.find(this, IdRes.standing_item_team_logo, ImageView.class);
        teamNameView = ViewFinder.find(this, IdRes.standing_item_team_name, TextView.class);
        winsView = ViewFinder.find(this, IdRes.standing_item_w_count, TextView.class);
        lossesView = ViewFinder.find(this, IdRes.standing_item_l_count, TextView.class);
        pointsView = ViewFinder.find(this, IdRes.box_score_item_pts, TextView.class);
        setImportantForAccessibility(IMPORTANT_FOR_ACCESSIBILITY_YES);
        setOnClickListener(clickListener);
    }
    
    /**
     * The ranking shown is the position argument as given, not an index; GroupStandingsView passes
     * i + 1, so the first team in its list shows "1".
     */
    public void bind(Standings.TeamStanding standing, int position) {
        this.standing = standing;
        // The null branch still loads the placeholder through Picasso instead of leaving the
        // ImageView alone, so a recycled row does not keep the previous team's logo.
        if (standing == null) {
            rankingView.setText("-");
            teamNameView.setText("-");
            RequestCreator creator = PicassoHolder.getPicasso(getContext(), true)
                    .load(DrawableRes.nodpi_team_placeholder);
            creator.placeholder(DrawableRes.nodpi_team_placeholder);
            creator.into(logoView);
            winsView.setText("-");
            lossesView.setText("-");
            pointsView.setText("-");
        } else {
            rankingView.setText(String.valueOf(position));
            teamNameView.setText(standing.getTeam().getName());
            String logoUrl = standing.getTeam().getLogoUrl();
            // A null or empty logo URL loads the placeholder drawable itself rather than
            // requesting an empty address.
            if (TextUtils.isEmpty(logoUrl)) {
                RequestCreator creator = PicassoHolder.getPicasso(getContext(), true)
                        .load(DrawableRes.nodpi_team_placeholder);
                creator.placeholder(DrawableRes.nodpi_team_placeholder);
                creator.into(logoView);
            } else {
                final RequestCreator creator = PicassoHolder.getPicasso(getContext(), true)
                        .load(logoUrl);
                creator.placeholder(DrawableRes.nodpi_team_placeholder);
                creator.into(logoView);
            }
            winsView.setText(String.valueOf(this.standing.getWCount()));
            lossesView.setText(String.valueOf(this.standing.getLCount()));
            pointsView.setText(String.valueOf(this.standing.getPts()));
            
        }
    }
    
    /**
     * Event object posted on the event bus when a row is clicked. It is built only through create,
     * which fills both fields.
     */
    @Event(type = Event.Type.UI)
    public static final class TeamStandingClickEvent {
        private Standings.TeamStanding standing;
        
        private GroupStandingItemView itemView;
        
        TeamStandingClickEvent() {
        }
        
        public static TeamStandingClickEvent create(Standings.TeamStanding teamStanding,
                GroupStandingItemView itemView) {
            TeamStandingClickEvent event = new TeamStandingClickEvent();
            event.setStanding(teamStanding);
            event.setItemView(itemView);
            return event;
        }
        
        /**
         * Gives receivers the row view that was clicked, so they can reach its child views, for
         * example through getLogoView.
         */
        public GroupStandingItemView getItemView() {
            return itemView;
        }
        
        public Standings.TeamStanding getStanding() {
            return standing;
        }
        
        void setStanding(Standings.TeamStanding standing) {
            this.standing = standing;
        }
        
        void setItemView(GroupStandingItemView itemView) {
            this.itemView = itemView;
        }
    }
}
