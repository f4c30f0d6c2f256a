/*
 * Gives each named string a fixed int identifier, held in static final fields of a final class
 * with no methods and no instance state. Every field is initialized with an int literal, so each
 * is a compile-time constant: javac copies its value into every class that reads it, and the field
 * can serve as a switch case label. Because of that copying, a changed value reaches a reader only
 * after the reader is recompiled. In the groups traced below, values rise in the names' sorted
 * order, not in declaration order, so a field's position in the class says nothing about its
 * number.
 */
package app.core.res;

/**
 * String resource identifiers.
 */
public final class StringRes {

    /**
     * The three domain fields are 2131886126, 2131886127 and 2131886128 in suffix order ca, uk,
     * us. The connect field declared further down is 2131886125, so the four values form one
     * contiguous run even though the declarations are split.
     */
    public static final int amazon_domain_ca = 2131886126;
    public static final int amazon_domain_uk = 2131886127;
    public static final int amazon_domain_us = 2131886128;

    /**
     * and (2131886146) and app_name (2131886149) share a spot here but have no numeric link.
     * Nothing ties a field to its neighbours except its name, so moving declarations around never
     * changes any value.
     */
    public static final int and = 2131886146;
    public static final int app_name = 2131886149;

    //region General
    public static final int abc_search_hint = 2131886110;
    /**
     * Declaration order and numeric order differ here. Sorting the suffixes gives clear
     * 2131886111, query 2131886112, search 2131886113, submit 2131886114, voice 2131886115.
     * abc_search_hint, above, is 2131886110 because its underscore sorts before the v of
     * searchview.
     */
    public static final int abc_searchview_description_search = 2131886113;
    public static final int abc_searchview_description_query = 2131886112;
    public static final int abc_searchview_description_clear = 2131886111;
    public static final int abc_searchview_description_submit = 2131886114;
    public static final int abc_searchview_description_voice = 2131886115;

    //region Navigational
    public static final int cancel = 2131886192;
    public static final int close = 2131886219;
    public static final int done = 2131886303;
    /**
     * Each all-caps field is a separate identifier one above its plain form: done 2131886303 and
     * done_all_caps 2131886304, next 2131886511 and next_all_caps 2131886512. Choosing a casing
     * therefore means choosing the field.
     */
    public static final int done_all_caps = 2131886304;
    public static final int okay = 2131886532;
    public static final int next = 2131886511;
    public static final int next_all_caps = 2131886512;
    public static final int more_info = 2131886500;
    public static final int skip = 2131886712;
    /**
     * log_out is 2131886461, directly above log_in 2131886458, log_in_with_email 2131886459 and
     * log_in_with_facebook 2131886460 declared later, so the four login and logout fields fill one
     * numeric run.
     */
    public static final int log_out = 2131886461;

    //region Generic
    public static final int facebook = 2131886320;
    public static final int twitter = 2131886761;

    //region Form
    public static final int email = 2131886305;
    public static final int password = 2131886537;
    public static final int your_email_address = 2131886795;
    public static final int provide_email_to_reset_pass = 2131886581;
    /**
     * The three invalid-input messages are 2131886310, 2131886311 and 2131886312 in suffix order
     * email, message, name. enter_valid_email, below, is its own identifier (2131886306), so the
     * two email messages are chosen separately.
     */
    public static final int error_msg_invalid_email = 2131886310;
    public static final int error_msg_invalid_message = 2131886311;
    public static final int error_msg_invalid_name = 2131886312;
    public static final int enter_valid_email = 2131886306;

    /**
     * This sits in numeric step with zs_general_contact_us_button_label_accessibility further
     * down: that field is 2131886813 and this one 2131886814, since contact sorts before referrer.
     */
    public static final int zs_general_referrer_logo_label_accessibility = 2131886814;

    //endregion

    //endregion

    public static final int network_activity_no_connectivity = 2131886506;

    public static final int transaction_date = 2131886760;
    public static final int kroger_connect = 2131886412;
    /**
     * The two title fields are declared in the reverse of numeric order: connected is 2131886422
     * and not_connected 2131886423.
     */
    public static final int kroger_info_title_not_connected = 2131886423;
    public static final int kroger_info_title_connected = 2131886422;
    /**
     * The four desc fields run 2131886413 to 2131886416 and the four header fields 2131886418 to
     * 2131886421, with the disconnect footer at 2131886417 between them. A desc and the header
     * with the same digit are five apart in all four cases, for example 2131886414 and 2131886419
     * for digit 2.
     */
    public static final int kroger_info_desc1 = 2131886413;
    public static final int kroger_info_desc2 = 2131886414;
    public static final int kroger_info_desc3 = 2131886415;
    public static final int kroger_info_desc4 = 2131886416;
    public static final int kroger_info_header1 = 2131886418;
    public static final int kroger_info_header2 = 2131886419;
    public static final int kroger_info_header3 = 2131886420;
    public static final int kroger_info_header4 = 2131886421;
    public static final int kroger_info_disconnect_footer = 2131886417;
    public static final int kroger_com = 2131886411;


    public static final int amazon_connect = 2131886125;

    public static final int optional = 2131886535;

    /**
     * Retry labels have several distinct identifiers: this group's 2131886797,
     * zui_retry_button_label 2131886861, retry 2131886686 and retry_view_button_label 2131886687.
     * Each screen must name the one it uses.
     */
    public static final int zendesk_no_connectivity_error = 2131886796;
    public static final int zendesk_retry_button_label = 2131886797;

    /**
     * The relative-day labels are adjacent (today 2131886673, yesterday 2131886674). The timestamp
     * pattern used in message cells is a separate field, 2131886854.
     */
    public static final int request_message_date_today = 2131886673;
    public static final int request_message_date_yesterday = 2131886674;

    public static final int zui_cell_timestamp_field_date_pattern = 2131886854;

    /**
     * zui_label_send (2131886858) and zui_label_sent (2131886859) differ by one letter and one
     * unit in value, so a typo between them compiles without complaint.
     */
    public static final int zui_label_sent = 2131886859;
    public static final int zui_label_failed = 2131886857;
    public static final int zui_retry_button_label = 2131886861;
    public static final int zui_label_send = 2131886858;
    public static final int zui_label_tap_retry = 2131886860;

