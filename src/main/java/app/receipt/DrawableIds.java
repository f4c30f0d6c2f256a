/*
 * Holds only named int constants: no methods, no instance state, and no logic. Most fields are
 * given their value in the declaration, which makes them compile-time constants that javac copies
 * into every class using them. A few are blank finals assigned in static blocks instead, so users
 * read those from this class at run time. The values rise strictly in declaration order, which
 * follows the character order of the names, with gaps between some neighbours.
 */
package app.receipt;

/**
 * Final and without a declared constructor, so Java supplies an implicit public no-argument one.
 * An instance carries nothing, and each member is reached as DrawableIds.name.
 */
public final class DrawableIds {
    /**
     * An inline value like this is a constant variable. A class compiled against 2131230726 keeps
     * that literal, so a changed value here reaches that class only once it is recompiled too.
     * Such fields can also serve as switch case labels.
     */
    public final static int abc_ab_share_pack_mtrl_alpha = 2131230726;

    public final static int abc_action_bar_item_background_material = 2131230727;

    public final static int abc_btn_borderless_material = 2131230728;

    public final static int abc_btn_check_material = 2131230729;

    public final static int abc_btn_check_to_on_mtrl_000 = 2131230730;

    public final static int abc_btn_check_to_on_mtrl_015 = 2131230731;

    public final static int abc_btn_colored_material = 2131230732;

    public final static int abc_btn_default_mtrl_shape = 2131230733;

    public final static int abc_btn_radio_material = 2131230734;

    public final static int abc_btn_radio_to_on_mtrl_000 = 2131230735;

    public final static int abc_btn_radio_to_on_mtrl_015 = 2131230736;

    public final static int abc_btn_switch_to_on_mtrl_00001 = 2131230737;

    public final static int abc_btn_switch_to_on_mtrl_00012 = 2131230738;

    public final static int abc_cab_background_internal_bg = 2131230739;

    public final static int abc_cab_background_top_material = 2131230740;

    public final static int abc_cab_background_top_mtrl_alpha = 2131230741;

    public final static int abc_control_background_material = 2131230742;

    public final static int abc_dialog_material_background = 2131230743;

    public final static int abc_edit_text_material = 2131230744;

    public final static int abc_ic_ab_back_material = 2131230745;

    public final static int abc_ic_arrow_drop_right_black_24dp = 2131230746;

    public final static int abc_ic_clear_material = 2131230747;

    public final static int abc_ic_commit_search_api_mtrl_alpha = 2131230748;

    public final static int abc_ic_go_search_api_material = 2131230749;

    public final static int abc_ic_menu_copy_mtrl_am_alpha = 2131230750;

    public final static int abc_ic_menu_cut_mtrl_alpha = 2131230751;

    public final static int abc_ic_menu_overflow_material = 2131230752;

    public final static int abc_ic_menu_paste_mtrl_am_alpha = 2131230753;

    public final static int abc_ic_menu_selectall_mtrl_alpha = 2131230754;

    public final static int abc_ic_menu_share_mtrl_alpha = 2131230755;

    public final static int abc_ic_search_api_material = 2131230756;

    public final static int abc_ic_star_black_16dp = 2131230757;

    public final static int abc_ic_star_black_36dp = 2131230758;

    public final static int abc_ic_star_black_48dp = 2131230759;

    public final static int abc_ic_star_half_black_16dp = 2131230760;

    public final static int abc_ic_star_half_black_36dp = 2131230761;

    public final static int abc_ic_star_half_black_48dp = 2131230762;

    public final static int abc_ic_voice_search_api_material = 2131230763;

    public final static int abc_item_background_holo_dark = 2131230764;

    public final static int abc_item_background_holo_light = 2131230765;

    public final static int abc_list_divider_material = 2131230766;

    public final static int abc_list_divider_mtrl_alpha = 2131230767;

    public final static int abc_list_focused_holo = 2131230768;

