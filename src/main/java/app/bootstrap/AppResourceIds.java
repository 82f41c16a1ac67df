/*
 * Holds int resource ids, one public static final constant per name; callers such as
 * AppInitializer pass app_name and font_regular to getString. Most constants get their value in
 * the declaration, so they are compile-time constants that Java copies into every class that reads
 * them. The rest are blank finals set in the static block at the end: they are read from this
 * class at run time, and the first such read initializes the class. Values run from 2131755008 to
 * 2131755280 and climb with the alphabetical order of the names.
 */
package app.bootstrap;

/**
 * String resource ids.
 */
public final class AppResourceIds {

    /**
     * The first and smallest id. Each later name in alphabetical order takes the next integer, so
     * abc_action_bar_up_description is 2131755008 + 1 = 2131755009. Because the value is given
     * inline, a class that reads this constant keeps its own copy of the number, and changing it
     * here does not reach a class that was not rebuilt.
     */
    public static final int abc_action_bar_home_description = 2131755008;
    public static final int abc_action_bar_up_description = 2131755009;
    public static final int abc_action_menu_overflow_description = 2131755010;
    public static final int abc_action_mode_done = 2131755011;
    public static final int abc_activity_chooser_view_see_all = 2131755012;
    public static final int abc_activitychooserview_choose_application = 2131755013;
    public static final int abc_capital_off = 2131755014;
    public static final int abc_capital_on = 2131755015;
    public static final int abc_font_family_body_1_material = 2131755016;
    public static final int abc_font_family_body_2_material = 2131755017;
    public static final int abc_font_family_button_material = 2131755018;
    public static final int abc_font_family_caption_material = 2131755019;
    public static final int abc_font_family_display_1_material = 2131755020;
    public static final int abc_font_family_display_2_material = 2131755021;
    public static final int abc_font_family_display_3_material = 2131755022;
    public static final int abc_font_family_display_4_material = 2131755023;
    public static final int abc_font_family_headline_material = 2131755024;
    public static final int abc_font_family_menu_material = 2131755025;
    public static final int abc_font_family_subhead_material = 2131755026;
    public static final int abc_font_family_title_material = 2131755027;
    public static final int abc_menu_alt_shortcut_label = 2131755028;
    public static final int abc_menu_ctrl_shortcut_label = 2131755029;
    public static final int abc_menu_delete_shortcut_label = 2131755030;
    public static final int abc_menu_enter_shortcut_label = 2131755031;
    public static final int abc_menu_function_shortcut_label = 2131755032;
    public static final int abc_menu_meta_shortcut_label = 2131755033;
    public static final int abc_menu_shift_shortcut_label = 2131755034;
    public static final int abc_menu_space_shortcut_label = 2131755035;
    public static final int abc_menu_sym_shortcut_label = 2131755036;
    public static final int abc_prepend_shortcut_label = 2131755037;
    public static final int abc_search_hint = 2131755038;
    public static final int abc_searchview_description_clear = 2131755039;
    public static final int abc_searchview_description_query = 2131755040;
    public static final int abc_searchview_description_search = 2131755041;
    public static final int abc_searchview_description_submit = 2131755042;
    public static final int abc_searchview_description_voice = 2131755043;
    public static final int abc_shareactionprovider_share_with = 2131755044;
    public static final int abc_shareactionprovider_share_with_application = 2131755045;
    public static final int abc_toolbar_collapse_description = 2131755046;
    /**
     * A blank final with no value here. The static block gives it 2131755047, the one number
     * between abc_toolbar_collapse_description (2131755046) and appbar_scrolling_view_behavior
     * (2131755048). It is not a constant expression, so it cannot be a switch case label or an
     * annotation value. initIssueReporter can still pass it to getString, because that call only
     * needs an int at run time.
     */
    public static final int app_name;
    public static final int appbar_scrolling_view_behavior = 2131755048;
    public static final int bottom_sheet_behavior = 2131755049;
    public static final int character_counter_content_description = 2131755050;
    public static final int character_counter_pattern = 2131755051;
    public static final int chart_type_shoot_map = 2131755052;
    public static final int chart_type_shoot_map_with_plays_no_play = 2131755053;
    public static final int chart_type_shoot_map_with_plays_team_away = 2131755054;
    public static final int chart_type_shoot_map_with_plays_team_home = 2131755055;
    /**
     * No constant takes 2131755056, so the values jump from
     * chart_type_shoot_map_with_plays_team_home (2131755055) to 2131755057. Other numbers held by
     * no name are 2131755118, 2131755155, 2131755160 to 2131755164, and 2131755220. A new constant
     * that reuses a value already held by another name would make both names pass the same int to
     * getString.
     */
    public static final int common_add = 2131755057;
    public static final int common_allow = 2131755058;
    public static final int common_away_team = 2131755059;
    public static final int common_back = 2131755060;
    /**
     * This field and every other one declared without a value must be assigned exactly once in the
     * static block. The compiler rejects the class if one is left unassigned or assigned twice, so
     * dropping an assignment there means dropping the field or giving it a value here.
     */
    public static final int common_cancel;
    public static final int common_charts = 2131755062;
    public static final int common_close = 2131755063;
    public static final int common_dashboard = 2131755064;
    public static final int common_delete = 2131755065;
    public static final int common_edit = 2131755066;
    public static final int common_error;
    public static final int common_error_message;
    public static final int common_error_title;
    /**
     * The common_google_play_services_ names run without gaps from 2131755070 to 2131755084, and
     * all of them take their values inline.
     */
    public static final int common_google_play_services_enable_button = 2131755070;
    public static final int common_google_play_services_enable_text = 2131755071;
    public static final int common_google_play_services_enable_title = 2131755072;
    public static final int common_google_play_services_install_button = 2131755073;
    public static final int common_google_play_services_install_text = 2131755074;
    public static final int common_google_play_services_install_title = 2131755075;
    public static final int common_google_play_services_notification_channel_name = 2131755076;
    public static final int common_google_play_services_notification_ticker = 2131755077;
    public static final int common_google_play_services_unknown_issue = 2131755078;
    public static final int common_google_play_services_unsupported_text = 2131755079;
    public static final int common_google_play_services_update_button = 2131755080;
    public static final int common_google_play_services_update_text = 2131755081;
    public static final int common_google_play_services_update_title = 2131755082;
    public static final int common_google_play_services_updating_text = 2131755083;
    public static final int common_google_play_services_wear_update_text = 2131755084;
    public static final int common_home_team = 2131755085;
    public static final int common_live = 2131755086;
    public static final int common_loading = 2131755087;
    public static final int common_lose_prefix;
    public static final int common_match_versus_away;
    public static final int common_match_versus_home;
    public static final int common_network_error;
    public static final int common_no_data_available = 2131755092;
    public static final int common_ok;
    public static final int common_open_on_phone = 2131755094;
    public static final int common_or = 2131755095;
    public static final int common_player = 2131755096;
    public static final int common_points_short = 2131755097;
    public static final int common_refresh = 2131755098;
    public static final int common_retry = 2131755099;
    public static final int common_round;
    public static final int common_save;
    public static final int common_search = 2131755102;
    public static final int common_select_all = 2131755103;
    public static final int common_signin_button_text = 2131755104;
    public static final int common_signin_button_text_long = 2131755105;
    public static final int common_sort;
    public static final int common_stats = 2131755107;
    public static final int common_stats_charts = 2131755108;
    public static final int common_stats_list = 2131755109;
    public static final int common_team = 2131755110;
    public static final int common_thumbs_up = 2131755111;
    public static final int common_warning = 2131755112;
    public static final int common_win_prefix;
    public static final int customer_name = 2131755114;
    public static final int dashboard_type_compare_teams = 2131755115;
    public static final int dashboard_type_single_team_away = 2131755116;
    public static final int dashboard_type_single_team_home = 2131755117;
    /**
     * These three ids are blank finals set to 2131755119, 2131755120 and 2131755121. 2131755118
     * belongs to no constant, since dashboard_type_single_team_home stops at 2131755117.
     */
    public static final int error_field_digits_only;
    public static final int error_field_mandatory;
    public static final int error_picture_mandatory;
    public static final int event_completed = 2131755122;
    public static final int event_court_location = 2131755123;
    /**
     * The blank finals event_dashboard_error_… and insert_live_url get 2131755124 to 2131755129,
     * and set_game_result_… get 2131755132 and 2131755133. They sit among inline constants at
     * 2131755130, 2131755131 and 2131755134, so a field's position does not tell whether it is
     * given a value here.
     */
    public static final int event_dashboard_error_last_stat_player_required;
    public static final int event_dashboard_error_last_stat_shoot_result_required;
    public static final int event_dashboard_error_last_stat_shoot_type_required;
    public static final int event_dashboard_error_tablet_required;
    public static final int event_dashboard_error_touch_on_invalid_court_point;
    public static final int event_dashboard_insert_live_url;
    public static final int event_dashboard_last_stat_header = 2131755130;
    public static final int event_dashboard_plays = 2131755131;
    public static final int event_dashboard_set_game_result_message;
    public static final int event_dashboard_set_game_result_title;
    public static final int event_dashboard_view_all_stats = 2131755134;
    public static final int event_date = 2131755135;
    public static final int event_description = 2131755136;
    public static final int event_live = 2131755137;
    public static final int event_live_url = 2131755138;
    public static final int event_match_away_team = 2131755139;
    public static final int event_match_away_team_placeholder = 2131755140;
    public static final int event_match_away_team_score = 2131755141;
    public static final int event_match_group = 2131755142;
    public static final int event_match_home_team = 2131755143;
    public static final int event_match_home_team_placeholder = 2131755144;
    public static final int event_match_home_team_score = 2131755145;
    public static final int event_match_number = 2131755146;
    public static final int event_match_overtime = 2131755147;
    public static final int event_match_period = 2131755148;
    public static final int event_note = 2131755149;
    public static final int event_stats_url = 2131755150;
    public static final int event_time = 2131755151;
    public static final int fab_transformation_scrim_behavior = 2131755152;
    public static final int fab_transformation_sheet_behavior = 2131755153;
    public static final int field_mandatory_hint = 2131755154;
    /**
     * font_bold starts at 2131755156, one past field_mandatory_hint's 2131755154, which leaves
     * 2131755155 unused. After font_regular (2131755159), group_name jumps to 2131755165.
     */
    public static final int font_bold = 2131755156;
    public static final int font_italic = 2131755157;
    public static final int font_medium = 2131755158;
    /**
     * initFonts reads this as the default font path through getString. It is a blank final, set to
     * 2131755159 in the static block. If AppConfig.issueReportingEnabled is false,
     * initIssueReporter never reads app_name, and this read in initAll is the one that triggers
     * the class's static initialization.
     */
    public static final int font_regular;
    public static final int group_name = 2131755165;
    public static final int group_order_index = 2131755166;
    public static final int group_show_full_standings = 2131755167;
    public static final int group_url = 2131755168;
    public static final int hide_bottom_view_on_scroll_behavior = 2131755169;
    public static final int info_app_build_android;
    public static final int info_app_copyright = 2131755171;
    public static final int info_app_fb_bds = 2131755172;
    public static final int info_app_fb_daimiloptu = 2131755173;
    public static final int info_app_name = 2131755174;
    public static final int info_app_version_android;
    public static final int keyboard_toolbar_button_done_title = 2131755176;
    public static final int login_email = 2131755177;
    public static final int login_error_email_empty;
    public static final int login_error_email_invalid;
    public static final int login_error_password_empty;
    public static final int login_forgotten_password_action = 2131755181;
    public static final int login_login_action = 2131755182;
    public static final int login_password = 2131755183;
    public static final int login_recovery_password_code_input = 2131755184;
    public static final int login_recovery_password_code_message = 2131755185;
    public static final int login_recovery_password_confirm_message = 2131755186;
    public static final int login_recovery_password_confirm_password = 2131755187;
    public static final int login_recovery_password_error_mandatory_field;
    public static final int login_recovery_password_error_password_not_match;
    public static final int login_recovery_password_message = 2131755190;
    public static final int login_recovery_password_send = 2131755191;
    public static final int login_recovery_password_successfuly_sent;
    public static final int login_remember_me = 2131755193;
    public static final int login_title = 2131755194;
    public static final int lorem_ipsum = 2131755195;
    public static final int lorem_ipsum_long = 2131755196;
    public static final int match_cell_court_prefix = 2131755197;
    public static final int match_cell_game_number_prefix;
    public static final int match_detail_tab_scorebox_title = 2131755199;
    public static final int match_detail_tab_stats_header_title = 2131755200;
    public static final int match_detail_tab_stats_title = 2131755201;
    public static final int message_exit_confirmation = 2131755202;
    public static final int mtrl_chip_close_icon_content_description = 2131755203;
    public static final int password_toggle_content_description = 2131755204;
    public static final int path_password_eye = 2131755205;
    public static final int path_password_eye_mask_strike_through = 2131755206;
    public static final int path_password_eye_mask_visible = 2131755207;
    public static final int path_password_strike_through = 2131755208;
    public static final int player_birthdate = 2131755209;
    public static final int player_first_name = 2131755210;
    public static final int player_height = 2131755211;
    public static final int player_last_name = 2131755212;
    public static final int player_list_header_title = 2131755213;
    public static final int player_number = 2131755214;
    public static final int player_photo = 2131755215;
    public static final int player_position = 2131755216;
    public static final int player_show_full_stats = 2131755217;
    public static final int player_stats_url = 2131755218;
    public static final int player_weight = 2131755219;
    /**
     * search_hint is 2131755221. 2131755220, just after player_weight's 2131755219, is held by no
     * constant.
     */
    public static final int search_hint = 2131755221;
    public static final int search_menu_title = 2131755222;
    public static final int settings_build_number = 2131755223;
    public static final int settings_info_about = 2131755224;
    public static final int settings_rate_us_message = 2131755225;
    public static final int settings_rate_us_title = 2131755226;
    public static final int settings_support = 2131755227;
    public static final int settings_version_number = 2131755228;
    /**
     * A blank final, set to 2131755229 in the static block, between settings_version_number
     * (2131755228) and sponsor_description (2131755230).
     */
    public static final int spb_default_speed;
    public static final int sponsor_description = 2131755230;
    public static final int sponsor_order_index = 2131755231;
    public static final int sponsor_title = 2131755232;
    public static final int sponsor_website_url = 2131755233;
    public static final int stat_external_link = 2131755234;
    public static final int stat_free_throws_percentage = 2131755235;
    public static final int stat_free_throws_percentage_short = 2131755236;
    public static final int stat_matches_total = 2131755237;
    public static final int stat_points_per_match = 2131755238;
    public static final int stat_points_total = 2131755239;
    public static final int stat_points_total_minus = 2131755240;
    public static final int stat_points_total_plus = 2131755241;
    public static final int stat_shots_percentage = 2131755242;
    public static final int stat_shots_percentage_short = 2131755243;
    public static final int stat_three_points_shots_percentage = 2131755244;
    public static final int stat_three_points_shots_percentage_short = 2131755245;
    public static final int stat_two_points_shots_percentage = 2131755246;
    public static final int stat_two_points_shots_percentage_short = 2131755247;
    public static final int stat_type_category = 2131755248;
    public static final int stat_type_delete_confirmation_message;
    public static final int stat_type_delete_confirmation_title;
    public static final int stat_type_label = 2131755251;
    public static final int stat_type_odtype = 2131755252;
    public static final int stat_type_odtype_defensive;
    public static final int stat_type_odtype_offensive;
    public static final int stat_type_tptype = 2131755255;
    public static final int stat_type_tptype_player;
    public static final int stat_type_tptype_team;
    public static final int status_bar_notification_info_overflow = 2131755258;
    public static final int stay_tuned;
    public static final int sync_loading_data = 2131755260;
    public static final int system_permission_access_location_rationale = 2131755261;
    public static final int system_permission_external_storage_rationale = 2131755262;
    public static final int tab_info_title = 2131755263;
    public static final int tab_matches_title;
    public static final int tab_players_title = 2131755265;
    public static final int tab_standings_title = 2131755266;
    public static final int tab_teams_title = 2131755267;
    public static final int tab_tools_title = 2131755268;
    public static final int team_court_location = 2131755269;
    public static final int team_detail_coach_title = 2131755270;
    public static final int team_detail_tab_calendar_title = 2131755271;
    public static final int team_detail_tab_players_title = 2131755272;
    public static final int team_league_category = 2131755273;
    public static final int team_league_type = 2131755274;
    public static final int team_list_header_title;
    public static final int team_name = 2131755276;
    public static final int team_sort_by_league_category;
    public static final int team_sort_by_name;
    public static final int team_stats_url = 2131755279;
    /**
     * The last name and the largest value in the table.
     */
    public static final int tools_coach_board = 2131755280;