    /**
     * Sorting gives accessibility 2131886850, then n 2131886851, no 2131886852 and one 2131886853.
     * The n field comes before no because the underscore after n sorts before the letter o.
     */
    public static final int zui_attachment_indicator_no_attachments_selected_accessibility = 2131886852;
    public static final int zui_attachment_indicator_one_attachments_selected_accessibility = 2131886853;
    public static final int zui_attachment_indicator_n_attachments_selected_accessibility = 2131886851;
    public static final int zui_attachment_indicator_accessibility = 2131886850;

    public static final int zui_hint_type_message = 2131886855;
    public static final int zui_hint_write_a_message = 2131886856;

    /**
     * The three login results are declared in falling order: already_registered 2131886462,
     * send_pass_no_account 2131886463, send_pass_success 2131886464.
     */
    public static final int login_send_pass_success = 2131886464;
    public static final int login_send_pass_no_account = 2131886463;
    public static final int login_already_registered = 2131886462;

    /**
     * forgot_password (2131886341), reset_password (2131886685) and provide_email_to_reset_pass
     * (2131886581) are three independent identifiers for the password-reset flow.
     */
    public static final int forgot_password = 2131886341;

    //region Splash Screen / Authentication
    public static final int get_started = 2131886349;

    //region Accessibility
    public static final int zs_request_toolbar_accessibility = 2131886840;

    /**
     * This block mirrors the zui attachment indicator: accessibility 2131886822, n 2131886823, no
     * 2131886824, one 2131886825. The same underscore-before-o rule puts n ahead of no.
     */
    public static final int zs_request_attachment_indicator_accessibility = 2131886822;
    public static final int zs_request_attachment_indicator_no_attachments_selected_accessibility = 2131886824;
    public static final int zs_request_attachment_indicator_one_attachments_selected_accessibility = 2131886825;
    public static final int zs_request_attachment_indicator_n_attachments_selected_accessibility = 2131886823;

    /**
     * The carousel pair is adjacent: the attachment label is 2131886820 and its remove action
     * 2131886821.
     */
    public static final int zs_request_attachment_carousel_attachment_accessibility = 2131886820;
    public static final int zs_request_attachment_carousel_remove_attachment_accessibility = 2131886821;

    /**
     * The nine message fields run 2131886831 to 2131886839. The four agent variants (file, image,
     * sent, text: 831 to 834) all come below the five user variants (error, file, image, sent,
     * text: 835 to 839). Only the user side has an error variant.
     */
    public static final int zs_request_message_agent_sent_accessibility = 2131886833;
    public static final int zs_request_message_user_sent_accessibility = 2131886838;
    public static final int zs_request_message_agent_text_accessibility = 2131886834;
    public static final int zs_request_message_user_text_accessibility = 2131886839;
    public static final int zs_request_message_user_error_accessibility = 2131886835;
    public static final int zs_request_message_agent_image_accessibility = 2131886832;
    public static final int zs_request_message_user_image_accessibility = 2131886837;
    public static final int zs_request_message_agent_file_accessibility = 2131886831;
    public static final int zs_request_message_user_file_accessibility = 2131886836;

    /**
     * The numeric order is load_failed 2131886827, loaded 2131886828, loaded_empty 2131886829,
     * loading 2131886830. The underscore in load_failed sorts before the e of loaded, and loaded
     * sorts before loading because e comes before i.
     */
    public static final int zs_request_list_content_loading_accessibility = 2131886830;
    public static final int zs_request_list_content_loaded_accessibility = 2131886828;
    public static final int zs_request_list_content_load_failed_accessibility = 2131886827;
    public static final int zs_request_list_content_loaded_empty_accessibility = 2131886829;

    public static final int zs_request_contact_option_leave_a_message = 2131886826;

    /**
     * comment_created is 2131886817 and comment_failed 2131886818. comments_loaded is 2131886819
     * because the s after comment sorts after the underscore.
     */
    public static final int zs_request_announce_comments_loaded_accessibility = 2131886819;
    public static final int zs_request_announce_comment_created_accessibility = 2131886817;
    public static final int zs_request_announce_comment_failed_accessibility = 2131886818;

    public static final int zs_general_contact_us_button_label_accessibility = 2131886813;
    /**
     * Only the loading field here ends in title rather than accessibility: loaded is 2131886841
     * and loading_title 2131886842.
     */
    public static final int zs_view_article_loading_title = 2131886842;
    public static final int zs_view_article_loaded_accessibility = 2131886841;
    /**
     * Each vote direction has a plain and a remove identifier, one apart: no is 2131886843 and
     * 2131886844, yes is 2131886845 and 2131886846.
     */
    public static final int zs_view_article_vote_yes_remove_accessibility = 2131886846;
    public static final int zs_view_article_vote_yes_accessibility = 2131886845;
    public static final int zs_view_article_vote_no_remove_accessibility = 2131886844;
    public static final int zs_view_article_vote_no_accessibility = 2131886843;
    /**
     * The three vote announcements run failed 2131886847, no 2131886848, yes 2131886849. They are
     * separate from the vote action labels above, which sit just below them.
     */
    public static final int zs_view_article_voted_yes_accessibility_announce = 2131886849;
    public static final int zs_view_article_voted_no_accessibility_announce = 2131886848;
    public static final int zs_view_article_voted_failed_accessibility_announce = 2131886847;
    /**
     * The two help-center announcements are adjacent: content 2131886815, search 2131886816.
     */
    public static final int zs_help_center_content_loaded_accessibility = 2131886815;
    public static final int zs_help_center_search_loaded_accessibility = 2131886816;

    //endregion

    public static final int status_bar_notification_info_overflow = 2131886717;

    /**
     * These four hold identifiers like every other field here, not host names or keys. The actual
     * text is whatever the id resolves to, and none of it is in this class.
     */
    public static final int ll_app_key = 2131886432;
    public static final int ll_profiles_host = 2131886444;
    public static final int ll_analytics_host = 2131886431;
    public static final int ll_messaging_host = 2131886443;
    //region Support

