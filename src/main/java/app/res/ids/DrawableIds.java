/*
 * Holds a flat table of public static final int IDs, one per name, with no methods or instance
 * state; other code reads them as DrawableIds.name. Most fields are compile-time constants, so
 * their values are copied into callers when those callers compile. Five are blank finals that the
 * static block at the end fills in, and callers read them from this class at run time. Every value
 * starts with 0x7f08 and the values rise strictly in declaration order, so each value is unique
 * within the class.
 */
package app.res.ids;

/**
 * Declared final so it cannot be subclassed; it declares no constructor, so Java supplies a public
 * no-argument one, though an instance carries no state and every member is reached through the
 * class itself.
 */
public final class DrawableIds {
    /**
     * The lowest value in the table; because it is a compile-time constant, a class that reads it
     * compiles the number 0x7f080006 into itself, so editing the value means recompiling every
     * user or they keep the old number.
     */
    public static final int abc_ab_share_pack_mtrl_alpha = 0x7f080006;
    public static final int abc_action_bar_item_background_material = 0x7f080007;
    public static final int abc_btn_borderless_material = 0x7f080008;
    public static final int abc_btn_check_material = 0x7f080009;
    public static final int abc_btn_check_to_on_mtrl_000 = 0x7f08000a;
    public static final int abc_btn_check_to_on_mtrl_015 = 0x7f08000b;
    public static final int abc_btn_colored_material = 0x7f08000c;
    public static final int abc_btn_default_mtrl_shape = 0x7f08000d;
    public static final int abc_btn_radio_material = 0x7f08000e;
    public static final int abc_btn_radio_to_on_mtrl_000 = 0x7f08000f;
    public static final int abc_btn_radio_to_on_mtrl_015 = 0x7f080010;
    public static final int abc_btn_switch_to_on_mtrl_00001 = 0x7f080011;
    public static final int abc_btn_switch_to_on_mtrl_00012 = 0x7f080012;
    public static final int abc_cab_background_internal_bg = 0x7f080013;
    public static final int abc_cab_background_top_material = 0x7f080014;
    public static final int abc_cab_background_top_mtrl_alpha = 0x7f080015;
    public static final int abc_control_background_material = 0x7f080016;
    public static final int abc_dialog_material_background = 0x7f080017;
    public static final int abc_edit_text_material = 0x7f080018;
    public static final int abc_ic_ab_back_material = 0x7f080019;
    public static final int abc_ic_arrow_drop_right_black_24dp = 0x7f08001a;
    public static final int abc_ic_clear_material = 0x7f08001b;
    public static final int abc_ic_commit_search_api_mtrl_alpha = 0x7f08001c;
    public static final int abc_ic_go_search_api_material = 0x7f08001d;
    public static final int abc_ic_menu_copy_mtrl_am_alpha = 0x7f08001e;
    public static final int abc_ic_menu_cut_mtrl_alpha = 0x7f08001f;
    public static final int abc_ic_menu_overflow_material = 0x7f080020;
    public static final int abc_ic_menu_paste_mtrl_am_alpha = 0x7f080021;
    public static final int abc_ic_menu_selectall_mtrl_alpha = 0x7f080022;
    public static final int abc_ic_menu_share_mtrl_alpha = 0x7f080023;
    public static final int abc_ic_search_api_material = 0x7f080024;
    public static final int abc_ic_star_black_16dp = 0x7f080025;
    public static final int abc_ic_star_black_36dp = 0x7f080026;
    public static final int abc_ic_star_black_48dp = 0x7f080027;
    public static final int abc_ic_star_half_black_16dp = 0x7f080028;
    public static final int abc_ic_star_half_black_36dp = 0x7f080029;
    public static final int abc_ic_star_half_black_48dp = 0x7f08002a;
    public static final int abc_ic_voice_search_api_material = 0x7f08002b;
    public static final int abc_item_background_holo_dark = 0x7f08002c;
    public static final int abc_item_background_holo_light = 0x7f08002d;
    /**
     * Values ascend but are not contiguous: 0x7f08002e is skipped between
     * abc_item_background_holo_light and this field, so no code may derive an ID by adding an
     * offset to a neighbour's value.
     */
    public static final int abc_list_divider_mtrl_alpha = 0x7f08002f;
    public static final int abc_list_focused_holo = 0x7f080030;
    public static final int abc_list_longpressed_holo = 0x7f080031;
    public static final int abc_list_pressed_holo_dark = 0x7f080032;
    public static final int abc_list_pressed_holo_light = 0x7f080033;
    public static final int abc_list_selector_background_transition_holo_dark = 0x7f080034;
    public static final int abc_list_selector_background_transition_holo_light = 0x7f080035;
    public static final int abc_list_selector_disabled_holo_dark = 0x7f080036;
    public static final int abc_list_selector_disabled_holo_light = 0x7f080037;
    public static final int abc_list_selector_holo_dark = 0x7f080038;
    public static final int abc_list_selector_holo_light = 0x7f080039;
    public static final int abc_menu_hardkey_panel_mtrl_mult = 0x7f08003a;
    public static final int abc_popup_background_mtrl_mult = 0x7f08003b;
    public static final int abc_ratingbar_indicator_material = 0x7f08003c;
    public static final int abc_ratingbar_material = 0x7f08003d;
    public static final int abc_ratingbar_small_material = 0x7f08003e;
    public static final int abc_scrubber_control_off_mtrl_alpha = 0x7f08003f;
    public static final int abc_scrubber_control_to_pressed_mtrl_000 = 0x7f080040;
    public static final int abc_scrubber_control_to_pressed_mtrl_005 = 0x7f080041;
    public static final int abc_scrubber_primary_mtrl_alpha = 0x7f080042;
    public static final int abc_scrubber_track_mtrl_alpha = 0x7f080043;
    public static final int abc_seekbar_thumb_material = 0x7f080044;
    public static final int abc_seekbar_tick_mark_material = 0x7f080045;
    public static final int abc_seekbar_track_material = 0x7f080046;
    public static final int abc_spinner_mtrl_am_alpha = 0x7f080047;
    public static final int abc_spinner_textfield_background_material = 0x7f080048;
    public static final int abc_switch_thumb_material = 0x7f080049;
    public static final int abc_switch_track_mtrl_alpha = 0x7f08004a;
    public static final int abc_tab_indicator_material = 0x7f08004b;
    public static final int abc_tab_indicator_mtrl_alpha = 0x7f08004c;
    public static final int abc_text_cursor_material = 0x7f08004d;
    public static final int abc_text_select_handle_left_mtrl_dark = 0x7f08004e;
    public static final int abc_text_select_handle_left_mtrl_light = 0x7f08004f;
    public static final int abc_text_select_handle_middle_mtrl_dark = 0x7f080050;
    public static final int abc_text_select_handle_middle_mtrl_light = 0x7f080051;
    public static final int abc_text_select_handle_right_mtrl_dark = 0x7f080052;
    public static final int abc_text_select_handle_right_mtrl_light = 0x7f080053;
    public static final int abc_textfield_activated_mtrl_alpha = 0x7f080054;
    public static final int abc_textfield_default_mtrl_alpha = 0x7f080055;
    public static final int abc_textfield_search_activated_mtrl_alpha = 0x7f080056;
    public static final int abc_textfield_search_default_mtrl_alpha = 0x7f080057;
    public static final int abc_textfield_search_material = 0x7f080058;
    public static final int abc_vector_test = 0x7f080059;
    /**
     * Another gap: 0x7f08005a through 0x7f08005d have no field in this class.
     */
    public static final int avd_hide_password = 0x7f08005e;
    public static final int avd_show_password = 0x7f08005f;
    public static final int belvedere_fam_icon_add = 0x7f080060;
    public static final int belvedere_ic_camera = 0x7f080061;
    public static final int belvedere_ic_camera_black = 0x7f080062;
    public static final int belvedere_ic_check_bg = 0x7f080063;
    public static final int belvedere_ic_check_circle = 0x7f080064;
    public static final int belvedere_ic_close = 0x7f080065;
    public static final int belvedere_ic_collections = 0x7f080066;
    public static final int belvedere_ic_file = 0x7f080067;
    public static final int belvedere_ic_image = 0x7f080068;
    public static final int belvedere_round_corner_background = 0x7f080069;
    public static final int belvedere_toolbar_shadow = 0x7f08006a;
    /**
     * The largest jump in the table, from 0x7f08006a to 0x7f0801c7; no field here names any value
     * in the skipped range.
     */
    public static final int design_bottom_navigation_item_background = 0x7f0801c7;
    public static final int design_fab_background = 0x7f0801c8;
    public static final int design_ic_visibility = 0x7f0801c9;
    public static final int design_ic_visibility_off = 0x7f0801ca;
    public static final int design_password_eye = 0x7f0801cb;
    public static final int design_snackbar_background = 0x7f0801cc;
    /**
     * Skips 0x7f0801cd through 0x7f08021c after design_snackbar_background, so this group begins
     * at 0x7f08021d.
     */
    public static final int navigation_empty_icon = 0x7f08021d;
    public static final int notification_action_background = 0x7f08021e;
    public static final int notification_bg = 0x7f08021f;
    public static final int notification_bg_low = 0x7f080220;
    public static final int notification_bg_low_normal = 0x7f080221;
    public static final int notification_bg_low_pressed = 0x7f080222;
    public static final int notification_bg_normal = 0x7f080223;
    public static final int notification_bg_normal_pressed = 0x7f080224;
    /**
     * 0x7f080225 has no field here, and 0x7f080227 is skipped again before
     * notification_template_icon_bg.
     */
    public static final int notification_icon_background = 0x7f080226;
    public static final int notification_template_icon_bg = 0x7f080228;
    public static final int notification_template_icon_low_bg = 0x7f080229;
    public static final int notification_tile_bg = 0x7f08022a;
    /**
     * 0x7f08022b through 0x7f08022d are skipped before this value.
     */
    public static final int notify_panel_notification_icon_bg = 0x7f08022e;
    /**
     * Jumps from 0x7f08022e to 0x7f08029c; the two tooltip values that follow are adjacent.
     */
    public static final int tooltip_frame_dark = 0x7f08029c;
    public static final int tooltip_frame_light = 0x7f08029d;
    /**
     * Another jump, to 0x7f0802bb; from here to the end, the only values this table omits are the
     * five supplied by the static block.
     */
    public static final int zs_contact_leave_message = 0x7f0802bb;
    public static final int zs_create_ticket_fab = 0x7f0802bc;
    public static final int zs_help_conversations_icon_dark = 0x7f0802bd;
    public static final int zs_help_conversations_icon_light = 0x7f0802be;
    /**
     * Blank final with no initializer; the compiler requires the static block to assign it exactly
     * once, and its value 0x7f0802bf falls between its neighbours, keeping the order ascending. A
     * read of it from another class triggers initialization of DrawableIds instead of using an
     * inlined number.
     */
    public static final int zs_help_ic_expand_more;
    public static final int zs_help_ic_expand_more_black_24dp = 0x7f0802c0;
    public static final int zs_help_ic_list_dark = 0x7f0802c1;
    public static final int zs_help_ic_list_light = 0x7f0802c2;
    /**
     * Blank final assigned 0x7f0802c3 in the static block, filling the slot right after
     * zs_help_ic_list_light.
     */
    public static final int zs_help_separator;
    /**
     * This field and zs_ic_thumb_up take 0x7f0802c4 and 0x7f0802c5 from the static block; since
     * they are not constant expressions, they cannot serve as case labels in a switch or as
     * annotation element values.
     */
    public static final int zs_ic_thumb_down;
    public static final int zs_ic_thumb_up;
    public static final int zs_request_attachment_actionview_badge = 0x7f0802c6;
    public static final int zs_request_attachment_carousel_button = 0x7f0802c7;
    public static final int zs_request_attachments_indicator_counter_background = 0x7f0802c8;
    public static final int zs_request_bubble_agent = 0x7f0802c9;
    public static final int zs_request_bubble_user = 0x7f0802ca;
    public static final int zs_request_carousel_remove_button = 0x7f0802cb;
    public static final int zs_request_conversations_disabled_menu_ic_add_attachments = 0x7f0802cc;
    public static final int zs_request_conversations_disabled_menu_ic_send = 0x7f0802cd;
    public static final int zs_request_dropshadow = 0x7f0802ce;
    public static final int zs_request_ic_attach_file = 0x7f0802cf;
    public static final int zs_request_ic_delete = 0x7f0802d0;
    public static final int zs_request_ic_retry = 0x7f0802d1;
    public static final int zs_request_ic_send = 0x7f0802d2;
    public static final int zs_request_icon_back = 0x7f0802d3;
    public static final int zs_request_input_shadow = 0x7f0802d4;
    /**
     * Blank final given 0x7f0802d5 in the static block, the one value missing between
     * zs_request_input_shadow and zs_request_list_empty_icon.
     */
    public static final int zs_request_list_account_icon;
    public static final int zs_request_list_empty_icon = 0x7f0802d6;
    public static final int zs_request_list_gray_circle = 0x7f0802d7;
    public static final int zs_request_toolbar_progress_bar = 0x7f0802d8;
    public static final int zs_request_toolbar_shadow = 0x7f0802d9;
    public static final int zs_toolbar_search_icon = 0x7f0802da;
    public static final int zs_toolbar_search_icon_disabled = 0x7f0802db;
    public static final int zs_toolbar_search_selector = 0x7f0802dc;
    public static final int zs_vote_button_disabled_shadow = 0x7f0802dd;
    public static final int zs_vote_button_enabled_shadow = 0x7f0802de;
    public static final int zs_vote_button_shadow_selector = 0x7f0802df;
    public static final int zs_zendesk_product_logo = 0x7f0802e0;
    public static final int zui_background_attachments_indicator_counter = 0x7f0802e1;
    public static final int zui_background_progressbar = 0x7f0802e2;
    public static final int zui_ic_attach_file = 0x7f0802e3;
    public static final int zui_ic_back = 0x7f0802e4;
    public static final int zui_ic_default_avatar = 0x7f0802e5;
    public static final int zui_ic_send = 0x7f0802e6;
    /**
     * Highest constant in the table, 0x7f0802e7; a new entry placed after it keeps the ascending
     * order only if it has a larger value.
     */
    public static final int zui_shadow_toolbar = 0x7f0802e7;

    // Assigned here rather than inline, so these values are not compile-time constants.
    static {
        // Runs once, when the class is initialized; any static code in this class that read these
        // five fields before this point would see 0, but only declarations precede it, and the
        // inline constants need no run-time assignment.
        zs_help_ic_expand_more = 0x7f0802bf;
        zs_help_separator = 0x7f0802c3;
        zs_ic_thumb_down = 0x7f0802c4;
        zs_ic_thumb_up = 0x7f0802c5;
        // Last of the five assignments; removing any one of them makes the class fail to compile,
        // since a blank static final must be definitely assigned by the end of static
        // initialization.
        zs_request_list_account_icon = 0x7f0802d5;
    }
}
