/*
 * Holds int ids of string resources that are passed to getString. AppBaseActivity reads the four
 * common_ ids for dialog and snackbar text, and the two permission rationale ids. Most fields are
 * compile-time constants, while seven are blank finals that get their values in the static block
 * at the end.
 */
package app.core;

/**
 * Fields with a literal initializer are constant expressions, so javac copies their values into
 * every class that reads them; after changing one, recompile those readers or they keep the old
 * id.
 */
public final class StringIds {
    public static final int abc_action_bar_home_description = 0x7f100000;
    public static final int abc_action_bar_up_description = 0x7f100001;
    public static final int abc_action_menu_overflow_description = 0x7f100002;
    public static final int abc_action_mode_done = 0x7f100003;
    public static final int abc_activity_chooser_view_see_all = 0x7f100004;
    public static final int abc_activitychooserview_choose_application = 0x7f100005;
    public static final int abc_capital_off = 0x7f100006;
    public static final int abc_capital_on = 0x7f100007;
    public static final int abc_font_family_body_1_material = 0x7f100008;
    public static final int abc_font_family_body_2_material = 0x7f100009;
    public static final int abc_font_family_button_material = 0x7f10000a;
    public static final int abc_font_family_caption_material = 0x7f10000b;
    public static final int abc_font_family_display_1_material = 0x7f10000c;
    public static final int abc_font_family_display_2_material = 0x7f10000d;
    public static final int abc_font_family_display_3_material = 0x7f10000e;
    public static final int abc_font_family_display_4_material = 0x7f10000f;
    public static final int abc_font_family_headline_material = 0x7f100010;
    public static final int abc_font_family_menu_material = 0x7f100011;
    public static final int abc_font_family_subhead_material = 0x7f100012;
    public static final int abc_font_family_title_material = 0x7f100013;
    public static final int abc_menu_alt_shortcut_label = 0x7f100014;
    public static final int abc_menu_ctrl_shortcut_label = 0x7f100015;
    public static final int abc_menu_delete_shortcut_label = 0x7f100016;
    public static final int abc_menu_enter_shortcut_label = 0x7f100017;
    public static final int abc_menu_function_shortcut_label = 0x7f100018;
    public static final int abc_menu_meta_shortcut_label = 0x7f100019;
    public static final int abc_menu_shift_shortcut_label = 0x7f10001a;
    public static final int abc_menu_space_shortcut_label = 0x7f10001b;
    public static final int abc_menu_sym_shortcut_label = 0x7f10001c;
    public static final int abc_prepend_shortcut_label = 0x7f10001d;
    public static final int abc_search_hint = 0x7f10001e;
    public static final int abc_searchview_description_clear = 0x7f10001f;
    public static final int abc_searchview_description_query = 0x7f100020;
    public static final int abc_searchview_description_search = 0x7f100021;
    public static final int abc_searchview_description_submit = 0x7f100022;
    public static final int abc_searchview_description_voice = 0x7f100023;
    public static final int abc_shareactionprovider_share_with = 0x7f100024;
    public static final int abc_shareactionprovider_share_with_application = 0x7f100025;
    public static final int abc_toolbar_collapse_description = 0x7f100026;
    public static final int app_name = 0x7f100027;
    public static final int appbar_scrolling_view_behavior = 0x7f100028;
    public static final int bottom_sheet_behavior = 0x7f100029;
    public static final int character_counter_content_description = 0x7f10002a;
    public static final int character_counter_pattern = 0x7f10002b;
    /**
     * common_allow labels the snackbar action that checkPermission shows before it asks again. As
     * a blank final it is read from StringIds at runtime, and the first such read initializes the
     * class.
     */
    public static final int common_allow;
    /**
     * showErrorDialog uses common_error as the message whenever the one it receives is null or
     * empty, and it uses common_ok and common_warning below as its button and title.
     */
    public static final int common_error;
    public static final int common_ok;
    public static final int common_warning;
    public static final int fab_transformation_scrim_behavior = 0x7f100090;
    public static final int fab_transformation_sheet_behavior = 0x7f100091;
    public static final int hide_bottom_view_on_scroll_behavior = 0x7f1000a1;
    public static final int message_exit_confirmation;
    public static final int mtrl_chip_close_icon_content_description = 0x7f1000c3;
    public static final int password_toggle_content_description = 0x7f1000c4;
    public static final int path_password_eye = 0x7f1000c5;
    public static final int path_password_eye_mask_strike_through = 0x7f1000c6;
    public static final int path_password_eye_mask_visible = 0x7f1000c7;
    public static final int path_password_strike_through = 0x7f1000c8;
    public static final int search_menu_title = 0x7f1000d6;
    public static final int status_bar_notification_info_overflow = 0x7f1000fa;
    /**
     * checkPermission calls getString on one of these two ids before it checks the permission, so
     * each must name a real string even when the permission is already granted.
     */
    public static final int system_permission_access_location_rationale;
    public static final int system_permission_external_storage_rationale;

    static {
        // Each blank final above must be assigned exactly once here, or the class will not
        // compile; since these are not constant expressions, none of them can serve as a switch
        // case label.
        common_allow = 0x7f100032;
        common_error = 0x7f10003b;
        common_ok = 0x7f100055;
        common_warning = 0x7f100068;
        message_exit_confirmation = 0x7f1000c2;
        system_permission_access_location_rationale = 0x7f1000fd;
        system_permission_external_storage_rationale = 0x7f1000fe;
    }
}