    public final static int abc_list_longpressed_holo = 2131230769;

    public final static int abc_list_pressed_holo_dark = 2131230770;

    public final static int abc_list_pressed_holo_light = 2131230771;

    public final static int abc_list_selector_background_transition_holo_dark = 2131230772;

    public final static int abc_list_selector_background_transition_holo_light = 2131230773;

    public final static int abc_list_selector_disabled_holo_dark = 2131230774;

    public final static int abc_list_selector_disabled_holo_light = 2131230775;

    public final static int abc_list_selector_holo_dark = 2131230776;

    public final static int abc_list_selector_holo_light = 2131230777;

    public final static int abc_menu_hardkey_panel_mtrl_mult = 2131230778;

    public final static int abc_popup_background_mtrl_mult = 2131230779;

    public final static int abc_ratingbar_indicator_material = 2131230780;

    public final static int abc_ratingbar_material = 2131230781;

    public final static int abc_ratingbar_small_material = 2131230782;

    public final static int abc_scrubber_control_off_mtrl_alpha = 2131230783;

    public final static int abc_scrubber_control_to_pressed_mtrl_000 = 2131230784;

    public final static int abc_scrubber_control_to_pressed_mtrl_005 = 2131230785;

    public final static int abc_scrubber_primary_mtrl_alpha = 2131230786;

    public final static int abc_scrubber_track_mtrl_alpha = 2131230787;

    public final static int abc_seekbar_thumb_material = 2131230788;

    public final static int abc_seekbar_tick_mark_material = 2131230789;

    public final static int abc_seekbar_track_material = 2131230790;

    public final static int abc_spinner_mtrl_am_alpha = 2131230791;

    public final static int abc_spinner_textfield_background_material = 2131230792;

    public final static int abc_switch_thumb_material = 2131230793;

    public final static int abc_switch_track_mtrl_alpha = 2131230794;

    public final static int abc_tab_indicator_material = 2131230795;

    public final static int abc_tab_indicator_mtrl_alpha = 2131230796;

    public final static int abc_text_cursor_material = 2131230797;

    public final static int abc_text_select_handle_left_mtrl_dark = 2131230798;

    public final static int abc_text_select_handle_left_mtrl_light = 2131230799;

    public final static int abc_text_select_handle_middle_mtrl_dark = 2131230800;

    public final static int abc_text_select_handle_middle_mtrl_light = 2131230801;

    public final static int abc_text_select_handle_right_mtrl_dark = 2131230802;

    public final static int abc_text_select_handle_right_mtrl_light = 2131230803;

    public final static int abc_textfield_activated_mtrl_alpha = 2131230804;

    public final static int abc_textfield_default_mtrl_alpha = 2131230805;

    public final static int abc_textfield_search_activated_mtrl_alpha = 2131230806;

    public final static int abc_textfield_search_default_mtrl_alpha = 2131230807;

    public final static int abc_textfield_search_material = 2131230808;

    /**
     * abc_vector_test, at 2131230809, closes an unbroken run. Each of the 84 entries from
     * abc_ab_share_pack_mtrl_alpha on is exactly one more than the one before it.
     */
    public final static int abc_vector_test = 2131230809;

    /**
     * A blank static final: Java accepts it only if class initialization assigns it exactly once,
     * which the block below does. Since it is not a constant variable, other classes load it at
     * run time, which triggers initialization of DrawableIds, and it cannot be a case label.
     */
    public final static int camera_tips_page_indicator;

    static {
        // 2131230858 follows 2131230809 and leaves 48 numbers unused between them. The values
        // therefore do not form a dense range, and a position in this list cannot be turned into a
        // value by adding an offset.
        camera_tips_page_indicator = 2131230858;
    }

    /**
     * ViewIds also has a capture_arrow, with the different value 2131361922. The class named at
     * the use site decides which number is read, and static imports of both would leave the bare
     * name ambiguous.
     */
    public final static int capture_arrow = 2131230859;