    public static final int support_articles_list_fragment_error_message = 2131886720;
    /**
     * Each support_ field here and below has an unprefixed twin with the same suffix and a
     * different value, for example articles_list_fragment_error_message 2131886151 against
     * 2131886720 here. The twins are not aliases, so a caller must pick one.
     */
    public static final int support_articles_list_fragment_no_articles_found = 2131886721;
    public static final int support_sections_list_fragment_error_message = 2131886728;
    public static final int support_categories_list_fragment_error_message = 2131886722;

    /**
     * see_all_articles (2131886726) comes one below see_all_n_articles (2131886727) because a
     * sorts before n.
     */
    public static final int support_help_see_all_n_articles_label = 2131886727;
    public static final int support_help_see_all_articles_label = 2131886726;
    public static final int support_help_search_no_results_label = 2131886725;
    //endregion

    public static final int oops_exclamation = 2131886534;
    /**
     * okay_got_it (2131886533) is one above okay (2131886532), and thanks_got_it (2131886748) is
     * one above thanks_exclamation (2131886747).
     */
    public static final int okay_got_it = 2131886533;

    public static final int thanks_exclamation = 2131886747;
    public static final int thanks_got_it = 2131886748;
    public static final int refer_friends = 2131886644;
    public static final int bottom_sheet_behavior = 2131886178;
    public static final int appbar_scrolling_view_behavior = 2131886150;
    /**
     * The two character counter fields are adjacent, content_description 2131886202 and pattern
     * 2131886203, and are read independently.
     */
    public static final int character_counter_content_description = 2131886202;
    public static final int character_counter_pattern = 2131886203;
    public static final int password_toggle_content_description = 2131886538;
    public static final int fab_transformation_scrim_behavior = 2131886318;
    public static final int fab_transformation_sheet_behavior = 2131886319;
    public static final int mtrl_chip_close_icon_content_description = 2131886502;
    public static final int hide_bottom_view_on_scroll_behavior = 2131886382;
    /**
     * The twelve font family fields run without a gap from 2131886088 (body_1) to 2131886099
     * (title). display_1 to display_4 are 2131886092 to 2131886095.
     */
    public static final int abc_font_family_body_1_material = 2131886088;
    public static final int abc_font_family_body_2_material = 2131886089;
    public static final int abc_font_family_button_material = 2131886090;
    public static final int abc_font_family_caption_material = 2131886091;
    public static final int abc_font_family_display_1_material = 2131886092;
    public static final int abc_font_family_display_2_material = 2131886093;
    public static final int abc_font_family_display_3_material = 2131886094;
    public static final int abc_font_family_display_4_material = 2131886095;
    public static final int abc_font_family_headline_material = 2131886096;
    public static final int abc_font_family_menu_material = 2131886097;
    public static final int abc_font_family_subhead_material = 2131886098;
    public static final int abc_font_family_title_material = 2131886099;
    /**
     * The action bar and capital fields fill 2131886080 to 2131886087. capital_off (2131886086)
     * sorts one below capital_on (2131886087).
     */
    public static final int abc_action_bar_home_description = 2131886080;
    public static final int abc_action_bar_up_description = 2131886081;
    public static final int abc_action_menu_overflow_description = 2131886082;
    public static final int abc_action_mode_done = 2131886083;
    public static final int abc_activity_chooser_view_see_all = 2131886084;
    public static final int abc_activitychooserview_choose_application = 2131886085;
    public static final int abc_capital_off = 2131886086;
    public static final int abc_capital_on = 2131886087;
    /**
     * The nine modifier shortcut labels run 2131886100 to 2131886108 in suffix order alt, ctrl,
     * delete, enter, function, meta, shift, space, sym, and prepend follows at 2131886109.
     */
    public static final int abc_menu_alt_shortcut_label = 2131886100;
    public static final int abc_menu_ctrl_shortcut_label = 2131886101;
    public static final int abc_menu_delete_shortcut_label = 2131886102;
    public static final int abc_menu_enter_shortcut_label = 2131886103;
    public static final int abc_menu_function_shortcut_label = 2131886104;
    public static final int abc_menu_meta_shortcut_label = 2131886105;
    public static final int abc_menu_shift_shortcut_label = 2131886106;
    public static final int abc_menu_space_shortcut_label = 2131886107;
    public static final int abc_menu_sym_shortcut_label = 2131886108;
    public static final int abc_prepend_shortcut_label = 2131886109;
    /**
     * These three are declared in falling order: share_with 2131886116, share_with_application
     * 2131886117, toolbar_collapse 2131886118. The shorter share_with sorts first.
     */
    public static final int abc_toolbar_collapse_description = 2131886118;
    public static final int abc_shareactionprovider_share_with_application = 2131886117;
    public static final int abc_shareactionprovider_share_with = 2131886116;
    public static final int search_menu_title = 2131886701;
    /**
     * The sorted order is eye 2131886539, eye_mask_strike_through 2131886540, eye_mask_visible
     * 2131886541, strike_through 2131886542. password_toggle_content_description, one below at
     * 2131886538, joins the same run.
     */
    public static final int path_password_eye = 2131886539;
    public static final int path_password_strike_through = 2131886542;
    public static final int path_password_eye_mask_strike_through = 2131886540;
    public static final int path_password_eye_mask_visible = 2131886541;

    /**
     * With the two code fields declared later, the mfa group runs code_header 2131886137, desc
     * 138, header 139, invalid_code 140, missing_code 141. start_over is 2131886145 and lies
     * outside that run.
     */
    public static final int amazon_mfa_desc = 2131886138;
    public static final int amazon_mfa_header = 2131886139;
    public static final int amazon_mfa_code_header = 2131886137;
    public static final int amazon_start_over_btn = 2131886145;

    /**
     * The download field is 2131886470, one below the plural images field at 2131886471, because
     * image_ sorts before images.
     */
    public static final int menu_action_receipt_images = 2131886471;
    public static final int menu_action_receipt_image_download = 2131886470;
    public static final int receipt_image_download_images_unavailable = 2131886602;
    public static final int permission_denied_dialog_title = 2131886543;

    /**
     * In every denied and rationale pair the denied field is one below: camera 2131886183 and
     * 2131886184, generic 2131886347 and 2131886348, location 2131886450 and 2131886451, survey
     * camera 2131886730 and 2131886731.
     */
    public static final int camera_permission_denied_prompt = 2131886183;
    public static final int generic_permission_rationale_prompt = 2131886348;
    public static final int generic_permission_denied_prompt = 2131886347;
    /**
     * The snackbar and toast forms of the generic error are separate identifiers, 2131886345 and
     * 2131886346, so each display style is chosen by field.
     */
    public static final int generic_error_snackbar = 2131886345;

