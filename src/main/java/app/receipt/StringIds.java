/*
 * Lists named int constants and nothing else, with every value fixed once the class is
 * initialized. As in the other id tables, inline entries are compile-time constants copied into
 * callers. The camera_, done, max_picture_cap, next, pic_retake_ and picture_storage_failure
 * entries are assigned in static blocks and read from this class at run time. Values rise with the
 * character order of the names.
 */
package app.receipt;

/**
 * Final with no declared constructor, so Java's implicit public constructor exists. Members are
 * used as StringIds.name.
 */
public final class StringIds {
    /**
     * The 39 abc_ entries take consecutive values from 2131886080 through 2131886118, each one
     * more than the previous.
     */
    public final static int abc_action_bar_home_description = 2131886080;

    public final static int abc_action_bar_up_description = 2131886081;

    public final static int abc_action_menu_overflow_description = 2131886082;

    public final static int abc_action_mode_done = 2131886083;

    public final static int abc_activity_chooser_view_see_all = 2131886084;

    public final static int abc_activitychooserview_choose_application = 2131886085;

    public final static int abc_capital_off = 2131886086;

    public final static int abc_capital_on = 2131886087;

    public final static int abc_font_family_body_1_material = 2131886088;

    public final static int abc_font_family_body_2_material = 2131886089;

    public final static int abc_font_family_button_material = 2131886090;

    public final static int abc_font_family_caption_material = 2131886091;

    public final static int abc_font_family_display_1_material = 2131886092;

    public final static int abc_font_family_display_2_material = 2131886093;

    public final static int abc_font_family_display_3_material = 2131886094;

    public final static int abc_font_family_display_4_material = 2131886095;

    public final static int abc_font_family_headline_material = 2131886096;

    public final static int abc_font_family_menu_material = 2131886097;

    public final static int abc_font_family_subhead_material = 2131886098;

    public final static int abc_font_family_title_material = 2131886099;

    public final static int abc_menu_alt_shortcut_label = 2131886100;

    public final static int abc_menu_ctrl_shortcut_label = 2131886101;

    public final static int abc_menu_delete_shortcut_label = 2131886102;

    public final static int abc_menu_enter_shortcut_label = 2131886103;

    public final static int abc_menu_function_shortcut_label = 2131886104;

    public final static int abc_menu_meta_shortcut_label = 2131886105;

    public final static int abc_menu_shift_shortcut_label = 2131886106;

    public final static int abc_menu_space_shortcut_label = 2131886107;

    public final static int abc_menu_sym_shortcut_label = 2131886108;

    public final static int abc_prepend_shortcut_label = 2131886109;

    public final static int abc_search_hint = 2131886110;

    public final static int abc_searchview_description_clear = 2131886111;

    public final static int abc_searchview_description_query = 2131886112;

    public final static int abc_searchview_description_search = 2131886113;

    public final static int abc_searchview_description_submit = 2131886114;

    public final static int abc_searchview_description_voice = 2131886115;

    public final static int abc_shareactionprovider_share_with = 2131886116;

    public final static int abc_shareactionprovider_share_with_application = 2131886117;

    public final static int abc_toolbar_collapse_description = 2131886118;

    /**
     * The blank finals begin here. Each must be assigned exactly once during class initialization.
     * None is a constant variable, so a use elsewhere loads it at run time and cannot be a switch
     * case label.
     */
    public final static int camera_failure_no_rear_facing_camera;

    static {
        camera_failure_no_rear_facing_camera = 2131886181;
    }

    public final static int camera_failure_toast;

    static {
        camera_failure_toast = 2131886182;
    }

    /**
     * camera_tips_desc_1 to _3 and camera_tips_title_1 to _3 take six consecutive values,
     * 2131886185 through 2131886190. The numbers 2131886183 and 2131886184 after
     * camera_failure_toast go unused.
     */
    public final static int camera_tips_desc_1;

    static {
        camera_tips_desc_1 = 2131886185;
    }

    public final static int camera_tips_desc_2;

    static {
        camera_tips_desc_2 = 2131886186;
    }

    public final static int camera_tips_desc_3;

    static {
        camera_tips_desc_3 = 2131886187;
    }

    public final static int camera_tips_title_1;

    static {
        camera_tips_title_1 = 2131886188;
    }

    public final static int camera_tips_title_2;

    static {
        camera_tips_title_2 = 2131886189;
    }

    public final static int camera_tips_title_3;

    static {
        camera_tips_title_3 = 2131886190;
    }

    /**
     * The common_ entries from here through common_signin_button_text_long form an unbroken run of
     * 18 values, 2131886244 to 2131886261.
     */
    public final static int common_google_play_services_enable_button = 2131886244;

    public final static int common_google_play_services_enable_text = 2131886245;

    public final static int common_google_play_services_enable_title = 2131886246;

    public final static int common_google_play_services_install_button = 2131886247;

    public final static int common_google_play_services_install_text = 2131886248;

    public final static int common_google_play_services_install_title = 2131886249;

    public final static int common_google_play_services_notification_channel_name = 2131886250;

    public final static int common_google_play_services_notification_ticker = 2131886251;

    public final static int common_google_play_services_unknown_issue = 2131886252;

    public final static int common_google_play_services_unsupported_text = 2131886253;

    public final static int common_google_play_services_update_button = 2131886254;

    public final static int common_google_play_services_update_text = 2131886255;

    public final static int common_google_play_services_update_title = 2131886256;

    public final static int common_google_play_services_updating_text = 2131886257;

    public final static int common_google_play_services_wear_update_text = 2131886258;

    public final static int common_open_on_phone = 2131886259;

    public final static int common_signin_button_text = 2131886260;

    public final static int common_signin_button_text_long = 2131886261;

    /**
     * Because done is assigned in a static block, a class compiled against it picks up a changed
     * value without being recompiled, unlike the inline entries above.
     */
    public final static int done;

    static {
        done = 2131886303;
    }

    public final static int max_picture_cap;

    static {
        max_picture_cap = 2131886469;
    }

    /**
     * ViewIds also declares next, as 2131362190, while this one is 2131886511. The qualifying
     * class decides which value a caller gets.
     */
    public final static int next;

    static {
        next = 2131886511;
    }

    /**
     * pic_retake_banner, pic_retake_button and pic_retake_dialog_text are consecutive, 2131886570
     * to 2131886572. picture_storage_failure follows directly at 2131886573.
     */
    public final static int pic_retake_banner;

    static {
        pic_retake_banner = 2131886570;
    }

    public final static int pic_retake_button;

    static {
        pic_retake_button = 2131886571;
    }

    public final static int pic_retake_dialog_text;

    static {
        pic_retake_dialog_text = 2131886572;
    }

    public final static int picture_storage_failure;

    static {
        picture_storage_failure = 2131886573;
    }

    /**
     * From receipt_edge to the end, the entries are initialized inline again and so are
     * compile-time constants.
     */
    public final static int receipt_edge = 2131886600;

    public final static int receipt_overlay_banner_long_receipt = 2131886610;

    public final static int receipt_overlay_banner_tap_to_focus = 2131886611;

    public final static int receipt_preview_done = 2131886612;

    public final static int search_menu_title = 2131886701;

    public final static int start_over_button = 2131886716;

    /**
     * 2131886717 is the largest value here. Keeping the ascending order means a name sorted after
     * this one needs a larger number.
     */
    public final static int status_bar_notification_info_overflow = 2131886717;
}
