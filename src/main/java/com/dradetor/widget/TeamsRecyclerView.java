/*
 * Shows a vertical list of teams with sticky section headers. Teams arrive through a
 * BatchListEvent aimed at this class, which requestTeamsRefresh asks for, or through addTeam.
 * setTeams sorts them and flattens them into header items and team items, then sets a new
 * TeamsAdapter. StickyHeaderDecoration calls back into isHeader, getHeaderPosition and
 * onBindHeader to find and fill the pinned header. Attaching registers with the bus and adds a
 * scroll listener; detaching undoes both.
 */
package com.dradetor.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.bootstrap.AppResourceIds;
import app.bootstrap.Endpoints;
import app.bootstrap.LayoutRes;
import app.event.ActionEvent;
import app.event.BatchListEvent;
import app.model.Team;
import app.util.CollectionUtils;
import app.util.Logger;
import app.bootstrap.AppInitializer;
import com.dradetor.app.teams.TeamsAdapter;
import com.pelvaren.core.events.EventBus;
import com.pelvaren.core.events.bus.annotation.Produce;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class TeamsRecyclerView extends RecyclerView implements StickyHeaderDecoration.Callback {
    private static final String TAG = Logger.getTag(TeamsRecyclerView.class);

    private TeamsAdapter mAdapter;
    private LinearLayoutManager layoutManager;
    private ScrollImageLoadListener mScrollListener;
    /**
     * The latest team list, kept so a sort change can rebuild; setTeams sorts it in place.
     */
    private List<Team> teams;

    /**
     * 1 groups teams under league headers; any other value gives a single header and sorts by
     * name.
     */
    private int sortOption = 0;

    public TeamsRecyclerView(Context context) {
        super(context);
        init();
    }

    private void init() {
        setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(VERTICAL);
        setLayoutManager(layoutManager);
        addItemDecoration(new StickyHeaderDecoration(this));
    }

    public void requestTeamsRefresh() {
        EventBus.post(ActionEvent.create(TeamsRecyclerView.class, Endpoints.FROM_NETWORK));
    }

    /**
     * Walks back from itemPosition to the nearest header. For items [H, T, T, H, T], position 2
     * gives 0 and position 4 gives 3. With no header at or before the position, the loop ends at
     * -1, which is returned.
     */
    @Override
    public int getHeaderPosition(int itemPosition) {
        int headerPosition = itemPosition;
        do {
            if (this.isHeader(headerPosition)) {
                break;
            }
            headerPosition--;
        } while (headerPosition >= 0);
        return headerPosition;
    }

    @Override
    public int getHeaderLayoutRes(int headerPosition) {
        return LayoutRes.view_teams_recycler_header;
    }

    public TeamsAdapter.TeamListItem getItem(int pos) {
        TeamsAdapter adapter = mAdapter;
        return (adapter != null) ? adapter.getItem(pos) : null;
    }

    @Override
    public void onBindHeader(View headerView, int headerPosition) {
        if (mAdapter != null) {
            TeamsAdapter.TeamListItem item = mAdapter.getItem(headerPosition);
            if ((item != null) && (item.isHeader())) {
                String headerText = item.getTitle();
                ((TextView) headerView).setText(headerText);
            }
        }
    }

    /**
     * Rebuilds from the stored list. If no list has arrived yet, setTeams returns early and
     * nothing changes.
     */
    public void setSortByOption(int sortOption) {
        this.sortOption = sortOption;
        setTeams(teams);
    }

    public int getSortByOption() {
        return sortOption;
    }

    @Override
    public boolean isHeader(int itemPosition) {
        // Without an adapter, no position is a header.
        return mAdapter != null && mAdapter.getItem(itemPosition).isHeader();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        EventBus.register(this);
        AppInitializer.acquire(2);
        // A new listener is made on each attach and removed on detach, so only one is added at a
        // time.
        mScrollListener = new ScrollImageLoadListener(getContext());
        addOnScrollListener(mScrollListener);
    }

    @Produce
    public void onConsume(BatchListEvent event) {
        // Only lists posted for this class are used.
        if (event.isFor(TeamsRecyclerView.class)) {
            setTeams(event.getItems());
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        EventBus.unregister(this);
        AppInitializer.release(2);
        removeOnScrollListener(mScrollListener);
        mScrollListener = null;
    }

    /**
     * A null list is stored and then ignored. An empty list gives an empty adapter. Sorting
     * changes the caller's list, because the same list object is kept.
     */
    private void setTeams(List<Team> teams) {
        this.teams = teams;

        if (teams == null) {
            return;
        }

        List<TeamsAdapter.TeamListItem> items = new ArrayList<>();

        if (CollectionUtils.isNotEmpty(teams)) {
            if (sortOption == 1) {
                Collections.sort(teams, Team.LEAGUE_MULTI_COMPARATOR);
                String leagueInfo = null;
                for (Team team : teams) {
                    String currentLeagueInfo = team.getDisplayLeagueInfo();
                    // A header is added whenever the league text differs from the previous team's.
                    // The league comparator must place equal leagues next to each other, or a
                    // league gets a second header. For example, leagues A, A, B give header A,
                    // team, team, header B, team.
                    if (leagueInfo == null || !leagueInfo.equals(currentLeagueInfo)) {
                        items.add(new TeamsAdapter.TeamListItem(currentLeagueInfo));
                        leagueInfo = currentLeagueInfo;
                    }
                    items.add(new TeamsAdapter.TeamListItem(team));
                }
            } else {
                // The name sort has exactly one header, titled from a string resource, placed
                // above all teams.
                String title = getContext().getString(AppResourceIds.team_list_header_title);
                items.add(new TeamsAdapter.TeamListItem(title));
                Collections.sort(teams, Team.NAME_COMPARATOR);
                for (Team team : teams) {
                    items.add(new TeamsAdapter.TeamListItem(team));
                }
            }
        }

        if (mAdapter != null) {
            mAdapter = null;
        }
        // Each rebuild sets a fresh adapter instead of updating the old one.
        mAdapter = new TeamsAdapter(items);
        setAdapter(mAdapter);
    }

    public TeamsRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TeamsRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * Appends, in place of a team equal to it (same id), and rebuilds with the current sort. The
     * list is created on the first add.
     */
    public void addTeam(Team team) {
        if (teams == null) {
            teams = new ArrayList<Team>();
        }
        // Removing first means that adding an equal team again keeps only one copy.
        teams.remove(team);
        teams.add(team);
        setTeams(teams);
    }
}