    public static final int maintenance_title = 2131886468;
    /**
     * The two force_upgrade fields are 2131886339 and 2131886340. maintenance_title (2131886468)
     * is unrelated in value.
     */
    public static final int force_upgrade_button_positive_text = 2131886339;
    public static final int force_upgrade_title = 2131886340;
    public static final int success_exclamation = 2131886718;

    public static final int location_permission_denied_prompt = 2131886450;
    public static final int location_permission_rationale_prompt = 2131886451;

    /**
     * Sorted, the login header fields run captcha_error 2131886268, captcha 269, email 270, login
     * 271, password 273. missing_credentials_error, declared later, takes 272 between them.
     */
    public static final int connect_program_login_header = 2131886271;
    public static final int generic_error_toast = 2131886346;
    /**
     * This field (date_picked_error_toast, 2131886782) differs by one letter from
     * date_picker_message (2131886783), declared later.
     */
    public static final int weekly_reminder_date_picked_error_toast = 2131886782;
    public static final int connect_program_login_email_header = 2131886270;
    /**
     * This invalid-credentials message (2131886707) is distinct from
     * connect_program_invalid_creds_error (2131886267).
     */
    public static final int server_error_invalid_creds = 2131886707;
    public static final int log_in = 2131886458;
    public static final int connect_program_login_reconnect_desc = 2131886274;
    /**
     * connect is 2131886264, connecting 2131886287 and disconnect 2131886301. These are three
     * independent identifiers, not forms derived from one another.
     */
    public static final int connect = 2131886264;
    public static final int disconnect = 2131886301;
    public static final int hide = 2131886381;
    public static final int log_in_with_email = 2131886459;
    public static final int connect_program_generic_error = 2131886266;
    public static final int connect_program_progress_dialog = 2131886277;
    public static final int connecting = 2131886287;
    public static final int connect_program_revoke_dialog = 2131886278;
    /**
     * The success fields run button1 2131886279, button2 280, header1 281, header2 282,
     * one_time_reward 283, ongoing_reward 284, reconnect 285. button1 is declared far below.
     */
    public static final int connect_program_success_button2 = 2131886280;
    public static final int connect_program_success_header1 = 2131886281;
    public static final int connect_program_success_header2 = 2131886282;
    public static final int connect_program_success_one_time_reward = 2131886283;
    public static final int connect_program_success_ongoing_reward = 2131886284;
    public static final int connect_program_success_reconnect = 2131886285;
    public static final int connect_program_disconnect_success_toast = 2131886265;
    public static final int connect_program_ui_state_not_handled = 2131886286;
    public static final int imap_title_provider_login = 2131886400;
    public static final int imap_login_header = 2131886388;
    public static final int imap_title_update_settings = 2131886401;
    public static final int imap_need_action_header = 2131886389;
    /**
     * The generic need_action steps are step1 2131886392, step2 393, step3 394 and step4 395.
     * last_step is 2131886390, below step1, because l sorts before s.
     */
    public static final int imap_need_action_step3 = 2131886394;
    public static final int gmail_need_action_sign_in_step = 2131886357;
    public static final int yahoo_need_action_sign_in_step = 2131886790;
    public static final int connect_program_login_captcha_error_header = 2131886268;
    public static final int connect_program_login_captcha_header = 2131886269;
    public static final int connect_program_login_password_header = 2131886273;
    public static final int imap_background_retry_dialog = 2131886386;
    public static final int gmail_need_action_less_secure_step2 = 2131886355;
    public static final int gmail_need_action_less_secure_step3 = 2131886356;
    public static final int imap_need_action_subheader_less_secure = 2131886396;
    public static final int gmail_need_action_subheader_app_passwords = 2131886358;
    public static final int imap_need_action_step1 = 2131886392;
    /**
     * The app_passwords steps 2 to 5 run 2131886351 to 2131886354 and the less_secure steps 2 and
     * 3 are 2131886355 and 2131886356. Each numbered step is its own identifier.
     */
    public static final int gmail_need_action_app_passwords_step2 = 2131886351;
    public static final int gmail_need_action_app_passwords_step3 = 2131886352;
    public static final int yahoo_need_action_settings_step3 = 2131886789;
    public static final int gmail_need_action_app_passwords_step4 = 2131886353;
    public static final int gmail_need_action_app_passwords_step5 = 2131886354;
    public static final int yahoo_need_action_mfa_footer = 2131886788;
    public static final int receipt_detail_toolbar_action_share = 2131886599;
    public static final int file_upload_intent_chooser_title = 2131886329;
    public static final int receipt_view_image_error = 2131886642;
    /**
     * rewards_info (2131886598) comes one below share (2131886599), matching their sorted names.
     */
    public static final int receipt_detail_toolbar_action_rewards_info = 2131886598;
    /**
     * The four receipt_state fields are consecutive: duplicate 2131886628, exception 629,
     * illegible 630, processing 631. receipt_processing_header (2131886613) is separate from the
     * processing state.
     */
    public static final int receipt_state_illegible = 2131886630;
    public static final int receipt_reward_types = 2131886616;
    /**
     * The notification pair sorts fail_title 2131886637 before uploading 2131886638, the reverse
     * of declaration.
     */
    public static final int receipt_upload_notification_uploading = 2131886638;
    public static final int receipt_upload_notification_fail_title = 2131886637;
    /**
     * The hide pair is adjacent, dialog 2131886606 and title 2131886607.
     */
    public static final int receipt_list_action_mode_hide_dialog = 2131886606;
    public static final int receipt_list_action_mode_hide_title = 2131886607;
    public static final int receipt_image = 2131886601;
    public static final int delete = 2131886294;
    public static final int report_mistake = 2131886651;
    /**
     * The delete-related ids are delete_confirm 2131886596 and delete_while_processing 2131886597,
     * with plain delete at 2131886294. report_mistake (2131886651) and report_receipt_mistake
     * (2131886652) are likewise separate.
     */
    public static final int receipt_delete_while_processing = 2131886597;
    public static final int report_receipt_mistake = 2131886652;
    public static final int receipt_state_processing = 2131886631;
    public static final int receipt_processing_header = 2131886613;
    public static final int receipt_state_exception = 2131886629;
    public static final int rejected_receipt_tip_title = 2131886650;
    /**
     * The four tips run 2131886646 to 2131886649, and tip_title sorts after them at 2131886650.
     */
    public static final int rejected_receipt_tip1 = 2131886646;
    public static final int rejected_receipt_tip2 = 2131886647;
    public static final int rejected_receipt_tip3 = 2131886648;
    public static final int rejected_receipt_tip4 = 2131886649;
    public static final int tips = 2131886753;
    public static final int receipt_state_duplicate = 2131886628;
    /**
     * The upload fields run error_corrupted_images 2131886635, failed 636, uploading 640,
     * wait_message 641, with the notification fields at 637 and 638.
     */
    public static final int receipt_upload_failed = 2131886636;
    public static final int receipt_upload_error_corrupted_images = 2131886635;
    public static final int receipt_upload_uploading = 2131886640;
    public static final int receipt_upload_wait_message = 2131886641;
    public static final int receipt_sort_dialog_title = 2131886617;
    /**
     * For both sort keys asc is one below desc: upload 2131886625 and 2131886626, total 2131886622
     * and 2131886623. The upload a_to_z (624) and z_to_a (627) fields bracket the upload pair.
     */
    public static final int receipt_sort_upload_desc = 2131886626;
    public static final int receipt_sort_upload_asc = 2131886625;
    public static final int receipt_sort_upload_z_to_a = 2131886627;
    public static final int receipt_sort_upload_a_to_z = 2131886624;
    public static final int receipt_sort_fetch_receipts_text = 2131886619;
    public static final int receipt_sort_fetch_failed_text = 2131886618;
    public static final int receipt_sort_total_desc = 2131886623;
    public static final int receipt_sort_total_asc = 2131886622;
    /**
     * The toolbar actions are search 2131886757 and sort 2131886758. The in-dialog search fields,
     * search_hint 2131886620 and search_receipts 2131886621, are separate.
     */
    public static final int toolbar_action_sort_receipts = 2131886758;
    public static final int toolbar_action_search_receipts = 2131886757;
    public static final int receipt_sort_search_hint = 2131886620;
    public static final int receipt_sort_search_receipts = 2131886621;

