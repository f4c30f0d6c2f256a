/*
 * Maps view names to int IDs through public static final fields of a final class that has no
 * methods and no mutable state. Most fields take their number from an inline literal, which makes
 * them constant variables that javac copies into the code reading them; the rest are blank finals
 * whose numbers are written in the static initializer at the end. Reading a blank final is a real
 * field access that makes the JVM initialize ViewIds if it has not been initialized yet, whereas
 * reading an inline constant does not touch the class at run time. Taken in declaration order,
 * which follows the names' character order, the numbers strictly increase, and the static block
 * fills the slots the blank finals hold in that sequence. The class-level suppression keeps fields
 * that nothing reads from raising unused warnings.
 */
package app.core.res;

/**
 * View resource IDs.
 */
@SuppressWarnings("unused")
public final class ViewIds {
    /**
     * Smallest number in the class. With a constant initializer like this one, a class compiled
     * against ViewIds holds its own copy of 2131361798, so editing the literal changes nothing for
     * that reader until the reader is recompiled too; the values set in the static block do not
     * behave this way.
     */
    public static final int action0 = 2131361798;
    /**
     * Every value in the class lies between 2131361798 and 2131362607, inside the int range whose
     * top is 2147483647, so the literals need no suffix or cast. Below, numbers are quoted by
     * their last four digits, so ...1808 stands for 2131361808.
     */
    public static final int action_bar = 2131361799;
    public static final int action_bar_activity_content = 2131361800;
    public static final int action_bar_container = 2131361801;
    public static final int action_bar_root = 2131361802;
    public static final int action_bar_spinner = 2131361803;
    public static final int action_bar_subtitle = 2131361804;
    public static final int action_bar_title = 2131361805;
    public static final int action_container = 2131361806;
    public static final int action_context_bar = 2131361807;
    /**
     * Inline values stop at ...1808 here and resume at ...1812 with action_image; the three blank
     * finals declared between them get ...1809, ...1810 and ...1811 in the static block, so the
     * sequence stays consecutive across both places where values are written.
     */
    public static final int action_divider = 2131361808;
    /**
     * Blank final: the compiler demands exactly one assignment to it in a static initializer of
     * this class, so dropping its line there or adding a second one is a compile error. Because it
     * is not a constant variable, it cannot serve as a switch case label or an annotation element
     * value.
     */
    public static final int action_done;
    public static final int action_download_image;
    public static final int action_hide;
    public static final int action_image = 2131361812;
    public static final int action_menu_divider = 2131361813;
    public static final int action_menu_presenter = 2131361814;
    public static final int action_mode_bar = 2131361815;
    public static final int action_mode_bar_stub = 2131361816;
    public static final int action_mode_close_button = 2131361817;
    /**
     * The value jumps from ...1817 on the field above to ...1820; numbers 1818 and 1819 belong to
     * no field of this class, so the IDs strictly increase but are not dense, and a field's
     * neighbour cannot be found by adding or subtracting one.
     */
    public static final int action_text = 2131361820;
    public static final int actions = 2131361821;
    public static final int activity_chooser_view_content = 2131361822;
    public static final int activity_request = 2131361824;
    public static final int activity_request_appbar = 2131361825;
    public static final int activity_request_compat_toolbar_shadow = 2131361826;
    public static final int activity_request_conversation = 2131361827;
    public static final int activity_request_conversation_disabled = 2131361828;
    public static final int activity_request_loading = 2131361829;
    public static final int activity_request_message_composer = 2131361830;
    public static final int activity_request_progressbar = 2131361831;
    public static final int activity_request_recycler_view = 2131361832;
    public static final int activity_request_root = 2131361833;
    public static final int activity_request_toolbar = 2131361834;
    public static final int activity_request_toolbar_avatar_holder = 2131361835;
    public static final int activity_request_toolbar_container = 2131361836;
    public static final int activity_request_toolbar_custom_sub_title = 2131361837;
    public static final int activity_request_toolbar_custom_title = 2131361838;
    public static final int add = 2131361839;
    public static final int adjust_height = 2131361841;
    public static final int adjust_width = 2131361842;
    public static final int alertTitle = 2131361843;
    public static final int article_attachment_row_filename_text = 2131361846;
    public static final int article_attachment_row_filesize_text = 2131361847;
    public static final int article_title = 2131361848;
    public static final int article_voting_container = 2131361849;
    /**
     * async at ...1850 and attachments_indicator_bottom_border at ...1854 bracket three blank
     * finals; attachment_delete, attachment_image and attachment_progress take ...1851, ...1852
     * and ...1853 from the static block.
     */
    public static final int async = 2131361850;
    /**
     * A read of this field compiles to a field access, so the first such read triggers
     * initialization of ViewIds and the static block runs before the value is returned; a read of
     * async compiles to the literal itself and triggers nothing.
     */
    public static final int attachment_delete;
    public static final int attachment_image;
    public static final int attachment_progress;
    public static final int attachments_indicator_bottom_border = 2131361854;
    public static final int attachments_indicator_counter = 2131361855;
    public static final int attachments_indicator_icon = 2131361856;
    public static final int auto = 2131361857;
    public static final int automatic = 2131361858;
    /**
     * back_button and background receive ...1859 and ...1860 in the static block; the next inline
     * value, ...1866, leaves 1861 through 1865 without a field in this class.
     */
    public static final int back_button;
    public static final int background;
    public static final int belvedere_dialog_listview = 2131361866;
    public static final int belvedere_dialog_row_image = 2131361867;
    public static final int belvedere_dialog_row_text = 2131361868;
    public static final int belvedere_fam_item_documents = 2131361869;
    public static final int belvedere_fam_item_google_photos = 2131361870;
    public static final int belvedere_selectable_view_checkbox = 2131361871;
    public static final int blocking = 2131361872;
    public static final int body;
    public static final int bottom = 2131361878;
    public static final int bottom_bar = 2131361879;
    /**
     * bottom_content_container gets ...1881, between bottom_bar at ...1879 and bottom_sheet at
     * ...1883; to find the number of a field declared without an initializer, look for its
     * assignment in the static block, whose statements appear in the same order as the
     * declarations.
     */
    public static final int bottom_content_container;
    public static final int bottom_sheet = 2131361883;
    public static final int box_count = 2131361884;
    /**
     * boy1, boy2 and boy3 take ...1885 to ...1887 from the static block, sitting between box_count
     * at ...1884 and boy_background at ...1888.
     */
    public static final int boy1;
    public static final int boy2;
    public static final int boy3;
    public static final int boy_background = 2131361888;
    public static final int boy_text = 2131361889;
    public static final int brand_logo;
    public static final int browser_actions_header_text = 2131361891;
    public static final int browser_actions_menu_item_icon = 2131361892;
    public static final int browser_actions_menu_item_text = 2131361893;
    public static final int browser_actions_menu_items = 2131361894;
    public static final int browser_actions_menu_view = 2131361895;
    public static final int button = 2131361897;
    /**
     * Ordering is by character code, not by words: buttonPanel (...1898) precedes
     * button_cancel_upload (...1899) because 'P' is 80 and '_' is 95, and the same rule puts
     * contentPanel after content and largeLabel after large.
     */
    public static final int buttonPanel = 2131361898;
    public static final int button_cancel_upload;
    public static final int button_retry_upload;
    public static final int button_top_shadow = 2131361901;
    /**
     * campaign_body through campaign_swipe are seven blank finals with the non-consecutive values
     * ...1906, ...1907, ...1908, ...1909, ...1911, ...1913 and ...1914; code that branches on them
     * has to compare with if/else, since a switch with a non-constant field as a case label does
     * not compile.
     */
    public static final int campaign_body;
    public static final int campaign_delete;
    public static final int campaign_delete_progress;
    public static final int campaign_done_button;
    public static final int campaign_headline;
    public static final int campaign_snippet;
    public static final int campaign_swipe;
    public static final int cancel_action = 2131361916;
    public static final int cancel_button = 2131361917;
    /**
     * The three captcha_ blank finals take the consecutive values ...1918, ...1919 and ...1920,
     * right after cancel_button at ...1917.
     */
    public static final int captcha_container;
    public static final int captcha_image;
    public static final int captcha_text;
    public static final int category_title = 2131361928;
    public static final int center = 2131361929;
    public static final int checkbox = 2131361942;
    public static final int chronometer = 2131361944;
    /**
     * city (...1945) and cl_imap_connect_loading (...1946) fall between chronometer at ...1944 and
     * close_button at ...1949, both assigned in the static block.
     */
    public static final int city;
    public static final int cl_imap_connect_loading;
    public static final int close_button = 2131361949;
    public static final int com_facebook_body_frame = 2131361951;
    public static final int com_facebook_button_xout = 2131361952;
    public static final int com_facebook_device_auth_instructions = 2131361953;
    public static final int com_facebook_fragment_container = 2131361954;
    public static final int com_facebook_login_fragment_progress_bar = 2131361955;
    public static final int com_facebook_smart_instructions_0 = 2131361956;
    public static final int com_facebook_smart_instructions_or = 2131361957;
    public static final int com_facebook_tooltip_bubble_view_bottom_pointer = 2131361958;
    public static final int com_facebook_tooltip_bubble_view_text_body = 2131361959;
    public static final int com_facebook_tooltip_bubble_view_top_pointer = 2131361960;
    public static final int confirmation_code = 2131361961;
    /**
     * The connect_ fields are all blank finals: connect_btn and connect_header take ...1962 and
     * ...1963, and the four connect_program_item_ fields take ...1968 to ...1971, after
     * confirmation_code at ...1961.
     */
    public static final int connect_btn;
    public static final int connect_header;
    public static final int connect_program_item_desc;
    public static final int connect_program_item_feature_icon;
    public static final int connect_program_item_header;
    public static final int connect_program_item_state_icon;
    /**
     * Within the contact_ group, contact_container (...1975) and contact_us_button (...1981) are
     * inline while the other seven are blank finals from the static block, so of this group just
     * those two are usable as case labels.
     */
    public static final int contact_attachment_container;
    public static final int contact_checkbox;
    public static final int contact_container = 2131361975;
    public static final int contact_description;
    public static final int contact_edit_email;
    public static final int contact_progress;
    public static final int contact_subject;
    public static final int contact_topic;
    public static final int contact_us_button = 2131361981;
    public static final int container = 2131361982;
    public static final int content = 2131361983;
    public static final int contentPanel = 2131361984;
    public static final int coordinator = 2131361986;
    public static final int custom = 2131361987;
    public static final int customPanel = 2131361988;
    public static final int dark = 2131361990;
    public static final int decor_content_parent = 2131361993;
    public static final int default_activity_button = 2131361994;
    /**
     * desc1 is inline at ...1996, while desc2, desc3 and desc4 are blank finals set to ...1997,
     * ...1998 and ...1999, and desc4_spacer returns to an inline ...2000; numbered siblings
     * therefore do not share one kind of initialization.
     */
    public static final int desc1 = 2131361996;
    public static final int desc2;
    public static final int desc3;
    public static final int desc4;
    public static final int desc4_spacer = 2131362000;
    public static final int design_bottom_sheet = 2131362002;
    public static final int design_menu_item_action_area = 2131362003;
    public static final int design_menu_item_action_area_stub = 2131362004;
    public static final int design_menu_item_text = 2131362005;
    public static final int design_navigation_view = 2131362006;
    public static final int dial_code;
    /**
     * From disconnect_button to disconnect_text the two kinds alternate: button ...2011, group
     * ...2013 and text ...2015 come from the static block, while divider ...2012 and spacer
     * ...2014 are inline.
     */
    public static final int disconnect_button;
    public static final int disconnect_divider = 2131362012;
    public static final int disconnect_group;
    public static final int disconnect_spacer = 2131362014;
    public static final int disconnect_text;
    public static final int dismiss_area = 2131362016;
    /**
     * dismiss_button (...2017) is a blank final between the inline dismiss_area (...2016) and
     * display_always (...2018); done_button follows as another blank final at ...2020.
     */
    public static final int dismiss_button;
    public static final int display_always = 2131362018;
    public static final int done_button;
    public static final int downvote_button = 2131362022;
    public static final int downvote_button_frame = 2131362023;
    public static final int edit_phone_number = 2131362026;
    public static final int edit_query = 2131362027;
    /**
     * email and email_header take ...2028 and ...2029 in the static block, between edit_query
     * (...2027) and end (...2031).
     */
    public static final int email;
    public static final int email_header;
    public static final int end = 2131362031;
    public static final int end_padder = 2131362032;
    public static final int enter_code_text = 2131362035;
    public static final int enter_code_view = 2131362036;
    public static final int enter_phone_view = 2131362037;
    /**
     * error_header is a blank final at ...2038 while error_message, one number higher at ...2039,
     * is inline.
     */
    public static final int error_header;
    public static final int error_message = 2131362039;
    public static final int expand_activities_button = 2131362041;
    public static final int expanded_menu = 2131362042;
    public static final int fetch_retry_button;
    public static final int file_picker_btn = 2131362047;
    public static final int fill = 2131362048;
    public static final int filled = 2131362051;
    public static final int fixed = 2131362053;
    /**
     * flag (...2054), footer (...2059) and fragment_container (...2062) are blank finals spread
     * between the inline floating_action_menu pair and fragment_help_menu_contact at ...2063.
     */
    public static final int flag;
    public static final int floating_action_menu = 2131362056;
    public static final int floating_action_menu_fab = 2131362057;
    public static final int footer;
    public static final int forever = 2131362060;
    public static final int fragment_container;
    public static final int fragment_help_menu_contact = 2131362063;
    public static final int fragment_help_menu_search = 2131362064;
    public static final int get_code_button = 2131362065;
    public static final int get_code_desc = 2131362066;
    public static final int ghost_view = 2131362068;
    /**
     * girl1 to girl3 follow the same pattern as the boy fields: blank finals ...2069 to ...2071,
     * then the inline girl_background at ...2072.
     */
    public static final int girl1;
    public static final int girl2;
    public static final int girl3;
    public static final int girl_background = 2131362072;
    public static final int girl_text = 2131362073;
    public static final int glide_custom_view_target_tag = 2131362074;
    public static final int gone = 2131362075;
    public static final int group_divider = 2131362078;
    /**
     * header1 to header4 and header_text take the five consecutive values ...2080 to ...2084 from
     * the static block; help_center_article_list resumes inline at ...2087.
     */
    public static final int header1;
    public static final int header2;
    public static final int header3;
    public static final int header4;
    public static final int header_text;
    public static final int help_center_article_list = 2131362087;
    public static final int help_section_action_button = 2131362088;
    public static final int help_section_loading_progress = 2131362089;
    public static final int home = 2131362090;
    public static final int icon = 2131362094;
    public static final int icon_group = 2131362095;
    public static final int icon_only = 2131362096;
    public static final int image = 2131362098;
    /**
     * image_fragment_container (...2099) is the one blank final between the inline image (...2098)
     * and image_list (...2100).
     */
    public static final int image_fragment_container;
    public static final int image_list = 2131362100;
    public static final int image_stream_compat_shadow = 2131362103;
    public static final int image_stream_toolbar = 2131362104;
    public static final int image_stream_toolbar_container = 2131362105;
    public static final int indicator_container = 2131362106;
    public static final int info = 2131362107;
    public static final int info_button = 2131362108;
    public static final int inline = 2131362109;
    public static final int inner_circle = 2131362110;
    public static final int input_box_attachments_indicator = 2131362111;
    public static final int input_box_input_text = 2131362112;
    public static final int input_box_send_btn = 2131362113;
    /**
     * instruction_container (...2114) and invite_header (...2116) are blank finals that alternate
     * with the inline invisible (...2115) and italic (...2117).
     */
    public static final int instruction_container;
    public static final int invisible = 2131362115;
    public static final int invite_header;
    public static final int italic = 2131362117;
    public static final int item_touch_helper_previous_elevation = 2131362118;
    /**
     * iv_loading_gif and the two blank finals after it take ...2119, ...2120 and ...2121, between
     * item_touch_helper_previous_elevation at ...2118 and labeled at ...2122.
     */
    public static final int iv_loading_gif;
    public static final int kroger_info_caption_reward;
    public static final int kroger_info_caption_text;
    public static final int labeled = 2131362122;
    public static final int large = 2131362123;
    public static final int largeLabel = 2131362124;
    public static final int left = 2131362132;
    public static final int light = 2131362134;
    public static final int line1 = 2131362135;
    public static final int line3 = 2131362136;
    public static final int listMode = 2131362137;
    public static final int list_item = 2131362138;
    public static final int list_item_file_container = 2131362139;
    public static final int list_item_file_holder = 2131362140;
    public static final int list_item_file_icon = 2131362141;
    public static final int list_item_file_label = 2131362142;
    public static final int list_item_file_title = 2131362143;
    public static final int list_item_image = 2131362144;
    public static final int list_item_selectable = 2131362145;
    public static final int list_item_static_click_area = 2131362146;
    public static final int list_item_static_image = 2131362147;
    /**
     * loading_text (...2149) comes from the static block although its neighbour loading_view
     * (...2150) is inline; login_button and login_header follow as blank finals at ...2151 and
     * ...2152.
     */
    public static final int loading_text;
    public static final int loading_view = 2131362150;
    public static final int login_button;
    public static final int login_header;
    /**
     * man1 to man3 are blank finals ...2157 to ...2159, followed by the inline man_background at
     * ...2160 and man_text at ...2161.
     */
    public static final int man1;
    public static final int man2;
    public static final int man3;
    public static final int man_background = 2131362160;
    public static final int man_text = 2131362161;
    public static final int masked = 2131362163;
    public static final int media_actions = 2131362164;
    public static final int message = 2131362165;
    public static final int message_composer_attachments_indicator = 2131362166;
    public static final int message_composer_input_text = 2131362167;
    public static final int message_composer_send_btn = 2131362168;
    public static final int messenger_send_button = 2131362169;
    /**
     * mfa_code is a blank final at ...2170 while mfa_header, at ...2171, is inline.
     */
    public static final int mfa_code;
    public static final int mfa_header = 2131362171;
    public static final int mini = 2131362173;
    public static final int more_info_btn;
    public static final int mtrl_child_content_container = 2131362177;
    public static final int mtrl_internal_children_alpha_tag = 2131362178;
    public static final int multiply = 2131362179;
    /**
     * name (...2180) is a blank final between multiply (...2179) and navigation_header_container
     * (...2187).
     */
    public static final int name;
    public static final int navigation_header_container = 2131362187;
    public static final int never_display = 2131362189;
    public static final int next = 2131362190;
    /**
     * next (...2190) and next_button (...2191) have adjacent numbers but differ in kind: next is a
     * constant variable, next_button a blank final read at run time.
     */
    public static final int next_button;
    public static final int none = 2131362196;
    public static final int normal = 2131362197;
    public static final int notification_background = 2131362199;
    public static final int notification_main_column = 2131362202;
    public static final int notification_main_column_container = 2131362203;
    public static final int open_graph = 2131362209;
    public static final int outline = 2131362211;
    public static final int packed = 2131362212;
    public static final int padding = 2131362213;
    public static final int page = 2131362214;
    public static final int parallax = 2131362215;
    public static final int parent = 2131362217;
    public static final int parentPanel = 2131362218;
    public static final int parent_layout = 2131362219;
    public static final int parent_matrix = 2131362220;
    /**
     * password (...2221) precedes percent (...2223); the three phone_ blank finals that follow
     * take ...2224 to ...2226 before the inline phone_more_info_contact_us at ...2227.
     */
    public static final int password;
    public static final int percent = 2131362223;
    public static final int phone_country_spinner;
    public static final int phone_country_text;
    public static final int phone_edit_text;
    public static final int phone_more_info_contact_us = 2131362227;
    public static final int phone_more_info_desc = 2131362228;
    public static final int phone_more_info_done = 2131362229;
    public static final int phone_number_text = 2131362230;
    public static final int phone_verified_desc = 2131362231;
    public static final int phone_verified_done_button = 2131362232;
    public static final int phone_verified_question_button = 2131362233;
    public static final int pin = 2131362234;
    /**
     * postal_code takes ...2235 from the static block, just after the inline pin at ...2234.
     */
    public static final int postal_code;
    /**
     * progress, progress_bar and progress_bar_container are blank finals ...2243 to ...2245, then
     * progress_circular and progress_horizontal are inline at ...2246 and ...2247, and
     * progress_message returns to the static block at ...2249.
     */
    public static final int progress;
    public static final int progress_bar;
    public static final int progress_bar_container;
    public static final int progress_circular = 2131362246;
    public static final int progress_horizontal = 2131362247;
    public static final int progress_message;
    public static final int question_button = 2131362252;
    /**
     * quick_trip_container (...2253) and rating (...2256) are blank finals around the inline radio
     * (...2254); rating_text is inline at ...2257.
     */
    public static final int quick_trip_container;
    public static final int radio = 2131362254;
    public static final int rating;
    public static final int rating_text = 2131362257;
    /**
     * The receipt_ blank finals take ...2261 to ...2266, then ...2268 and ...2271;
     * reciept_item_bonus sorts after them because its fourth letter is 'i', so it gets ...2279,
     * just before the inline referral_button_container2 at ...2280.
     */
    public static final int receipt_images;
    public static final int receipt_item_amount;
    public static final int receipt_item_banner;
    public static final int receipt_item_container;
    public static final int receipt_item_date;
    public static final int receipt_list;
    public static final int receipt_preview_container;
    public static final int receipt_recycler_view;
    public static final int reciept_item_bonus;
    public static final int referral_button_container2 = 2131362280;
    /**
     * referral_code is a blank final at ...2281, one above the inline referral_button_container2.
     */
    public static final int referral_code;
    /**
     * rejected_tip_1 to rejected_tip_4 and rejected_tips_title are inline and consecutive, ...2283
     * to ...2287.
     */
    public static final int rejected_tip_1 = 2131362283;
    public static final int rejected_tip_2 = 2131362284;
    public static final int rejected_tip_3 = 2131362285;
    public static final int rejected_tip_4 = 2131362286;
    public static final int rejected_tips_title = 2131362287;
    /**
     * The 70 request_ fields from here on are all inline and consecutive, ...2289 through ...2358
     * (2358 − 2289 + 1 = 70), so this stretch has no gap and no entry in the static block.
     */
    public static final int request_actionview_attachment_count = 2131362289;
    public static final int request_actionview_badge_container = 2131362290;
    public static final int request_actionview_compat_shadow = 2131362291;
    public static final int request_agent_attachment_card = 2131362292;
    public static final int request_agent_attachment_generic_agent_name = 2131362293;
    public static final int request_agent_attachment_generic_container = 2131362294;
    public static final int request_agent_attachment_generic_icon = 2131362295;
    public static final int request_agent_attachment_generic_name = 2131362296;
    public static final int request_agent_attachment_generic_type = 2131362297;
    public static final int request_agent_attachment_name = 2131362298;
    public static final int request_agent_message_attachment_image = 2131362299;
    public static final int request_agent_message_bubble = 2131362300;
    public static final int request_agent_message_container = 2131362301;
    public static final int request_agent_message_text = 2131362302;
    public static final int request_agent_name = 2131362303;
    public static final int request_attachment_carousel = 2131362304;
    public static final int request_attachment_carousel_file_app_name = 2131362305;
    public static final int request_attachment_carousel_file_icon = 2131362306;
    public static final int request_attachment_carousel_file_title = 2131362307;
    public static final int request_attachment_carousel_image = 2131362308;
    public static final int request_attachment_carousel_remove = 2131362309;
    public static final int request_attachment_file_carousel_container = 2131362310;
    public static final int request_attachment_image_carousel_container = 2131362311;
    public static final int request_conversations_disabled_menu_ic_add_attachments = 2131362312;
    public static final int request_conversations_disabled_menu_ic_send = 2131362313;
    public static final int request_conversations_disabled_scrollview = 2131362314;
    public static final int request_date_message_text = 2131362315;
    public static final int request_dialog_retry_delete = 2131362316;
    public static final int request_dialog_retry_retry = 2131362317;
    public static final int request_email_field = 2131362318;
    public static final int request_email_layout = 2131362319;
    public static final int request_input_container = 2131362320;
    public static final int request_list_compat_shadow = 2131362321;
    public static final int request_list_coordinator_layout = 2131362322;
    public static final int request_list_create_new_ticket_fab = 2131362323;
    public static final int request_list_empty_start_conversation = 2131362324;
    public static final int request_list_item_avatar = 2131362325;
    public static final int request_list_item_body = 2131362326;
    public static final int request_list_item_status = 2131362327;
    public static final int request_list_item_subject = 2131362328;
    public static final int request_list_item_time = 2131362329;
    public static final int request_list_item_user = 2131362330;
    public static final int request_list_progressBar = 2131362331;
    public static final int request_list_recycler = 2131362332;
    public static final int request_list_scene_root = 2131362333;
    public static final int request_list_scrollview = 2131362334;
    public static final int request_list_swipe_refresh_layout = 2131362335;
    public static final int request_list_swipe_refresh_layout_empty = 2131362336;
    public static final int request_list_toolbar = 2131362337;
    public static final int request_list_view = 2131362338;
    public static final int request_list_zendesk_logo = 2131362339;
    public static final int request_list_zendesk_logo_empty = 2131362340;
    public static final int request_message_field = 2131362341;
    public static final int request_message_layout = 2131362342;
    public static final int request_name_field = 2131362343;
    public static final int request_name_layout = 2131362344;
    public static final int request_system_message_text = 2131362345;
    public static final int request_user_attachment_generic_container = 2131362346;
    public static final int request_user_attachment_generic_icon = 2131362347;
    public static final int request_user_attachment_generic_name = 2131362348;
    public static final int request_user_attachment_generic_status = 2131362349;
    public static final int request_user_attachment_generic_type = 2131362350;
    public static final int request_user_attachment_image_status = 2131362351;
    public static final int request_user_message_attachment_container = 2131362352;
    public static final int request_user_message_attachment_image = 2131362353;
    public static final int request_user_message_bubble = 2131362354;
    public static final int request_user_message_container = 2131362355;
    public static final int request_user_message_status = 2131362356;
    public static final int request_user_message_text = 2131362357;
    public static final int request_zendesk_logo = 2131362358;
    /**
     * reward_icon (...2361) is a blank final after the request_ run and before the inline
     * rh_background (...2363) and rh_reward_icon (...2364).
     */
    public static final int reward_icon;
    public static final int rh_background = 2131362363;
    public static final int rh_reward_icon = 2131362364;
    public static final int right = 2131362365;
    public static final int right_icon = 2131362366;
    public static final int right_side = 2131362368;
    public static final int same_level = 2131362369;
    public static final int save_image_matrix = 2131362370;
    public static final int save_non_transition_alpha = 2131362371;
    public static final int save_scale_type = 2131362372;
    /**
     * screen is inline at ...2384; the values 2373 to 2383, between save_scale_type and screen,
     * belong to no field here.
     */
    public static final int screen = 2131362384;
    public static final int scrollIndicatorDown = 2131362386;
    public static final int scrollIndicatorUp = 2131362387;
    public static final int scrollView = 2131362388;
    /**
     * scroll_view (...2389) and scrollView (...2388) are separate fields with separate numbers, so
     * one cannot stand in for the other; of the two, scroll_view alone comes from the static
     * block.
     */
    public static final int scroll_view;
    public static final int scrollable = 2131362390;
    /**
     * No two fields here share a value, since the numbers strictly increase, but nothing in the
     * class checks this; a new or edited literal has to be compared against both the inline fields
     * and the static block.
     */
    public static final int search;
    public static final int search_badge = 2131362392;
    public static final int search_bar = 2131362393;
    public static final int search_button = 2131362394;
    public static final int search_close_btn = 2131362395;
    public static final int search_edit_frame = 2131362396;
    public static final int search_go_btn = 2131362397;
    /**
     * search_hint (...2398) is a blank final between the inline search_go_btn (...2397) and
     * search_mag_icon (...2399).
     */
    public static final int search_hint;
    public static final int search_mag_icon = 2131362399;
    public static final int search_plate = 2131362400;
    public static final int search_src_text = 2131362402;
    public static final int search_voice_btn = 2131362409;
    public static final int section_group = 2131362411;
    public static final int section_title = 2131362412;
    public static final int select_dialog_listview = 2131362413;
    public static final int selected = 2131362414;
    public static final int shortcut = 2131362417;
    public static final int small = 2131362424;
    public static final int smallLabel = 2131362425;
    public static final int snackbar_action = 2131362426;
    public static final int snackbar_text = 2131362427;
    /**
     * sort_button (...2431) is a blank final just before the inline spacer (...2432).
     */
    public static final int sort_button;
    public static final int spacer = 2131362432;
    public static final int split_action_bar = 2131362433;
    public static final int spread = 2131362434;
    public static final int spread_inside = 2131362435;
    public static final int src_atop = 2131362436;
    public static final int src_in = 2131362437;
    public static final int src_over = 2131362438;
    public static final int standard = 2131362439;
    public static final int start = 2131362440;
    /**
     * start_button, start_over_btn, state and state_not_found take ...2444 to ...2447 from the
     * static block, then status_bar_latest_event_content is inline at ...2448 and street_address
     * returns to the static block at ...2449.
     */
    public static final int start_button;
    public static final int start_over_btn;
    public static final int state;
    public static final int state_not_found;
    public static final int status_bar_latest_event_content = 2131362448;
    public static final int street_address;
    public static final int stretch = 2131362450;
    public static final int submenuarrow = 2131362451;
    public static final int submit_area = 2131362452;
    /**
     * subtitle, success_body and success_header take ...2453 to ...2455 from the static block,
     * before support_compat_shadow at ...2456.
     */
    public static final int subtitle;
    public static final int success_body;
    public static final int success_header;
    public static final int support_compat_shadow = 2131362456;
    public static final int support_toolbar = 2131362457;
    /**
     * The seven survey_ blank finals take ...2459, ...2461, ...2462, ...2463, ...2465, ...2466 and
     * ...2467, and swipe_container follows at ...2473, just below tabMode at ...2474.
     */
    public static final int survey_content_container;
    public static final int survey_footer_btn;
    public static final int survey_group;
    public static final int survey_header;
    public static final int survey_main_content;
    public static final int survey_question;
    public static final int survey_question_answers;
    public static final int swipe_container;
    public static final int tabMode = 2131362474;
    public static final int tag_transition_group = 2131362476;
    public static final int tag_unhandled_key_event_manager = 2131362477;
    public static final int tag_unhandled_key_listeners = 2131362478;
    public static final int text = 2131362479;
    public static final int text2 = 2131362480;
    public static final int textSpacerNoButtons = 2131362481;
    public static final int textSpacerNoTitle = 2131362482;
    /**
     * text_body (...2484) and the five text_step fields (...2486 to ...2490) are blank finals
     * around the inline text_input_password_toggle (...2485).
     */
    public static final int text_body;
    public static final int text_input_password_toggle = 2131362485;
    public static final int text_step1;
    public static final int text_step2;
    public static final int text_step3;
    public static final int text_step4;
    public static final int text_step5;
    public static final int textinput_counter = 2131362491;
    public static final int textinput_error = 2131362492;
    public static final int textinput_helper_text = 2131362493;
    /**
     * thanks_for_feedback (...2494) is a blank final; the next field, throttle_header3, jumps to
     * ...2501.
     */
    public static final int thanks_for_feedback;
    public static final int throttle_header3 = 2131362501;
    public static final int throttle_text1 = 2131362502;
    public static final int throttle_text3 = 2131362503;
    public static final int time = 2131362504;
    public static final int tips_card_text = 2131362507;
    public static final int tips_card_title = 2131362508;
    /**
     * From title to top_layout_container the kinds interleave: title ...2510, tool_bar ...2513,
     * toolbar ...2514, toolbar_divider ...2515 and top_layout_container ...2518 are blank finals,
     * while titleDividerNoCustom, title_template, top and topPanel are inline at ...2511, ...2512,
     * ...2516 and ...2517.
     */
    public static final int title;
    public static final int titleDividerNoCustom = 2131362511;
    public static final int title_template = 2131362512;
    public static final int tool_bar;
    public static final int toolbar;
    public static final int toolbar_divider;
    public static final int top = 2131362516;
    public static final int topPanel = 2131362517;
    public static final int top_layout_container;
    public static final int touch_outside = 2131362519;
    public static final int transition_current_scene = 2131362520;
    public static final int transition_layout_save = 2131362521;
    public static final int transition_position = 2131362522;
    public static final int transition_scene_layoutid_cache = 2131362523;
    public static final int transition_transform = 2131362524;
    public static final int tv_shoparoo_loading;
    public static final int uniform = 2131362527;
    public static final int unknown = 2131362528;
    public static final int unlabeled = 2131362529;
    public static final int up = 2131362532;
    /**
     * upload_message, upload_progress, upload_progress_container and upload_progress_divider take
     * ...2534 to ...2537 from the static block, before the inline upvote_button at ...2538.
     */
    public static final int upload_message;
    public static final int upload_progress;
    public static final int upload_progress_container;
    public static final int upload_progress_divider;
    public static final int upvote_button = 2131362538;
    public static final int upvote_button_frame = 2131362539;
    public static final int verify_by_voice = 2131362542;
    public static final int view_article_attachment_coordinator = 2131362543;
    public static final int view_article_attachment_list = 2131362544;
    public static final int view_article_compat_shadow = 2131362545;
    public static final int view_article_content_webview = 2131362546;
    public static final int view_article_progress = 2131362547;
    public static final int view_article_toolbar = 2131362548;
    public static final int view_offset_helper = 2131362549;
    public static final int view_pager = 2131362550;
    public static final int visible = 2131362552;
    public static final int vote_was_this_helpful = 2131362553;
    /**
     * web_view (...2561) and webview (...2562) are two fields with adjacent numbers, both blank
     * finals, and are not interchangeable.
     */
    public static final int web_view;
    public static final int webview;
    public static final int who_shopped_header = 2131362565;
    public static final int who_shopped_subheader = 2131362566;
    public static final int wide = 2131362567;
    /**
     * woman1 to woman3 are blank finals ...2569 to ...2571, ahead of the inline woman_background
     * (...2572) and woman_text (...2573).
     */
    public static final int woman1;
    public static final int woman2;
    public static final int woman3;
    public static final int woman_background = 2131362572;
    public static final int woman_text = 2131362573;
    public static final int wrap = 2131362574;
    public static final int wrap_content = 2131362575;
    /**
     * The two blank finals declared here, at ...2581 and ...2582, are the last ones in the class;
     * the inline run that follows starts at ...2583.
     */
    public static final int zendesk_action_attachment;
    public static final int zendesk_action_send;
    public static final int zs_avatar_view_image_view = 2131362583;
    public static final int zs_avatar_view_text_view = 2131362584;
    /**
     * The five numbered toolbar avatar fields take ...2585 to ...2589, one number per suffix 1 to
     * 5.
     */
    public static final int zs_request_toolbar_avatar_1 = 2131362585;
    public static final int zs_request_toolbar_avatar_2 = 2131362586;
    public static final int zs_request_toolbar_avatar_3 = 2131362587;
    public static final int zs_request_toolbar_avatar_4 = 2131362588;
    public static final int zs_request_toolbar_avatar_5 = 2131362589;
    public static final int zui_avatar_container = 2131362590;
    public static final int zui_avatar_image = 2131362591;
    public static final int zui_avatar_letter = 2131362592;
    public static final int zui_cell_caption_field = 2131362593;
    public static final int zui_cell_label_field = 2131362594;
    public static final int zui_cell_text_field = 2131362595;
    public static final int zui_cell_text_field_container = 2131362596;
    public static final int zui_conversation_view = 2131362597;
    /**
     * Ordinal avatar names are placed by spelling, not by rank: fifth ...2598, first ...2599,
     * fourth ...2600, second ...2605 and third ...2606, so comparing these IDs says nothing about
     * the order their names suggest.
     */
    public static final int zui_fifth_avatar = 2131362598;
    public static final int zui_first_avatar = 2131362599;
    public static final int zui_fourth_avatar = 2131362600;
    public static final int zui_input_box = 2131362601;
    public static final int zui_navbar = 2131362602;
    public static final int zui_progressBar = 2131362603;
    public static final int zui_recycler_cell = 2131362604;
    public static final int zui_second_avatar = 2131362605;
    public static final int zui_third_avatar = 2131362606;
    /**
     * Largest number in the class, ...2607; every field from ...2583 up to it is inline and
     * consecutive.
     */
    public static final int zui_toolbar = 2131362607;