    static {
        // The static block runs once, when the class is initialized. The JVM makes other threads
        // wait until it finishes, so no reader sees these fields before their assignment; they sit
        // in the same top-to-bottom order as their declarations.
        app_name = 2131755047;
        // 2131755061 fills the slot between common_back (2131755060) and common_charts
        // (2131755062), which matches where common_cancel falls in name order.
        common_cancel = 2131755061;
        common_error = 2131755067;
        common_error_message = 2131755068;
        common_error_title = 2131755069;
        common_lose_prefix = 2131755088;
        common_match_versus_away = 2131755089;
        common_match_versus_home = 2131755090;
        common_network_error = 2131755091;
        common_ok = 2131755093;
        common_round = 2131755100;
        common_save = 2131755101;
        common_sort = 2131755106;
        common_win_prefix = 2131755113;
        error_field_digits_only = 2131755119;
        error_field_mandatory = 2131755120;
        error_picture_mandatory = 2131755121;
        event_dashboard_error_last_stat_player_required = 2131755124;
        event_dashboard_error_last_stat_shoot_result_required = 2131755125;
        event_dashboard_error_last_stat_shoot_type_required = 2131755126;
        event_dashboard_error_tablet_required = 2131755127;
        event_dashboard_error_touch_on_invalid_court_point = 2131755128;
        event_dashboard_insert_live_url = 2131755129;
        event_dashboard_set_game_result_message = 2131755132;
        event_dashboard_set_game_result_title = 2131755133;
        // This is the value initFonts passes to getString for the default font path.
        font_regular = 2131755159;
        info_app_build_android = 2131755170;
        info_app_version_android = 2131755175;
        login_error_email_empty = 2131755178;
        login_error_email_invalid = 2131755179;
        login_error_password_empty = 2131755180;
        login_recovery_password_error_mandatory_field = 2131755188;
        login_recovery_password_error_password_not_match = 2131755189;
        login_recovery_password_successfuly_sent = 2131755192;
        match_cell_game_number_prefix = 2131755198;
        spb_default_speed = 2131755229;
        stat_type_delete_confirmation_message = 2131755249;
        stat_type_delete_confirmation_title = 2131755250;
        stat_type_odtype_defensive = 2131755253;
        stat_type_odtype_offensive = 2131755254;
        stat_type_tptype_player = 2131755256;
        stat_type_tptype_team = 2131755257;
        stay_tuned = 2131755259;
        tab_matches_title = 2131755264;
        team_list_header_title = 2131755275;
        team_sort_by_league_category = 2131755277;
        // After this last assignment, every field declared without a value holds a number from
        // 2131755047 (app_name) to 2131755278 (team_sort_by_name).
        team_sort_by_name = 2131755278;
    }
}