    public static final int camera_permission_rationale_prompt = 2131886184;

    /**
     * The prompt and its positive button are adjacent, 2131886452 and 2131886453. The settings
     * error toast is 2131886457.
     */
    public static final int location_prompt = 2131886452;
    public static final int location_prompt_positive_button = 2131886453;
    public static final int location_settings_error_toast = 2131886457;

    /**
     * The write_external pair has no rationale field: denied is 2131886786 and permanently_denied
     * 2131886787, declared far apart.
     */
    public static final int write_external_permission_denied_prompt = 2131886786;

    public static final int exit = 2131886317;
    /**
     * The plain success toast is 2131886807 and the alternate 2131886806, one below, because
     * alternate is the longer name and sorts first.
     */
    public static final int zendesk_support_new_request_success_toast = 2131886807;
    public static final int zendesk_support_new_request_success_alternate_toast = 2131886806;
    public static final int start = 2131886715;
    public static final int zendesk_support_new_request_required_fields_toast = 2131886804;
    public static final int zendesk_support_new_request_attachment_limit_toast = 2131886799;
    public static final int zendesk_support_new_request_account_email = 2131886798;

    // region Menu
    public static final int contact_fragment_title = 2131886288;

    /**
     * change_email (2131886195) sorts below change_password (2131886200).
     */
    public static final int change_password = 2131886200;
    public static final int change_email = 2131886195;

    public static final int weekly_reminder = 2131886781;
    /**
     * weekly_reminder is 2131886781 and time_set 2131886785. The date and push fields in between
     * fill 782 to 784.
     */
    public static final int weekly_reminder_time_set = 2131886785;

    public static final int profile = 2131886579;

    /**
     * The singular and plural are separate identifiers, one apart: announcement 2131886147 and
     * announcements 2131886148.
     */
    public static final int announcement = 2131886147;
    public static final int announcements = 2131886148;
    public static final int ask_request_list_failed_request_message = 2131886153;

    /**
     * The enter_number fields are desc 2131886552, footer 553, header 554, hint 555,
     * not_enough_char_toast 556. The enter_code fields sit just below at 549 to 551.
     */
    public static final int phone_enter_number_header = 2131886554;
    public static final int phone_enter_number_desc = 2131886552;
    public static final int send = 2131886706;
    public static final int phone_enter_number_not_enough_char_toast = 2131886556;
    public static final int phone_enter_number_hint = 2131886555;
    public static final int phone_enter_number_footer = 2131886553;
    public static final int phone_enter_code_cancel_dialog_text = 2131886549;
    public static final int phone_enter_code_header = 2131886550;
    public static final int phone_enter_code_hint = 2131886551;
    public static final int phone_invalid_code_contact_support = 2131886557;
    public static final int phone_verify_device_title = 2131886566;
    public static final int phone_new_code_phone_text = 2131886562;
    public static final int phone_new_code_desc = 2131886560;
    public static final int phone_new_code_button = 2131886559;
    public static final int phone_new_code_footer = 2131886561;
    /**
     * The voice verify prefix and suffix are adjacent, 2131886563 and 2131886564, and are chosen
     * separately by name.
     */
    public static final int phone_new_code_verify_by_voice_prefix = 2131886563;
    public static final int phone_contact_us = 2131886544;
    public static final int phone_new_code_verify_by_voice_suffix = 2131886564;
    public static final int phone_more_info_desc = 2131886558;
    public static final int phone_device_verified_title = 2131886548;
    public static final int phone_device_verified_header = 2131886547;
    /**
     * desc_other (2131886545) sorts below desc_us (2131886546) because o comes before u.
     */
    public static final int phone_device_verified_desc_us = 2131886546;
    public static final int phone_device_verified_desc_other = 2131886545;
    public static final int phone_verification_activity_title = 2131886565;