    public final static int common_full_open_on_phone = 2131230896;

    /**
     * The 18 common_google_signin_btn_ entries run without gaps from 2131230897 to 2131230914. The
     * icon and text sets each have dark and light members with focused, normal and
     * normal_background forms, plus one disabled member.
     */
    public final static int common_google_signin_btn_icon_dark = 2131230897;

    public final static int common_google_signin_btn_icon_dark_focused = 2131230898;

    public final static int common_google_signin_btn_icon_dark_normal = 2131230899;

    public final static int common_google_signin_btn_icon_dark_normal_background = 2131230900;

    public final static int common_google_signin_btn_icon_disabled = 2131230901;

    public final static int common_google_signin_btn_icon_light = 2131230902;

    public final static int common_google_signin_btn_icon_light_focused = 2131230903;

    public final static int common_google_signin_btn_icon_light_normal = 2131230904;

    public final static int common_google_signin_btn_icon_light_normal_background = 2131230905;

    public final static int common_google_signin_btn_text_dark = 2131230906;

    public final static int common_google_signin_btn_text_dark_focused = 2131230907;

    public final static int common_google_signin_btn_text_dark_normal = 2131230908;

    public final static int common_google_signin_btn_text_dark_normal_background = 2131230909;

    public final static int common_google_signin_btn_text_disabled = 2131230910;

    public final static int common_google_signin_btn_text_light = 2131230911;

    public final static int common_google_signin_btn_text_light_focused = 2131230912;

    public final static int common_google_signin_btn_text_light_normal = 2131230913;

    public final static int common_google_signin_btn_text_light_normal_background = 2131230914;

    /**
     * dashed_line is 2131231174 here, but ViewIds.dashed_line is 2131361991, so the two share a
     * name and nothing else.
     */
    public final static int dashed_line = 2131231174;

    /**
     * flash_off and flash_on sit one apart, at 2131231190 and 2131231191, and the inline
     * focus_touch_circle directly follows at 2131231192. Only focus_touch_circle among the three
     * is a compile-time constant.
     */
    public final static int flash_off;

    static {
        flash_off = 2131231190;
    }

    public final static int flash_on;

    static {
        flash_on = 2131231191;
    }

    public final static int focus_touch_circle = 2131231192;

    public final static int googleg_disabled_color_18 = 2131231200;

    public final static int googleg_standard_color_18 = 2131231201;

    public final static int info_button = 2131231241;

    /**
     * This notification group has holes: for example, 2131231268 is followed by 2131231270. The
     * group cannot be walked by counting up from its first value.
     */
    public final static int notification_action_background = 2131231262;

    public final static int notification_bg = 2131231263;

    public final static int notification_bg_low = 2131231264;

    public final static int notification_bg_low_normal = 2131231265;

    public final static int notification_bg_low_pressed = 2131231266;

    public final static int notification_bg_normal = 2131231267;

    public final static int notification_bg_normal_pressed = 2131231268;

    public final static int notification_icon_background = 2131231270;

    public final static int notification_template_icon_bg = 2131231272;

    public final static int notification_template_icon_low_bg = 2131231273;

    public final static int notification_tile_bg = 2131231274;

    public final static int notify_panel_notification_icon_bg = 2131231278;

    /**
     * Every entry from here to the end is initialized inline, so each is copied into the classes
     * that use it when they are compiled.
     */
    public final static int receipt_button_text_color = 2131231297;

    public final static int receipt_capture_backarrow = 2131231298;

    public final static int retake_button_background = 2131231320;

    public final static int retake_pic = 2131231321;

    public final static int snap_doneicon = 2131231362;

    public final static int snap_icon = 2131231364;

    public final static int tooltip_frame_dark = 2131231388;

    /**
     * At 2131231389, this is the largest value in the class. A name sorted after it keeps the
     * ascending order only if it is given a larger number.
     */
    public final static int tooltip_frame_light = 2131231389;
}
