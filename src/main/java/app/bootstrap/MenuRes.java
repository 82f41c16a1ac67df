package app.bootstrap;

import app.scouting.R;

/**
 * Menu resource ids.
 * Each value is the aapt-generated R constant of the same name.
 */
public final class MenuRes {

    public static final int check = R.menu.check;
    public static final int custom_stat_type = R.menu.custom_stat_type;
    public static final int event_stats = R.menu.event_stats;
    public static final int export = R.menu.export;
    public static final int group = R.menu.group;
    public static final int match = R.menu.match;
    public static final int player = R.menu.player;
    public static final int team = R.menu.team;
}
