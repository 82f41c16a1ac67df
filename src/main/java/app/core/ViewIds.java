/*
 * Holds int ids of views for lookups such as findViewById, one public static final int per id.
 * Almost every field has a literal initializer and is a compile-time constant; the two
 * dialog_input_ fields are blank finals set in the static block at the end. Every value starts
 * with 0x7f09, so every id here is a positive int.
 */
package app.core;

/**
 * Constant fields are copied by javac into each class that reads them, so reading one does not
 * initialize ViewIds, and a changed value reaches a reader only after that reader is recompiled.
 */
public final class ViewIds {
    /**
     * initToolbar looks up the toolbar only by the id its caller passes, so it never reads
     * action_bar; an id naming a view that is not a Toolbar fails at its cast.
     */
    public static final int action_bar = 0x7f090027;
    public static final int action_bar_activity_content = 0x7f090028;
    public static final int action_bar_container = 0x7f090029;
    public static final int action_bar_root = 0x7f09002a;
    public static final int action_bar_spinner = 0x7f09002b;
    public static final int action_bar_subtitle = 0x7f09002c;
    public static final int action_bar_title = 0x7f09002d;
    public static final int action_container = 0x7f09002f;
    public static final int action_context_bar = 0x7f090030;
    public static final int action_divider = 0x7f090033;
    public static final int action_image = 0x7f090038;
    public static final int action_menu_divider = 0x7f09003a;
    public static final int action_menu_presenter = 0x7f09003b;
    public static final int action_mode_bar = 0x7f09003c;
    public static final int action_mode_bar_stub = 0x7f09003d;
    public static final int action_mode_close_button = 0x7f09003e;
    public static final int action_text = 0x7f090044;
    public static final int actions = 0x7f090047;
    public static final int activity_chooser_view_content = 0x7f090048;
    public static final int add = 0x7f09014e;
    public static final int alertTitle = 0x7f090151;
    public static final int async = 0x7f090154;
    public static final int auto = 0x7f090155;
    public static final int blocking = 0x7f090159;
    public static final int bottom = 0x7f09015a;
    public static final int buttonPanel = 0x7f090163;
    public static final int center = 0x7f090165;
    public static final int checkbox = 0x7f09016a;
    public static final int chronometer = 0x7f09016b;
    public static final int container = 0x7f090170;
    /**
     * Taking content as a worked case: 0x7f090171 is 2131296625, which passes both getRootView's
     * check of at least zero and showSnackBar's check of above zero if given to bindRootView; a
     * zero id would pass the first and fail the second.
     */
    public static final int content = 0x7f090171;
    public static final int contentPanel = 0x7f090172;
    public static final int coordinator = 0x7f090174;
    public static final int custom = 0x7f090176;
    public static final int customPanel = 0x7f090177;
    public static final int decor_content_parent = 0x7f09017f;
    public static final int default_activity_button = 0x7f090180;
    public static final int design_bottom_sheet = 0x7f090181;
    public static final int design_menu_item_action_area = 0x7f090182;
    public static final int design_menu_item_action_area_stub = 0x7f090183;
    public static final int design_menu_item_text = 0x7f090184;
    public static final int design_navigation_view = 0x7f090185;
    /**
     * Unlike the fields around it, dialog_input_edittext has no initializer here, so it is not a
     * constant expression: readers fetch it from ViewIds at runtime, and it cannot be a switch
     * case label.
     */
    public static final int dialog_input_edittext;
    /**
     * dialog_input_textinputlayout follows the same rule, and the first read of either field runs
     * the static block before the value is returned.
     */
    public static final int dialog_input_textinputlayout;
    public static final int edit_query = 0x7f090198;
    public static final int end = 0x7f090199;
    public static final int expand_activities_button = 0x7f09019d;
    public static final int expanded_menu = 0x7f09019e;
    public static final int fill = 0x7f0901a0;
    public static final int filled = 0x7f0901a3;
    public static final int fixed = 0x7f0901a5;
    public static final int forever = 0x7f0901a6;
    public static final int ghost_view = 0x7f0901db;
    public static final int group_divider = 0x7f0901de;
    public static final int home = 0x7f0901e3;
    public static final int icon = 0x7f0901e5;
    public static final int icon_group = 0x7f0901e6;
    public static final int image = 0x7f0901e9;
    public static final int info = 0x7f0901ea;
    public static final int italic = 0x7f0901ec;
    public static final int item_touch_helper_previous_elevation = 0x7f0901f1;
    public static final int labeled = 0x7f0901f2;
    public static final int largeLabel = 0x7f0901f3;
    public static final int left = 0x7f0901f8;
    public static final int line1 = 0x7f0901fa;
    public static final int line3 = 0x7f0901fb;
    public static final int listMode = 0x7f0901fc;
    public static final int list_item = 0x7f0901fd;
    public static final int masked = 0x7f090203;
    public static final int message = 0x7f09022a;
    public static final int mini = 0x7f09022c;
    public static final int mtrl_child_content_container = 0x7f09022d;
    public static final int mtrl_internal_children_alpha_tag = 0x7f09022e;
    public static final int multiply = 0x7f09022f;
    public static final int navigation_header_container = 0x7f090230;
    public static final int none = 0x7f090239;
    public static final int normal = 0x7f09023a;
    public static final int notification_background = 0x7f09023b;
    public static final int notification_main_column = 0x7f09023c;
    public static final int notification_main_column_container = 0x7f09023d;
    public static final int outline = 0x7f09023e;
    public static final int parallax = 0x7f090240;
    public static final int parentPanel = 0x7f090242;
    public static final int parent_matrix = 0x7f090243;
    public static final int pin = 0x7f09025e;
    public static final int progress_circular = 0x7f090271;
    public static final int progress_horizontal = 0x7f090272;
    public static final int radio = 0x7f090273;
    public static final int right = 0x7f09027c;
    public static final int right_icon = 0x7f09027d;
    public static final int right_side = 0x7f09027e;
    public static final int save_image_matrix = 0x7f090281;
    public static final int save_non_transition_alpha = 0x7f090282;
    public static final int save_scale_type = 0x7f090283;
    public static final int screen = 0x7f090292;
    public static final int scrollIndicatorDown = 0x7f090294;
    public static final int scrollIndicatorUp = 0x7f090295;
    public static final int scrollView = 0x7f090296;
    public static final int scrollable = 0x7f090297;
    public static final int search_badge = 0x7f090299;
    public static final int search_bar = 0x7f09029a;
    public static final int search_button = 0x7f09029b;
    public static final int search_close_btn = 0x7f09029c;
    public static final int search_edit_frame = 0x7f09029d;
    public static final int search_go_btn = 0x7f09029e;
    public static final int search_mag_icon = 0x7f0902a0;
    public static final int search_plate = 0x7f0902a1;
    public static final int search_src_text = 0x7f0902a2;
    public static final int search_voice_btn = 0x7f0902a5;
    public static final int select_dialog_listview = 0x7f0902a6;
    public static final int selected = 0x7f0902a7;
    public static final int shortcut = 0x7f0902a9;
    public static final int smallLabel = 0x7f0902ba;
    /**
     * showSnackBar never reads snackbar_action; the action is attached with Snackbar.setAction.
     */
    public static final int snackbar_action = 0x7f0902bc;
    /**
     * showSnackBar finds the message TextView with the material library's R.id.snackbar_text, not
     * with this field, so changing this value does not change which view gets the message color.
     */
    public static final int snackbar_text = 0x7f0902bd;
    public static final int spacer = 0x7f0902c0;
    public static final int split_action_bar = 0x7f0902c5;
    public static final int src_atop = 0x7f0902cb;
    public static final int src_in = 0x7f0902cc;
    public static final int src_over = 0x7f0902cd;
    public static final int start = 0x7f0902dc;
    public static final int stretch = 0x7f0902f4;
    public static final int submenuarrow = 0x7f0902f5;
    public static final int submit_area = 0x7f0902f6;
    public static final int tabMode = 0x7f0902fa;
    public static final int tag_transition_group = 0x7f090300;
    public static final int tag_unhandled_key_event_manager = 0x7f090301;
    public static final int tag_unhandled_key_listeners = 0x7f090302;
    public static final int text = 0x7f090308;
    public static final int text2 = 0x7f090309;
    public static final int textSpacerNoButtons = 0x7f09030a;
    public static final int textSpacerNoTitle = 0x7f09030b;
    public static final int text_input_password_toggle = 0x7f09030d;
    public static final int textinput_counter = 0x7f09030e;
    public static final int textinput_error = 0x7f09030f;
    public static final int textinput_helper_text = 0x7f090310;
    public static final int time = 0x7f090311;
    public static final int title = 0x7f090312;
    public static final int titleDividerNoCustom = 0x7f090313;
    public static final int title_template = 0x7f090314;
    public static final int top = 0x7f090317;
    public static final int topPanel = 0x7f090318;
    public static final int touch_outside = 0x7f090319;
    public static final int transition_current_scene = 0x7f09031a;
    public static final int transition_layout_save = 0x7f09031b;
    public static final int transition_position = 0x7f09031c;
    public static final int transition_scene_layoutid_cache = 0x7f09031d;
    public static final int transition_transform = 0x7f09031e;
    public static final int uniform = 0x7f090320;
    public static final int unlabeled = 0x7f090321;
    public static final int up = 0x7f090322;
    public static final int view_offset_helper = 0x7f090324;
    public static final int visible = 0x7f090325;
    public static final int wrap_content = 0x7f090329;

    static {
        // Runs once, when ViewIds is initialized; each blank final must be assigned exactly once
        // here, and removing either line makes the class fail to compile.
        dialog_input_edittext = 0x7f090193;
        dialog_input_textinputlayout = 0x7f090194;
    }
}
