/*
 * Gathers layout resource ids in one class, each field copying the R.layout constant of the same
 * name, for code that inflates views or sets a screen's content without reaching for the generated
 * R class. The fields are listed alphabetically, so layouts sharing a prefix such as activity_,
 * dialog_, fragment_ or layout_item_ sit together. A layout renamed or removed in the resources
 * must be renamed or removed here too, or this class no longer compiles.
 */
package app.bootstrap;

import app.scouting.R;

/**
 * Layout resource ids.
 * Each value is the aapt-generated R constant of the same name.
 */
public final class LayoutRes {

    /**
     * An id from here is what LayoutInflater.inflate or setContentView takes; each inflate call
     * builds a new view hierarchy, so one id can back many views at once.
     */
    public static final int activity_coach_board = R.layout.activity_coach_board;
    public static final int activity_event_charts_shoot_map = R.layout.activity_event_charts_shoot_map;
    public static final int activity_event_charts_shoot_map_with_strategies = R.layout.activity_event_charts_shoot_map_with_strategies;
    public static final int activity_event_dashboard_single_team = R.layout.activity_event_dashboard_single_team;
    public static final int activity_event_dashboard_teams_compare = R.layout.activity_event_dashboard_teams_compare;
    public static final int activity_event_stats = R.layout.activity_event_stats;
    public static final int activity_group_admin = R.layout.activity_group_admin;
    public static final int activity_match_admin = R.layout.activity_match_admin;
    public static final int activity_match_detail = R.layout.activity_match_detail;
    public static final int activity_password_recovery = R.layout.activity_password_recovery;
    public static final int activity_password_recovery_code = R.layout.activity_password_recovery_code;
    public static final int activity_password_recovery_confirm = R.layout.activity_password_recovery_confirm;
    public static final int activity_player_admin = R.layout.activity_player_admin;
    public static final int activity_player_charts_shoot_map = R.layout.activity_player_charts_shoot_map;
    public static final int activity_player_detail = R.layout.activity_player_detail;
    public static final int activity_players_picker = R.layout.activity_players_picker;
    public static final int activity_settings = R.layout.activity_settings;
    public static final int activity_sign_in = R.layout.activity_sign_in;
    public static final int activity_sponsor_admin = R.layout.activity_sponsor_admin;
    public static final int activity_stat_type_admin = R.layout.activity_stat_type_admin;
    public static final int activity_team_admin = R.layout.activity_team_admin;
    /**
     * Nothing ties an id to the place it is used: passing the wrong layout field still compiles,
     * and the mistake shows only at run time as missing or wrong views.
     */
    public static final int dialog_event_chart_chooser = R.layout.dialog_event_chart_chooser;
    public static final int dialog_event_dashboard_chooser = R.layout.dialog_event_dashboard_chooser;
    public static final int fragment_info = R.layout.fragment_info;
    public static final int fragment_matches = R.layout.fragment_matches;
    public static final int fragment_players = R.layout.fragment_players;
    public static final int fragment_standings = R.layout.fragment_standings;
    public static final int fragment_teams = R.layout.fragment_teams;
    public static final int layout_group_standing = R.layout.layout_group_standing;
    public static final int layout_home_away_average_stats = R.layout.layout_home_away_average_stats;
    public static final int layout_home_away_shoot_stats = R.layout.layout_home_away_shoot_stats;
    /**
     * The layout_item_ names come in plain, _compact, _checkable and _rtl forms; each form is its
     * own resource with its own id, so switching a list between forms means passing a different
     * field.
     */
    public static final int layout_item_group_standing = R.layout.layout_item_group_standing;
    public static final int layout_item_match = R.layout.layout_item_match;
    public static final int layout_item_match_compact = R.layout.layout_item_match_compact;
    public static final int layout_item_player = R.layout.layout_item_player;
    public static final int layout_item_player_checkable = R.layout.layout_item_player_checkable;
    public static final int layout_item_player_checkable_rtl = R.layout.layout_item_player_checkable_rtl;
    public static final int layout_item_player_compact = R.layout.layout_item_player_compact;
    public static final int layout_item_player_rtl = R.layout.layout_item_player_rtl;
    public static final int layout_item_shoot_stat = R.layout.layout_item_shoot_stat;
    public static final int layout_item_team = R.layout.layout_item_team;
    public static final int layout_item_team_compact = R.layout.layout_item_team_compact;
    public static final int layout_loading_bouncy_basketball = R.layout.layout_loading_bouncy_basketball;
    public static final int layout_matches_controller = R.layout.layout_matches_controller;
    /**
     * Every field is a plain int, so the compiler cannot tell a layout id from a drawable, string
     * or dimension id in the sibling classes; mixing them up is caught only when the resource is
     * looked up.
     */
    public static final int layout_no_data_available = R.layout.layout_no_data_available;
    public static final int layout_scoreboard_period = R.layout.layout_scoreboard_period;
    public static final int view_teams_recycler_header = R.layout.view_teams_recycler_header;
}
