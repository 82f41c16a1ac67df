/*
 * Shows one group's standings card: a header, one GroupStandingItemView per team, and a button
 * that opens the group's web page. bind rebuilds the team rows on each call and chooses between
 * rows, a no-data view or hidden header stats. Long-pressing the header opens the
 * GroupLongClickListener menu. The header and group fields are package-private because
 * GroupLongClickListener reads them.
 */
package com.dradetor.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.core.view.binding.ViewFinder;
import app.bootstrap.IdRes;
import app.bootstrap.LayoutRes;
import app.model.detail.Standings;
import app.util.CollectionUtils;
import app.util.IntentUtils;

import com.pelvaren.core.events.Event;

import java.util.List;

public class GroupStandingsView extends RelativeLayout {
    
    
    /**
     * Popup anchor for GroupLongClickListener, so it must be assigned by init before any long
     * press.
     */
    GroupStandingHeaderItemView header;
    Standings group;
    private LinearLayout teamsContainer;
    private Button showFullButton;
    private View.OnLongClickListener longClickListener = new GroupLongClickListener(this);
    /**
     * Reads group at click time. It is only set on the button when bind got non-null standings, so
     * group is non-null whenever it can fire.
     */
    private View.OnClickListener clickListener = v -> IntentUtils.openUrl(getContext(), group.getGroup().getUrl());
    
    public GroupStandingsView(Context context) {
        super(context);
        init(context, null);
    }
    
    protected void init(@NonNull Context context, @Nullable AttributeSet attrs) {
        LayoutInflater.from(context).inflate(LayoutRes.layout_group_standing, this, true);
        header = ViewFinder.find(this, IdRes.group_standings_header, GroupStandingHeaderItemView.class);
        teamsContainer = ViewFinder.find(this, IdRes.group_standings_teams_container, LinearLayout.class);
        showFullButton = ViewFinder.find(this, IdRes.group_standings_show_full_btn, Button.class);
        setImportantForAccessibility(IMPORTANT_FOR_ACCESSIBILITY_YES);
    }
    
    /**
     * Call after init, which every constructor runs first. Each call rebuilds the container from
     * scratch, so binding the same view again does not pile up rows.
     */
    public void bind(Standings standings) {
        this.group = standings;
        teamsContainer.removeAllViews();
        // Null standings clear both listeners and hide the button, so a reused card cannot open
        // the previous group's URL or menu.
        if (standings == null) {
            header.setPool(null);
            showFullButton.setVisibility(GONE);
            showFullButton.setOnClickListener(null);
            header.setOnLongClickListener(null);
            View view = LayoutInflater.from(getContext()).inflate(LayoutRes.layout_no_data_available, teamsContainer, false);
            view.setVisibility(VISIBLE);
            teamsContainer.addView(view);
        } else {
            header.setPool(standings.getGroup());
            // A null or empty URL counts as no URL, which both hides the button and decides what
            // an empty team list shows.
            boolean containsUrl = !TextUtils.isEmpty(standings.getGroup().getUrl());
            List<Standings.TeamStanding> teamStandings = standings.getTeams();
            if (CollectionUtils.isNotEmpty(teamStandings)) {
                for (int i = 0, standingsSize = teamStandings.size(); i < standingsSize; i++) {
                    Standings.TeamStanding teamStanding = teamStandings.get(i);
                    GroupStandingItemView view = new GroupStandingItemView(getContext());
                    view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup
                            .LayoutParams.WRAP_CONTENT));
                    // Rows are numbered from one: with three teams the rankings shown are 1, 2 and
                    // 3, following list order rather than any value in the standing.
                    view.bind(teamStanding, i + 1);
                    teamsContainer.addView(view);
                }
            } else {
                // With no teams but a URL, only the header stats are hidden and no no-data view is
                // added. The button below stays visible and becomes the way to see the table.
                if (containsUrl) {
                    header.setStatsHidden(true);
                } else {
                    header.setStatsHidden(false);
                    View view = LayoutInflater.from(getContext()).inflate(LayoutRes.layout_no_data_available, teamsContainer, false);
                    view.setVisibility(VISIBLE);
                    teamsContainer.addView(view);
                }
            }
            // The click listener is set even when the button is GONE; a hidden button cannot be
            // clicked, so this has no effect until it is shown.
            showFullButton.setVisibility((containsUrl ? VISIBLE : GONE));
            showFullButton.setOnClickListener(clickListener);
            header.setOnLongClickListener(longClickListener);
        }
    }
    
    /**
     * Event object posted when the edit entry of the header menu is chosen. getGroup returns the
     * whole Standings passed to create, not just its Pool.
     */
    @Event(type = Event.Type.UI)
    public static final class GroupEditEvent {
    
        private Standings standings;
    
        GroupEditEvent() {
        }
    
        public static GroupEditEvent create(Standings standings) {
            GroupEditEvent event = new GroupEditEvent();
            event.setGroup(standings);
            return event;
        }
    
        public void setGroup(Standings standings) {
            this.standings = standings;
        }
    
        public Standings getGroup() {
            return standings;
        }
    }
}
