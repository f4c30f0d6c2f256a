/*
 * Holds named int constants and no behaviour. ReceiptCaptureActivity passes fragment_container to
 * FragmentTransaction.replace as the id of the view that receives its fragments. Inline entries
 * are compile-time constants copied into callers, while the entries assigned in static blocks are
 * read from this class whenever the using code runs. Values rise with the character order of the
 * names, with gaps throughout.
 */
package app.receipt;

/**
 * Final with no declared constructor; the implicit public constructor yields an object that holds
 * nothing. Members are read as ViewIds.name.
 */
public final class ViewIds {
    /**
     * action0 through action_divider take eleven consecutive values, 2131361798 to 2131361808. The
     * next entry, action_image, jumps to 2131361812.
     */
    public final static int action0 = 2131361798;

    public final static int action_bar = 2131361799;

    public final static int action_bar_activity_content = 2131361800;

    public final static int action_bar_container = 2131361801;

    public final static int action_bar_root = 2131361802;

    public final static int action_bar_spinner = 2131361803;

    public final static int action_bar_subtitle = 2131361804;

    public final static int action_bar_title = 2131361805;

    public final static int action_container = 2131361806;

    public final static int action_context_bar = 2131361807;

    public final static int action_divider = 2131361808;

    public final static int action_image = 2131361812;

    public final static int action_menu_divider = 2131361813;

    public final static int action_menu_presenter = 2131361814;

    public final static int action_mode_bar = 2131361815;

    public final static int action_mode_bar_stub = 2131361816;

    public final static int action_mode_close_button = 2131361817;

    public final static int action_text = 2131361820;

    public final static int actions = 2131361821;

    public final static int activity_chooser_view_content = 2131361822;

    public final static int add = 2131361839;

    public final static int adjust_height = 2131361841;

    public final static int adjust_width = 2131361842;

    public final static int alertTitle = 2131361843;

    public final static int async = 2131361850;

    public final static int auto = 2131361857;

    /**
     * banner1 is the first blank final in this class. It and each later field declared without an
     * initializer must be assigned exactly once in a static block. Its value is read at run time
     * rather than copied into the using class.
     */
    public final static int banner1;

    static {
        banner1 = 2131361861;
    }

    public final static int banner_flipper;

    static {
        banner_flipper = 2131361862;
    }

    public final static int blocking = 2131361872;

    public final static int bottom = 2131361878;

    public final static int bottom_bar_container = 2131361880;

    public final static int bottom_controls_container = 2131361882;

    public final static int buttonPanel = 2131361898;

    /**
     * camera_tip_image, camera_tip_text and camera_tip_title are consecutive, 2131361903 to
     * 2131361905, and all three are assigned in static blocks.
     */
    public final static int camera_tip_image;

    static {
        camera_tip_image = 2131361903;
    }

    public final static int camera_tip_text;

    static {
        camera_tip_text = 2131361904;
    }

    public final static int camera_tip_title;

    static {
        camera_tip_title = 2131361905;
    }

    public final static int cancel_action = 2131361916;

    /**
     * cancel_button directly follows the inline cancel_action, at 2131361917 and 2131361916, so
     * neighbouring values can mix both styles of initialization.
     */
    public final static int cancel_button;

    static {
        cancel_button = 2131361917;
    }

    public final static int capture_animation;

    static {
        capture_animation = 2131361921;
    }

    /**
     * This capture_arrow is 2131361922, while DrawableIds.capture_arrow is 2131230859. Each use
     * gets the number of the class it names.
     */
    public final static int capture_arrow;

    static {
        capture_arrow = 2131361922;
    }

    public final static int checkbox = 2131361942;

    public final static int chronometer = 2131361944;

    public final static int content = 2131361983;

    public final static int contentPanel = 2131361984;

    public final static int custom = 2131361987;

    public final static int customPanel = 2131361988;

    public final static int dark = 2131361990;

    /**
     * dashed_line is 2131361991 here and 2131231174 in DrawableIds; only the class qualifier tells
     * them apart.
     */
    public final static int dashed_line;

    static {
        dashed_line = 2131361991;
    }

    public final static int decor_content_parent = 2131361993;

    public final static int default_activity_button = 2131361994;

    public final static int done_button;

    static {
        done_button = 2131362020;
    }

    public final static int edit_query = 2131362027;

    public final static int end = 2131362031;

    public final static int end_padder = 2131362032;

    public final static int expand_activities_button = 2131362041;

    public final static int expanded_menu = 2131362042;

    public final static int flash_toggle;

    static {
        flash_toggle = 2131362055;
    }

    public final static int focus_circle;

    static {
        focus_circle = 2131362058;
    }

    public final static int forever = 2131362060;

    /**
     * ReceiptCaptureActivity uses this value as the container id in each of its three
     * FragmentTransaction.replace calls. Its capture, retake and preview fragments therefore all
     * swap in and out of the same view. Assigned in a static block, it is fetched from this class
     * each time that code runs.
     */
    public final static int fragment_container;