    public static final int request_list_activity_title = 2131886663;
    public static final int receipt_list_extra_view = 2131886608;
    /**
     * request_list_me (2131886668) and request_list_re (2131886669) are separate
     * two-letter-suffixed identifiers in sorted order.
     */
    public static final int request_list_me = 2131886668;
    public static final int request_list_re = 2131886669;
    /**
     * The closed-ticket texts are distinct: system message 2131886682, list label 2131886670.
     */
    public static final int request_system_message_closed_ticket = 2131886682;
    public static final int request_list_ticket_closed = 2131886670;
    public static final int request_list_empty_text = 2131886665;
    public static final int request_list_empty_start_conversation = 2131886664;
    public static final int request_activity_title = 2131886653;
    public static final int request_toolbar_last_reply = 2131886683;
    /**
     * The retry dialog's delete_message (2131886680) sorts below its retry action (2131886681).
     */
    public static final int request_retry_dialog_retry = 2131886681;
    public static final int request_retry_dialog_delete_message = 2131886680;
    public static final int request_list_error_message = 2131886666;
    public static final int request_menu_button_label_send = 2131886672;
    public static final int request_message_entry_hint = 2131886675;
    /**
     * The unsaved-changes dialog fields are body 2131886655, cancel 656, delete 657, title 658, in
     * the reverse of their title-first declaration.
     */
    public static final int request_dialog_title_unsaved_changes = 2131886658;
    public static final int request_dialog_body_unsaved_changes = 2131886655;
    public static final int request_dialog_button_label_cancel = 2131886656;
    public static final int request_dialog_button_label_delete = 2131886657;
    public static final int request_error_load_comments = 2131886661;
    public static final int request_write_a_message = 2131886684;
    public static final int request_error_create_request = 2131886660;
    public static final int sign_up_footer = 2131886711;
    public static final int support_activity_title = 2131886719;
    public static final int sections_list_fragment_error_message = 2131886704;
    public static final int articles_list_fragment_error_message = 2131886151;
    public static final int articles_list_fragment_no_articles_found = 2131886152;
    /**
     * The article fields run attachments_error 2131886767, html_body 768, seperator 769,
     * vote_prompt 770.
     */
    public static final int view_article_html_body = 2131886768;
    public static final int view_article_seperator = 2131886769;
    public static final int view_article_vote_prompt = 2131886770;
    public static final int view_article_attachments_error = 2131886767;
    public static final int categories_list_fragment_error_message = 2131886193;
    /**
     * The help fields sort as no_results 2131886377, subtitle_format 378, see_all_articles 379,
     * see_all_n_articles 380.
     */
    public static final int help_search_subtitle_format = 2131886378;
    public static final int help_see_all_n_articles_label = 2131886380;
    public static final int help_see_all_articles_label = 2131886379;
    public static final int help_search_no_results_label = 2131886377;

    public static final int support_conversations_menu = 2131886723;
    public static final int request_file_attachment_download_in_progress = 2131886662;
    public static final int request_attachment_generic_unknown_app = 2131886654;

    public static final int webview_error_html = 2131886780;

    /**
     * The two channel names are 2131886521 and 2131886522. The general channel name, declared
     * later, is 2131886520 just below them.
     */
    public static final int notification_channel_name_sync_update = 2131886521;
    public static final int notification_channel_name_weekly_reminder = 2131886522;
    public static final int weekly_reminder_push_message = 2131886784;


    //region Facebook SDK
    public static final int com_facebook_image_download_unknown_error = 2131886222;
    public static final int com_facebook_internet_permission_error_title = 2131886224;
    public static final int com_facebook_internet_permission_error_message = 2131886223;
    /**
     * liked (2131886225) and not_liked (2131886226) are separate ids, one apart.
     */
    public static final int com_facebook_like_button_liked = 2131886225;
    public static final int com_facebook_like_button_not_liked = 2131886226;
    public static final int com_facebook_loading = 2131886227;
    public static final int com_facebook_loginview_cancel_action = 2131886228;
    /**
     * The eight loginview fields run 2131886228 to 2131886235 in suffix order, from cancel_action
     * to logged_in_using_facebook.
     */
    public static final int com_facebook_loginview_log_in_button = 2131886229;
    public static final int com_facebook_loginview_log_in_button_continue = 2131886230;
    public static final int com_facebook_loginview_log_in_button_long = 2131886231;
    public static final int com_facebook_loginview_log_out_action = 2131886232;
    public static final int com_facebook_loginview_log_out_button = 2131886233;
    public static final int com_facebook_loginview_logged_in_as = 2131886234;
    public static final int com_facebook_loginview_logged_in_using_facebook = 2131886235;
    public static final int com_facebook_send_button_text = 2131886236;
    public static final int com_facebook_tooltip_default = 2131886243;
    public static final int com_facebook_share_button_text = 2131886237;
    public static final int com_facebook_smart_device_instructions = 2131886238;
    public static final int com_facebook_smart_device_instructions_or = 2131886239;
    public static final int com_facebook_smart_login_confirmation_cancel = 2131886240;
    public static final int com_facebook_smart_login_confirmation_continue_as = 2131886241;
    public static final int com_facebook_smart_login_confirmation_title = 2131886242;
    public static final int com_facebook_device_auth_instructions = 2131886221;
    //endregion

    //region Google Play Services Errors
    public static final int common_google_play_services_unknown_issue = 2131886252;
    public static final int common_google_play_services_unsupported_text = 2131886253;
    public static final int common_google_play_services_update_button = 2131886254;
    public static final int common_google_play_services_update_text = 2131886255;
    public static final int common_google_play_services_update_title = 2131886256;
    public static final int common_google_play_services_updating_text = 2131886257;
    public static final int common_google_play_services_wear_update_text = 2131886258;
    /**
     * Within enable, install and update, button sorts below text, which sorts below title: enable
     * 244, 245, 246; install 247, 248, 249; update 254, 255, 256 (all 21318862xx).
     */
    public static final int common_google_play_services_enable_button = 2131886244;
    public static final int common_google_play_services_enable_text = 2131886245;
    public static final int common_google_play_services_enable_title = 2131886246;
    public static final int common_google_play_services_install_button = 2131886247;
    public static final int common_google_play_services_install_text = 2131886248;
    public static final int common_google_play_services_install_title = 2131886249;
    public static final int common_google_play_services_notification_channel_name = 2131886250;
    public static final int common_google_play_services_notification_ticker = 2131886251;
    //endregion

