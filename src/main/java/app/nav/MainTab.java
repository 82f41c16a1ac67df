/*
 * Enumerates the main screens of the app, each pairing a numeric tag with the fragment class shown
 * for it and giving no fallback screen. Implementing Screen lets navigation code read a tab's tag,
 * name, fragment class and parameters through one interface.
 */
package app.nav;

import core.navigation.HostActivity;
import core.navigation.Screen;

import com.dradetor.app.EmptyFragment;
import com.dradetor.app.MainActivity;
import com.dradetor.app.events.MatchesFragment;
import com.dradetor.app.info.InfoFragment;
import com.dradetor.app.players.PlayersFragment;
import com.dradetor.app.standings.StandingsFragment;
import com.dradetor.app.teams.TeamsFragment;
import com.dradetor.app.tools.ToolsFragment;

public enum MainTab implements Screen {

    /**
     * Only this first constant carries the HostActivity annotation naming MainActivity.
     */
    @HostActivity(MainActivity.class) MAIN_MATCHES(200, MatchesFragment.class, null),
    MAIN_TEAMS(201, TeamsFragment.class, null),
    MAIN_PLAYERS(202, PlayersFragment.class, null),
    MAIN_STANDINGS(203, StandingsFragment.class, null),
    MAIN_INFO(204, InfoFragment.class, null),
    MAIN_TOOLS(205, ToolsFragment.class, null),
    EMPTY(999, EmptyFragment.class, null);

    private transient Object[] params = null;

    private final int tag;
    private final Class fragmentClass;
    private final Screen fallback;

    MainTab(int tag, Class fragmentClass, Screen fallback) {
        this.tag = tag;
        this.fragmentClass = fragmentClass;
        this.fallback = fallback;
    }

    @Override
    public Class getFragmentClass() {
        return fragmentClass;
    }

    @Override
    public Screen getFallback() {
        return fallback;
    }

    @Override
    public final String getName() {
        // Returns the constant's declared name, e.g. "MAIN_TEAMS", and being final no constant can
        // change it.
        return name();
    }

    @Override
    public Object[] getParams() {
        return params;
    }

    @Override
    public final int getTag() {
        // The tabs use tags 200 to 205 in declaration order, and EMPTY uses 999.
        return tag;
    }

}