    // Assigned here rather than inline so these are not compile-time constants
    static {
        // These statements run once, top to bottom, while the JVM initializes ViewIds, and finish
        // before code outside the class can observe one of these fields. Each is the single
        // assignment its blank final needs; as every right-hand side is a literal, reordering them
        // changes no value.
        action_done = 2131361809;
        action_download_image = 2131361810;
        action_hide = 2131361811;
        attachment_delete = 2131361851;
        attachment_image = 2131361852;
        attachment_progress = 2131361853;
        back_button = 2131361859;
        background = 2131361860;
        body = 2131361873;
        bottom_content_container = 2131361881;
        boy1 = 2131361885;
        boy2 = 2131361886;
        boy3 = 2131361887;
        brand_logo = 2131361890;
        button_cancel_upload = 2131361899;
        button_retry_upload = 2131361900;
        campaign_body = 2131361906;
        campaign_delete = 2131361907;
        campaign_delete_progress = 2131361908;
        campaign_done_button = 2131361909;
        campaign_headline = 2131361911;
        campaign_snippet = 2131361913;
        campaign_swipe = 2131361914;
        captcha_container = 2131361918;
        captcha_image = 2131361919;
        captcha_text = 2131361920;
        // Editing a literal here changes the value readers see once ViewIds alone is recompiled,
        // because readers fetch these fields at run time instead of holding a copy.
        city = 2131361945;
        cl_imap_connect_loading = 2131361946;
        connect_btn = 2131361962;
        connect_header = 2131361963;
        connect_program_item_desc = 2131361968;
        connect_program_item_feature_icon = 2131361969;
        connect_program_item_header = 2131361970;
        connect_program_item_state_icon = 2131361971;
        contact_attachment_container = 2131361973;
        contact_checkbox = 2131361974;
        contact_description = 2131361976;
        contact_edit_email = 2131361977;
        contact_progress = 2131361978;
        contact_subject = 2131361979;
        contact_topic = 2131361980;
        // desc2 to desc4 fill ...1997 to ...1999, the numbers between the inline desc1 and
        // desc4_spacer.
        desc2 = 2131361997;
        desc3 = 2131361998;
        desc4 = 2131361999;
        dial_code = 2131362007;
        disconnect_button = 2131362011;
        disconnect_group = 2131362013;
        disconnect_text = 2131362015;
        dismiss_button = 2131362017;
        done_button = 2131362020;
        email = 2131362028;
        email_header = 2131362029;
        error_header = 2131362038;
        fetch_retry_button = 2131362046;
        flag = 2131362054;
        footer = 2131362059;
        fragment_container = 2131362062;
        girl1 = 2131362069;
        girl2 = 2131362070;
        girl3 = 2131362071;
        header1 = 2131362080;
        header2 = 2131362081;
        header3 = 2131362082;
        header4 = 2131362083;
        header_text = 2131362084;
        image_fragment_container = 2131362099;
        instruction_container = 2131362114;
        invite_header = 2131362116;
        iv_loading_gif = 2131362119;
        kroger_info_caption_reward = 2131362120;
        kroger_info_caption_text = 2131362121;
        loading_text = 2131362149;
        login_button = 2131362151;
        login_header = 2131362152;
        man1 = 2131362157;
        man2 = 2131362158;
        man3 = 2131362159;
        mfa_code = 2131362170;
        more_info_btn = 2131362176;
        name = 2131362180;
        next_button = 2131362191;
        // No assignment here reads another field, so none depends on initialization order; reading
        // a blank final inside this block by its simple name before its own assignment would not
        // compile.
        password = 2131362221;
        phone_country_spinner = 2131362224;
        phone_country_text = 2131362225;
        phone_edit_text = 2131362226;
        postal_code = 2131362235;
        progress = 2131362243;
        progress_bar = 2131362244;
        progress_bar_container = 2131362245;
        progress_message = 2131362249;
        quick_trip_container = 2131362253;
        rating = 2131362256;
        receipt_images = 2131362261;
        receipt_item_amount = 2131362262;
        receipt_item_banner = 2131362263;
        receipt_item_container = 2131362264;
        receipt_item_date = 2131362265;
        receipt_list = 2131362266;
        receipt_preview_container = 2131362268;
        receipt_recycler_view = 2131362271;
        reciept_item_bonus = 2131362279;
        referral_code = 2131362281;
        reward_icon = 2131362361;
        scroll_view = 2131362389;
        search = 2131362391;
        search_hint = 2131362398;
        sort_button = 2131362431;
        start_button = 2131362444;
        start_over_btn = 2131362445;
        state = 2131362446;
        state_not_found = 2131362447;
        street_address = 2131362449;
        subtitle = 2131362453;
        success_body = 2131362454;
        success_header = 2131362455;
        survey_content_container = 2131362459;
        survey_footer_btn = 2131362461;
        survey_group = 2131362462;
        survey_header = 2131362463;
        survey_main_content = 2131362465;
        survey_question = 2131362466;
        survey_question_answers = 2131362467;
        swipe_container = 2131362473;
        text_body = 2131362484;
        text_step1 = 2131362486;
        text_step2 = 2131362487;
        text_step3 = 2131362488;
        text_step4 = 2131362489;
        text_step5 = 2131362490;
        thanks_for_feedback = 2131362494;
        title = 2131362510;
        tool_bar = 2131362513;
        toolbar = 2131362514;
        toolbar_divider = 2131362515;
        top_layout_container = 2131362518;
        tv_shoparoo_loading = 2131362526;
        upload_message = 2131362534;
        upload_progress = 2131362535;
        upload_progress_container = 2131362536;
        upload_progress_divider = 2131362537;
        web_view = 2131362561;
        webview = 2131362562;
        woman1 = 2131362569;
        woman2 = 2131362570;
        woman3 = 2131362571;
        zendesk_action_attachment = 2131362581;
        // Last assignment of the block; once it completes, ViewIds is initialized and later reads
        // of these fields skip initialization and return the stored number.
        zendesk_action_send = 2131362582;
    }
}