    // region Notifications
    public static final int notification_channel_name_general = 2131886520;
    /**
     * The fallback channel labels are separate ids, 2131886326 and 2131886343, far from the
     * general channel name at 2131886520.
     */
    public static final int fcm_fallback_notification_channel_label = 2131886326;
    public static final int gcm_fallback_notification_channel_label = 2131886343;
    // endregion

    public static final int ll_gcm_sender_id = 2131886439;
    /**
     * In both channel triples, description sorts below id, which sorts below name: places 433,
     * 434, 435 and push 436, 437, 438 (all 21318864xx).
     */
    public static final int ll_default_push_channel_id = 2131886437;
    public static final int ll_default_push_channel_name = 2131886438;
    public static final int ll_default_push_channel_description = 2131886436;
    public static final int ll_default_places_channel_id = 2131886434;
    public static final int ll_default_places_channel_name = 2131886435;
    public static final int ll_default_places_channel_description = 2131886433;
    public static final int ll_live_logs_host = 2131886440;
    public static final int ll_live_logs_pairing_host = 2131886441;
    public static final int ll_push_api_host = 2131886445;
    public static final int ll_manifest_host = 2131886442;
    public static final int ll_test_devices_host = 2131886446;
    public static final int ll_test_push_events_host = 2131886447;

    public static final int info_all_caps = 2131886403;
    public static final int receipt_delete_confirm = 2131886596;
    /**
     * The picker fields run take_picture 2131886330, take_video 331, upload_file 332. The error
     * toasts are activity_not_found 327 and generic 328.
     */
    public static final int file_upload_generic_error_toast = 2131886328;
    public static final int file_upload_activity_not_found_toast = 2131886327;
    public static final int file_upload_picker_take_picture = 2131886330;
    public static final int file_upload_picker_take_video = 2131886331;
    public static final int file_upload_picker_upload_file = 2131886332;

    public static final int debug_build = 2131886292;

    /**
     * This camera pair repeats the denied-below-rationale rule at 2131886730 and 2131886731.
     */
    public static final int survey_camera_permission_rationale_prompt = 2131886731;
    public static final int survey_camera_permission_denied_prompt = 2131886730;

    /**
     * The quick_trip fields fill 2131886585 to 2131886592, from how_was_your_trip to who_shopped.
     */
    public static final int quick_trip_select_a_rating = 2131886586;
    public static final int quick_trip_who_shopped = 2131886592;
    public static final int quick_trip_select_that_apply = 2131886590;
    public static final int quick_trip_how_was_your_trip = 2131886585;
    public static final int quick_trip_select_at_least_one_shopper = 2131886587;
    public static final int quick_trip_select_rating_and_shopper = 2131886588;
    public static final int quick_trip_select_rating_shopper_done = 2131886589;
    public static final int quick_trip_thanks_for_feedback = 2131886591;

    /**
     * The bonus fields are adjacent, card_title 2131886171 and survey 2131886172.
     */
    public static final int bonus_card_title = 2131886171;
    public static final int bonus_survey = 2131886172;
    public static final int take_survey = 2131886743;
    public static final int survey_bonus_rewarded_text = 2131886729;

    public static final int reset_password = 2131886685;
    public static final int amazon_mfa_missing_code = 2131886141;

    public static final int amazon_mfa_invalid_code = 2131886140;

    public static final int receipt_image_share_text = 2131886604;

    /**
     * The invalid-input toasts run postal_ca 2131886477, postal_uk 478, province 479, state 480,
     * zip 481. The state field is declared far below.
     */
    public static final int micro_survey_ha_invalid_postal_toast_uk = 2131886478;
    public static final int micro_survey_ha_invalid_province_toast = 2131886479;
    public static final int micro_survey_ha_invalid_postal_toast_ca = 2131886477;
    public static final int micro_survey_ha_invalid_zip_toast = 2131886481;

    public static final int dash_space_dash = 2131886291;

    public static final int phone_voice_verify_dialog_text = 2131886568;
    public static final int phone_voice_verify_dialog_positive_button = 2131886567;

    public static final int campaign_delete_button_text = 2131886191;

    public static final int request_email_entry_hint = 2131886659;
    public static final int request_name_entry_hint = 2131886679;

    /**
     * The plural messages_status_error (2131886678) sorts above message_status_delivered
     * (2131886677), because the s after message comes after the underscore.
     */
    public static final int request_messages_status_error = 2131886678;

    public static final int request_menu_button_label_add_attachments = 2131886671;
    public static final int request_message_status_delivered = 2131886677;
    public static final int request_message_inline_image_title_format = 2131886676;

    public static final int request_list_fragment_error_message = 2131886667;

    /**
     * The three desc fields are 2131886295 to 297 and the three header fields 298 to 300, so a
     * desc and the header with the same digit are three apart in each case.
     */
    public static final int detailed_receipt_throttle_card_desc1 = 2131886295;
    public static final int detailed_receipt_throttle_card_desc2 = 2131886296;
    public static final int detailed_receipt_throttle_card_desc3 = 2131886297;

    public static final int detailed_receipt_throttle_card_header1 = 2131886298;
    public static final int detailed_receipt_throttle_card_header2 = 2131886299;
    public static final int detailed_receipt_throttle_card_header3 = 2131886300;

    /**
     * Each hint has a not_found partner one above: state 489 and 490, province 487 and 488.
     * postal_code_hint (485) and postal_code_hint2 (486) are separate fields.
     */
    public static final int micro_survey_city_hint = 2131886473;
    public static final int micro_survey_state_hint = 2131886489;
    public static final int micro_survey_state_not_found_hint = 2131886490;
    public static final int micro_survey_postal_code_hint = 2131886485;
    public static final int micro_survey_zip_code_hint = 2131886493;
    public static final int micro_survey_street_address_hint = 2131886491;
    public static final int micro_survey_dropdown_hint = 2131886474;

    public static final int retry = 2131886686;

    public static final int retry_view_button_label = 2131886687;

    public static final int terms = 2131886744;

    public static final int write_external_permission_permanently_denied_prompt = 2131886787;

    public static final int text = 2131886746;