    static {
        fragment_container = 2131362062;
    }

    public final static int group_divider = 2131362078;

    public final static int home = 2131362090;

    public final static int icon = 2131362094;

    public final static int icon_group = 2131362095;

    public final static int icon_only = 2131362096;

    public final static int image = 2131362098;

    /**
     * image_preview and image_retake are adjacent values, 2131362101 and 2131362102.
     */
    public final static int image_preview;

    static {
        image_preview = 2131362101;
    }

    public final static int image_retake;

    static {
        image_retake = 2131362102;
    }

    public final static int indicator_container;

    static {
        indicator_container = 2131362106;
    }

    public final static int info = 2131362107;

    public final static int italic = 2131362117;

    public final static int left = 2131362132;

    public final static int light = 2131362134;

    public final static int line1 = 2131362135;

    public final static int line3 = 2131362136;

    public final static int listMode = 2131362137;

    public final static int list_item = 2131362138;

    public final static int media_actions = 2131362164;

    public final static int message = 2131362165;

    public final static int multiply = 2131362179;

    /**
     * next is 2131362190 here and 2131886511 in StringIds, so ViewIds.next and StringIds.next are
     * different numbers.
     */
    public final static int next;

    static {
        next = 2131362190;
    }

    public final static int none = 2131362196;

    public final static int normal = 2131362197;

    public final static int notification_background = 2131362199;

    public final static int notification_main_column = 2131362202;

    public final static int notification_main_column_container = 2131362203;

    public final static int parentPanel = 2131362218;

    public final static int parent_layout = 2131362219;

    /**
     * progress is 2131362243, and progress_circular follows at 2131362246, leaving two numbers
     * unused between them.
     */
    public final static int progress;

    static {
        progress = 2131362243;
    }

    public final static int progress_circular = 2131362246;

    public final static int progress_horizontal = 2131362247;

    public final static int radio = 2131362254;

    public final static int receipt_capture_preview_activity = 2131362259;

    public final static int receipt_preview_container;

    static {
        receipt_preview_container = 2131362268;
    }

    public final static int receipt_preview_scroll;

    static {
        receipt_preview_scroll = 2131362269;
    }

    public final static int right = 2131362365;

    public final static int right_icon = 2131362366;

    public final static int right_side = 2131362368;

    public final static int screen = 2131362384;

    public final static int scrollIndicatorDown = 2131362386;

    public final static int scrollIndicatorUp = 2131362387;

    public final static int scrollView = 2131362388;

    /**
     * search_badge through search_go_btn are consecutive, 2131362392 to 2131362397.
     * search_mag_icon then skips to 2131362399.
     */
    public final static int search_badge = 2131362392;

    public final static int search_bar = 2131362393;

    public final static int search_button = 2131362394;

    public final static int search_close_btn = 2131362395;

    public final static int search_edit_frame = 2131362396;

    public final static int search_go_btn = 2131362397;

    public final static int search_mag_icon = 2131362399;

    public final static int search_plate = 2131362400;

    public final static int search_src_text = 2131362402;

    public final static int search_voice_btn = 2131362409;

    public final static int select_dialog_listview = 2131362413;

    public final static int shortcut = 2131362417;

    public final static int snap_button;

    static {
        snap_button = 2131362430;
    }

    public final static int spacer = 2131362432;

    public final static int split_action_bar = 2131362433;

    public final static int src_atop = 2131362436;

    public final static int src_in = 2131362437;

    public final static int src_over = 2131362438;

    public final static int standard = 2131362439;

    public final static int start = 2131362440;

    public final static int status_bar_latest_event_content = 2131362448;

    public final static int submenuarrow = 2131362451;

    public final static int submit_area = 2131362452;

    public final static int tabMode = 2131362474;

    public final static int tag_transition_group = 2131362476;

    public final static int tag_unhandled_key_event_manager = 2131362477;

    public final static int tag_unhandled_key_listeners = 2131362478;

    public final static int text = 2131362479;

    public final static int text2 = 2131362480;

    public final static int textSpacerNoButtons = 2131362481;

    public final static int textSpacerNoTitle = 2131362482;

    public final static int time = 2131362504;

    /**
     * tips_button is 2131362505, one above the inline time at 2131362504.
     */
    public final static int tips_button;

    static {
        tips_button = 2131362505;
    }

    public final static int title = 2131362510;

    public final static int titleDividerNoCustom = 2131362511;

    public final static int title_template = 2131362512;

    public final static int top = 2131362516;

    public final static int topPanel = 2131362517;

    public final static int uniform = 2131362527;

    public final static int up = 2131362532;

    /**
     * view_pager is the last blank final in the class; the two entries after it are inline
     * constants.
     */
    public final static int view_pager;

    static {
        view_pager = 2131362550;
    }

    public final static int wide = 2131362567;

    /**
     * At 2131362575, wrap_content is the largest value. A name sorted after it needs a larger
     * number to keep the ascending order.
     */
    public final static int wrap_content = 2131362575;
}