    /**
     * The adult pair is female 2131886123 and male 2131886124. boy (2131886179) and girl
     * (2131886350) lie elsewhere.
     */
    public static final int adult_female = 2131886123;
    public static final int adult_male = 2131886124;
    /**
     * These seventeen fields are 2131886154 to 2131886170 without a gap and, unlike most groups
     * here, are declared in numeric order.
     */
    public static final int belvedere_dialog_camera = 2131886154;
    public static final int belvedere_dialog_gallery = 2131886155;
    public static final int belvedere_fam_desc_collapse_fam = 2131886156;
    public static final int belvedere_fam_desc_expand_fam = 2131886157;
    public static final int belvedere_fam_desc_open_gallery = 2131886158;
    public static final int belvedere_fam_desc_open_google_photos = 2131886159;
    public static final int belvedere_image_stream_file_too_large = 2131886160;
    public static final int belvedere_image_stream_title = 2131886161;
    public static final int belvedere_image_stream_unknown_app = 2131886162;
    public static final int belvedere_permissions_denied = 2131886163;
    public static final int belvedere_sdk_fpa_suffix_v2 = 2131886164;
    public static final int belvedere_stream_item_camera_tile_desc = 2131886165;
    public static final int belvedere_stream_item_select_file_desc = 2131886166;
    public static final int belvedere_stream_item_select_image_desc = 2131886167;
    public static final int belvedere_stream_item_unselect_file_desc = 2131886168;
    public static final int belvedere_stream_item_unselect_image_desc = 2131886169;
    public static final int belvedere_toolbar_desc_collapse = 2131886170;
    public static final int boy = 2131886179;
    public static final int common_open_on_phone = 2131886259;
    public static final int common_signin_button_text = 2131886260;
    public static final int common_signin_button_text_long = 2131886261;
    public static final int connect_program_invalid_creds_error = 2131886267;
    public static final int connect_program_login_missing_credentials_error = 2131886272;
    public static final int connect_program_missing_email_start_over = 2131886275;
    public static final int connect_program_no_receipts_error = 2131886276;
    public static final int connect_program_success_button1 = 2131886279;
    /**
     * The currency fields are adjacent, dollar 2131886289 and pound 2131886290.
     */
    public static final int currency_dollar = 2131886289;
    public static final int currency_pound = 2131886290;
    public static final int facebook_login_error_message = 2131886322;
    public static final int facebook_share_error = 2131886323;
    public static final int facebook_share_success = 2131886324;
    public static final int girl = 2131886350;
    /**
     * The updating dialog fields run button 2131886363, message 364, title 365.
     */
    public static final int google_play_services_updating_dialog_button = 2131886363;
    public static final int google_play_services_updating_dialog_message = 2131886364;
    public static final int google_play_services_updating_dialog_title = 2131886365;
    public static final int image = 2131886385;
    public static final int imap_background_retry_fail = 2131886387;
    public static final int imap_need_action_last_step = 2131886390;
    public static final int imap_need_action_next_button = 2131886391;
    public static final int imap_need_action_step2 = 2131886393;
    public static final int imap_need_action_step4 = 2131886395;
    public static final int imap_shoparoo_loading_title = 2131886397;
    public static final int imap_title_email_connect = 2131886398;
    public static final int imap_title_how_to = 2131886399;
    public static final int loading = 2131886448;
    public static final int log_in_with_facebook = 2131886460;
    public static final int messenger_send_button_text = 2131886472;
    /**
     * The answer-missing toasts are ft 2131886475, ha 476, mc 482 and ms 483. The invalid-input
     * toasts take 477 to 481 between them.
     */
    public static final int micro_survey_ft_answer_missing_toast = 2131886475;
    public static final int micro_survey_ha_answer_missing_toast = 2131886476;
    public static final int micro_survey_ha_invalid_state_toast = 2131886480;
    public static final int micro_survey_mc_answer_missing_toast = 2131886482;
    public static final int micro_survey_ms_answer_missing_toast = 2131886483;
    public static final int micro_survey_postal_code_footer = 2131886484;
    public static final int micro_survey_postal_code_hint2 = 2131886486;
    public static final int micro_survey_province_hint = 2131886487;
    public static final int micro_survey_province_not_found_hint = 2131886488;
    public static final int micro_survey_unfinished_toast = 2131886492;
    /**
     * The network message fields run receipt_upload_connection_error 2131886507, then the webtask
     * connection, internal and server errors at 508, 509 and 510.
     */
    public static final int network_message_receipt_upload_connection_error = 2131886507;
    public static final int network_message_webtask_connection_error = 2131886508;
    public static final int network_message_webtask_internal_error = 2131886509;
    public static final int network_message_webtask_server_error = 2131886510;
    public static final int notification_content_text_fetch_receipts = 2131886523;
    public static final int notification_title_fetch_receipts = 2131886524;
    public static final int phone_voice_verify_incoming_call_toast = 2131886569;
    public static final int privacy_policy = 2131886577;
    /**
     * The image share fields are loading_images_dialog 2131886603, share_text 604 (declared
     * earlier) and unavailable_toast 605.
     */
    public static final int receipt_image_share_loading_images_dialog = 2131886603;
    public static final int receipt_image_share_unavailable_toast = 2131886605;
    public static final int shortcut_label_snap_receipt = 2131886709;
    public static final int sign_up = 2131886710;
    public static final int total = 2131886759;
    /**
     * file_download_unavailable (2131886779) sorts below error_html (2131886780).
     */
    public static final int webview_error_file_download_unavailable = 2131886779;
    public static final int weekly_reminder_date_picker_message = 2131886783;
    public static final int zendesk_support_new_request_attachment_uploading = 2131886800;
    public static final int zendesk_support_new_request_description_hint = 2131886802;
    public static final int zendesk_support_new_request_locked_topic = 2131886803;
    public static final int zendesk_support_new_request_subject_hint = 2131886805;
    public static final int zendesk_support_new_request_topic_hint = 2131886808;
    /**
     * The three toolbar titles run home 2131886809, new_request 810, request_history 811.
     */
    public static final int zendesk_support_toolbar_title_home = 2131886809;
    public static final int zendesk_support_toolbar_title_new_request = 2131886810;
    public static final int zendesk_support_toolbar_title_request_history = 2131886811;
}
