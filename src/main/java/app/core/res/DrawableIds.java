/*
 * Holds integer ids as public static final fields that callers read by name; there are no methods
 * and no mutable state. Most fields are compile-time constants. Fifteen are blank finals whose
 * values are set once in the static initializer at the end, so callers read them at runtime. Going
 * down the list, each value is larger than the one before, including the values set in the static
 * block. So no two fields share a value, and the run of numbers follows the alphabetical order of
 * the field names.
 */
package app.core.res;

/**
 * Fields with an initializer are constant variables, so javac copies their numbers into every
 * class that reads them. If a value here changes and a calling class is not recompiled, that
 * caller keeps the old number. The blank finals set in the static block are read from this class
 * at runtime, so this inlining does not happen for them.
 */
public final class DrawableIds {
    /**
     * The abc_ group runs without a break from 2131230726 to 2131230809, which is 84 fields, each
     * one more than the field above. For example, abc_action_bar_item_background_material is
     * 2131230726 + 1 = 2131230727.
     */
    public static final int abc_ab_share_pack_mtrl_alpha = 2131230726;
    public static final int abc_action_bar_item_background_material = 2131230727;
    public static final int abc_btn_borderless_material = 2131230728;
    public static final int abc_btn_check_material = 2131230729;
    /**
     * The numeric suffixes say nothing about the values. The _000 and _015 fields are simply
     * neighbours at 2131230730 and 2131230731, so a suffix of 015 does not mean an offset of 15.
     */
    public static final int abc_btn_check_to_on_mtrl_000 = 2131230730;
    public static final int abc_btn_check_to_on_mtrl_015 = 2131230731;
    public static final int abc_btn_colored_material = 2131230732;
    public static final int abc_btn_default_mtrl_shape = 2131230733;
    public static final int abc_btn_radio_material = 2131230734;
    public static final int abc_btn_radio_to_on_mtrl_000 = 2131230735;
    public static final int abc_btn_radio_to_on_mtrl_015 = 2131230736;
    public static final int abc_btn_switch_to_on_mtrl_00001 = 2131230737;
    public static final int abc_btn_switch_to_on_mtrl_00012 = 2131230738;
    public static final int abc_cab_background_internal_bg = 2131230739;
    public static final int abc_cab_background_top_material = 2131230740;
    public static final int abc_cab_background_top_mtrl_alpha = 2131230741;
    public static final int abc_control_background_material = 2131230742;
    public static final int abc_dialog_material_background = 2131230743;
    public static final int abc_edit_text_material = 2131230744;
    public static final int abc_ic_ab_back_material = 2131230745;
    public static final int abc_ic_arrow_drop_right_black_24dp = 2131230746;
    public static final int abc_ic_clear_material = 2131230747;
    public static final int abc_ic_commit_search_api_mtrl_alpha = 2131230748;
    public static final int abc_ic_go_search_api_material = 2131230749;
    public static final int abc_ic_menu_copy_mtrl_am_alpha = 2131230750;
    public static final int abc_ic_menu_cut_mtrl_alpha = 2131230751;
    public static final int abc_ic_menu_overflow_material = 2131230752;
    public static final int abc_ic_menu_paste_mtrl_am_alpha = 2131230753;
    public static final int abc_ic_menu_selectall_mtrl_alpha = 2131230754;
    public static final int abc_ic_menu_share_mtrl_alpha = 2131230755;
    public static final int abc_ic_search_api_material = 2131230756;
    public static final int abc_ic_star_black_16dp = 2131230757;
    public static final int abc_ic_star_black_36dp = 2131230758;
    public static final int abc_ic_star_black_48dp = 2131230759;
    public static final int abc_ic_star_half_black_16dp = 2131230760;
    public static final int abc_ic_star_half_black_36dp = 2131230761;
    public static final int abc_ic_star_half_black_48dp = 2131230762;
    public static final int abc_ic_voice_search_api_material = 2131230763;
    public static final int abc_item_background_holo_dark = 2131230764;
    public static final int abc_item_background_holo_light = 2131230765;
    public static final int abc_list_divider_material = 2131230766;
    public static final int abc_list_divider_mtrl_alpha = 2131230767;
    public static final int abc_list_focused_holo = 2131230768;
    public static final int abc_list_longpressed_holo = 2131230769;
    public static final int abc_list_pressed_holo_dark = 2131230770;
    public static final int abc_list_pressed_holo_light = 2131230771;
    public static final int abc_list_selector_background_transition_holo_dark = 2131230772;
    public static final int abc_list_selector_background_transition_holo_light = 2131230773;
    public static final int abc_list_selector_disabled_holo_dark = 2131230774;
    public static final int abc_list_selector_disabled_holo_light = 2131230775;
    public static final int abc_list_selector_holo_dark = 2131230776;
    public static final int abc_list_selector_holo_light = 2131230777;
    public static final int abc_menu_hardkey_panel_mtrl_mult = 2131230778;
    public static final int abc_popup_background_mtrl_mult = 2131230779;
    public static final int abc_ratingbar_indicator_material = 2131230780;
    public static final int abc_ratingbar_material = 2131230781;
    public static final int abc_ratingbar_small_material = 2131230782;
    public static final int abc_scrubber_control_off_mtrl_alpha = 2131230783;
    public static final int abc_scrubber_control_to_pressed_mtrl_000 = 2131230784;
    public static final int abc_scrubber_control_to_pressed_mtrl_005 = 2131230785;
    public static final int abc_scrubber_primary_mtrl_alpha = 2131230786;
    public static final int abc_scrubber_track_mtrl_alpha = 2131230787;
    public static final int abc_seekbar_thumb_material = 2131230788;
    public static final int abc_seekbar_tick_mark_material = 2131230789;
    public static final int abc_seekbar_track_material = 2131230790;
    public static final int abc_spinner_mtrl_am_alpha = 2131230791;
    public static final int abc_spinner_textfield_background_material = 2131230792;
    public static final int abc_switch_thumb_material = 2131230793;
    public static final int abc_switch_track_mtrl_alpha = 2131230794;
    public static final int abc_tab_indicator_material = 2131230795;
    public static final int abc_tab_indicator_mtrl_alpha = 2131230796;
    public static final int abc_text_cursor_material = 2131230797;
    public static final int abc_text_select_handle_left_mtrl_dark = 2131230798;
    public static final int abc_text_select_handle_left_mtrl_light = 2131230799;
    public static final int abc_text_select_handle_middle_mtrl_dark = 2131230800;
    public static final int abc_text_select_handle_middle_mtrl_light = 2131230801;
    public static final int abc_text_select_handle_right_mtrl_dark = 2131230802;
    public static final int abc_text_select_handle_right_mtrl_light = 2131230803;
    public static final int abc_textfield_activated_mtrl_alpha = 2131230804;
    public static final int abc_textfield_default_mtrl_alpha = 2131230805;
    public static final int abc_textfield_search_activated_mtrl_alpha = 2131230806;
    public static final int abc_textfield_search_default_mtrl_alpha = 2131230807;
    public static final int abc_textfield_search_material = 2131230808;
    public static final int abc_vector_test = 2131230809;
    /**
     * This field has no initializer, so the Java language requires the static block to assign it
     * exactly once. It is not a constant expression, so it cannot be a switch case label. Reading
     * it also triggers initialization of this class.
     */
    public static final int attach_file;
    /**
     * The numbering jumps here: abc_vector_test is 2131230809 and attach_file, set in the static
     * block, is 2131230813. No field in this class holds 2131230810 through 2131230812, so adding
     * 1 to a neighbour does not give the next field across a group boundary.
     */
    public static final int avd_hide_password = 2131230814;
    public static final int avd_show_password = 2131230815;
    /**
     * The belvedere_ group is a contiguous run of 11 values, from 2131230816 to 2131230826.
     */
    public static final int belvedere_fam_icon_add = 2131230816;
    public static final int belvedere_ic_camera = 2131230817;
    public static final int belvedere_ic_camera_black = 2131230818;
    public static final int belvedere_ic_check_bg = 2131230819;
    public static final int belvedere_ic_check_circle = 2131230820;
    public static final int belvedere_ic_close = 2131230821;
    public static final int belvedere_ic_collections = 2131230822;
    public static final int belvedere_ic_file = 2131230823;
    public static final int belvedere_ic_image = 2131230824;
    public static final int belvedere_round_corner_background = 2131230825;
    public static final int belvedere_toolbar_shadow = 2131230826;
    public static final int bg_white_circle = 2131230827;
    public static final int bg_white_fill_navy_stroke = 2131230828;
    public static final int bg_white_fill_navy_stroke_normal = 2131230829;
    public static final int bg_white_fill_navy_stroke_pressed = 2131230830;
    /**
     * This is a blank final with the value 2131230831, set at class init. It sits between
     * bg_white_fill_navy_stroke_pressed at 2131230830 and blue_indicator at 2131230835.
     */
    public static final int bg_yellow_round_rect;
    public static final int blue_indicator = 2131230835;
    public static final int btn_icon_cancel = 2131230852;
    public static final int btn_icon_uparrow = 2131230853;
    /**
     * camera is set to 2131230854 in the static block. With the three tip fields below it, this
     * makes the unbroken run 2131230854 to 2131230857, even though only the tip fields are
     * constants.
     */
    public static final int camera;
    public static final int camera_tip_1 = 2131230855;
    public static final int camera_tip_2 = 2131230856;
    public static final int camera_tip_3 = 2131230857;
    public static final int checkbox_disabled_checked = 2131230863;
    public static final int checkbox_disabled_unchecked = 2131230864;
    public static final int checkmark = 2131230865;
    public static final int circle_small_primary_dark = 2131230867;
    /**
     * The com_facebook_ group is contiguous from 2131230868 to 2131230895, which is 28 fields.
     */
    public static final int com_facebook_auth_dialog_background = 2131230868;
    public static final int com_facebook_auth_dialog_cancel_background = 2131230869;
    public static final int com_facebook_auth_dialog_header_background = 2131230870;
    public static final int com_facebook_button_background = 2131230871;
    public static final int com_facebook_button_icon = 2131230872;
    public static final int com_facebook_button_icon_blue = 2131230873;
    public static final int com_facebook_button_icon_white = 2131230874;
    public static final int com_facebook_button_like_background = 2131230875;
    public static final int com_facebook_button_like_icon_selected = 2131230876;
    public static final int com_facebook_button_login_background = 2131230877;
    public static final int com_facebook_button_login_logo = 2131230878;
    public static final int com_facebook_button_login_silver_background = 2131230879;
    public static final int com_facebook_button_send_background = 2131230880;
    public static final int com_facebook_button_send_icon_blue = 2131230881;
    public static final int com_facebook_button_send_icon_white = 2131230882;
    public static final int com_facebook_close = 2131230883;
    public static final int com_facebook_favicon_blue = 2131230884;
    public static final int com_facebook_profile_picture_blank_portrait = 2131230885;
    public static final int com_facebook_profile_picture_blank_square = 2131230886;
    public static final int com_facebook_send_button_icon = 2131230887;
    public static final int com_facebook_tooltip_black_background = 2131230888;
    public static final int com_facebook_tooltip_black_bottomnub = 2131230889;
    public static final int com_facebook_tooltip_black_topnub = 2131230890;
    public static final int com_facebook_tooltip_black_xout = 2131230891;
    public static final int com_facebook_tooltip_blue_background = 2131230892;
    public static final int com_facebook_tooltip_blue_bottomnub = 2131230893;
    public static final int com_facebook_tooltip_blue_topnub = 2131230894;
    public static final int com_facebook_tooltip_blue_xout = 2131230895;
    /**
     * The common_ group is contiguous from 2131230896 to 2131230914, which is 19 fields. After it
     * the numbering jumps to 2131230927 for the first flag field.
     */
    public static final int common_full_open_on_phone = 2131230896;
    public static final int common_google_signin_btn_icon_dark = 2131230897;
    public static final int common_google_signin_btn_icon_dark_focused = 2131230898;
    public static final int common_google_signin_btn_icon_dark_normal = 2131230899;
    public static final int common_google_signin_btn_icon_dark_normal_background = 2131230900;
    public static final int common_google_signin_btn_icon_disabled = 2131230901;
    public static final int common_google_signin_btn_icon_light = 2131230902;
    public static final int common_google_signin_btn_icon_light_focused = 2131230903;
    public static final int common_google_signin_btn_icon_light_normal = 2131230904;
    public static final int common_google_signin_btn_icon_light_normal_background = 2131230905;
    public static final int common_google_signin_btn_text_dark = 2131230906;
    public static final int common_google_signin_btn_text_dark_focused = 2131230907;
    public static final int common_google_signin_btn_text_dark_normal = 2131230908;
    public static final int common_google_signin_btn_text_dark_normal_background = 2131230909;
    public static final int common_google_signin_btn_text_disabled = 2131230910;
    public static final int common_google_signin_btn_text_light = 2131230911;
    public static final int common_google_signin_btn_text_light_focused = 2131230912;
    public static final int common_google_signin_btn_text_light_normal = 2131230913;
    public static final int common_google_signin_btn_text_light_normal_background = 2131230914;
    /**
     * The country_flag_ group is one unbroken run of 247 fields, from 2131230927 to 2131231173.
     * Its two-letter suffixes are in alphabetical order, so each value is the first value plus the
     * field's position in the group. For example, country_flag_ae is 2131230927 + 1, and
     * country_flag_zw is 2131230927 + 246 = 2131231173.
     */
    public static final int country_flag_ad = 2131230927;
    public static final int country_flag_ae = 2131230928;
    public static final int country_flag_af = 2131230929;
    public static final int country_flag_ag = 2131230930;
    public static final int country_flag_ai = 2131230931;
    public static final int country_flag_al = 2131230932;
    public static final int country_flag_am = 2131230933;
    public static final int country_flag_an = 2131230934;
    public static final int country_flag_ao = 2131230935;
    public static final int country_flag_aq = 2131230936;
    public static final int country_flag_ar = 2131230937;
    public static final int country_flag_as = 2131230938;
    public static final int country_flag_at = 2131230939;
    public static final int country_flag_au = 2131230940;
    public static final int country_flag_aw = 2131230941;
    public static final int country_flag_ax = 2131230942;
    public static final int country_flag_az = 2131230943;
    public static final int country_flag_ba = 2131230944;
    public static final int country_flag_bb = 2131230945;
    public static final int country_flag_bd = 2131230946;
    public static final int country_flag_be = 2131230947;
    public static final int country_flag_bf = 2131230948;
    public static final int country_flag_bg = 2131230949;
    public static final int country_flag_bh = 2131230950;
    public static final int country_flag_bi = 2131230951;
    public static final int country_flag_bj = 2131230952;
    public static final int country_flag_bl = 2131230953;
    public static final int country_flag_bm = 2131230954;
    public static final int country_flag_bn = 2131230955;
    public static final int country_flag_bo = 2131230956;
    public static final int country_flag_bq = 2131230957;
    public static final int country_flag_br = 2131230958;
    public static final int country_flag_bs = 2131230959;
    public static final int country_flag_bt = 2131230960;
    public static final int country_flag_bw = 2131230961;
    public static final int country_flag_by = 2131230962;
    public static final int country_flag_bz = 2131230963;
    public static final int country_flag_ca = 2131230964;
    public static final int country_flag_cc = 2131230965;
    public static final int country_flag_cd = 2131230966;
    public static final int country_flag_cf = 2131230967;
    public static final int country_flag_cg = 2131230968;
    public static final int country_flag_ch = 2131230969;
    public static final int country_flag_ci = 2131230970;
    public static final int country_flag_ck = 2131230971;
    public static final int country_flag_cl = 2131230972;
    public static final int country_flag_cm = 2131230973;
    public static final int country_flag_cn = 2131230974;
    public static final int country_flag_co = 2131230975;
    public static final int country_flag_cr = 2131230976;
    public static final int country_flag_cu = 2131230977;
    public static final int country_flag_cv = 2131230978;
    public static final int country_flag_cw = 2131230979;
    public static final int country_flag_cx = 2131230980;
    public static final int country_flag_cy = 2131230981;
    public static final int country_flag_cz = 2131230982;
    public static final int country_flag_de = 2131230983;
    public static final int country_flag_dj = 2131230984;
    public static final int country_flag_dk = 2131230985;
    public static final int country_flag_dm = 2131230986;
    public static final int country_flag_do = 2131230987;
    public static final int country_flag_dz = 2131230988;
    public static final int country_flag_ec = 2131230989;
    public static final int country_flag_ee = 2131230990;
    public static final int country_flag_eg = 2131230991;
    public static final int country_flag_eh = 2131230992;
    public static final int country_flag_er = 2131230993;
    public static final int country_flag_es = 2131230994;
    public static final int country_flag_et = 2131230995;
    public static final int country_flag_fi = 2131230996;
    public static final int country_flag_fj = 2131230997;
    public static final int country_flag_fk = 2131230998;
    public static final int country_flag_fm = 2131230999;
    public static final int country_flag_fo = 2131231000;
    public static final int country_flag_fr = 2131231001;
    public static final int country_flag_ga = 2131231002;
    public static final int country_flag_gb = 2131231003;
    public static final int country_flag_gd = 2131231004;
    public static final int country_flag_ge = 2131231005;
    public static final int country_flag_gf = 2131231006;
    public static final int country_flag_gg = 2131231007;
    public static final int country_flag_gh = 2131231008;
    public static final int country_flag_gi = 2131231009;
    public static final int country_flag_gl = 2131231010;
    public static final int country_flag_gm = 2131231011;
    public static final int country_flag_gn = 2131231012;
    public static final int country_flag_gp = 2131231013;
    public static final int country_flag_gq = 2131231014;
    public static final int country_flag_gr = 2131231015;
    public static final int country_flag_gs = 2131231016;
    public static final int country_flag_gt = 2131231017;
    public static final int country_flag_gu = 2131231018;
    public static final int country_flag_gw = 2131231019;
    public static final int country_flag_gy = 2131231020;
    public static final int country_flag_hk = 2131231021;
    public static final int country_flag_hn = 2131231022;
    public static final int country_flag_hr = 2131231023;
    public static final int country_flag_ht = 2131231024;
    public static final int country_flag_hu = 2131231025;
    public static final int country_flag_id = 2131231026;
    public static final int country_flag_ie = 2131231027;
    public static final int country_flag_il = 2131231028;
    public static final int country_flag_im = 2131231029;
    public static final int country_flag_in = 2131231030;
    public static final int country_flag_io = 2131231031;
    public static final int country_flag_iq = 2131231032;
    public static final int country_flag_ir = 2131231033;
    public static final int country_flag_is = 2131231034;
    public static final int country_flag_it = 2131231035;
    public static final int country_flag_je = 2131231036;
    public static final int country_flag_jm = 2131231037;
    public static final int country_flag_jo = 2131231038;
    public static final int country_flag_jp = 2131231039;
    public static final int country_flag_ke = 2131231040;
    public static final int country_flag_kg = 2131231041;
    public static final int country_flag_kh = 2131231042;
    public static final int country_flag_ki = 2131231043;
    public static final int country_flag_km = 2131231044;
    public static final int country_flag_kn = 2131231045;
    public static final int country_flag_kp = 2131231046;
    public static final int country_flag_kr = 2131231047;
    public static final int country_flag_kw = 2131231048;
    public static final int country_flag_ky = 2131231049;
    public static final int country_flag_kz = 2131231050;
    public static final int country_flag_la = 2131231051;
    public static final int country_flag_lb = 2131231052;
    public static final int country_flag_lc = 2131231053;
    public static final int country_flag_li = 2131231054;
    public static final int country_flag_lk = 2131231055;
    public static final int country_flag_lr = 2131231056;
    public static final int country_flag_ls = 2131231057;
    public static final int country_flag_lt = 2131231058;
    public static final int country_flag_lu = 2131231059;
    public static final int country_flag_lv = 2131231060;
    public static final int country_flag_ly = 2131231061;
    public static final int country_flag_ma = 2131231062;
    public static final int country_flag_mc = 2131231063;
    public static final int country_flag_md = 2131231064;
    public static final int country_flag_me = 2131231065;
    public static final int country_flag_mf = 2131231066;
    public static final int country_flag_mg = 2131231067;
    public static final int country_flag_mh = 2131231068;
    public static final int country_flag_mk = 2131231069;
    public static final int country_flag_ml = 2131231070;
    public static final int country_flag_mm = 2131231071;
    public static final int country_flag_mn = 2131231072;
    public static final int country_flag_mo = 2131231073;
    public static final int country_flag_mp = 2131231074;
    public static final int country_flag_mq = 2131231075;
    public static final int country_flag_mr = 2131231076;
    public static final int country_flag_ms = 2131231077;
    public static final int country_flag_mt = 2131231078;
    public static final int country_flag_mu = 2131231079;
    public static final int country_flag_mv = 2131231080;
    public static final int country_flag_mw = 2131231081;
    public static final int country_flag_mx = 2131231082;
    public static final int country_flag_my = 2131231083;
    public static final int country_flag_mz = 2131231084;
    public static final int country_flag_na = 2131231085;
    public static final int country_flag_nc = 2131231086;
    public static final int country_flag_ne = 2131231087;
    public static final int country_flag_nf = 2131231088;
    public static final int country_flag_ng = 2131231089;
    public static final int country_flag_ni = 2131231090;
    public static final int country_flag_nl = 2131231091;
    public static final int country_flag_no = 2131231092;
    public static final int country_flag_np = 2131231093;
    public static final int country_flag_nr = 2131231094;
    public static final int country_flag_nu = 2131231095;
    public static final int country_flag_nz = 2131231096;
    public static final int country_flag_om = 2131231097;
    public static final int country_flag_pa = 2131231098;
    public static final int country_flag_pe = 2131231099;
    public static final int country_flag_pf = 2131231100;
    public static final int country_flag_pg = 2131231101;
    public static final int country_flag_ph = 2131231102;
    public static final int country_flag_pk = 2131231103;
    public static final int country_flag_pl = 2131231104;
    public static final int country_flag_pm = 2131231105;
    public static final int country_flag_pn = 2131231106;
    public static final int country_flag_pr = 2131231107;
    public static final int country_flag_ps = 2131231108;
    public static final int country_flag_pt = 2131231109;
    public static final int country_flag_pw = 2131231110;
    public static final int country_flag_py = 2131231111;
    public static final int country_flag_qa = 2131231112;
    public static final int country_flag_re = 2131231113;
    public static final int country_flag_ro = 2131231114;
    public static final int country_flag_rs = 2131231115;
    public static final int country_flag_ru = 2131231116;
    public static final int country_flag_rw = 2131231117;
    public static final int country_flag_sa = 2131231118;
    public static final int country_flag_sb = 2131231119;
    public static final int country_flag_sc = 2131231120;
    public static final int country_flag_sd = 2131231121;
    public static final int country_flag_se = 2131231122;
    public static final int country_flag_sg = 2131231123;
    public static final int country_flag_sh = 2131231124;
    public static final int country_flag_si = 2131231125;
    public static final int country_flag_sj = 2131231126;
    public static final int country_flag_sk = 2131231127;
    public static final int country_flag_sl = 2131231128;
    public static final int country_flag_sm = 2131231129;
    public static final int country_flag_sn = 2131231130;
    public static final int country_flag_so = 2131231131;
    public static final int country_flag_sr = 2131231132;
    public static final int country_flag_ss = 2131231133;
    public static final int country_flag_st = 2131231134;
    public static final int country_flag_sv = 2131231135;
    public static final int country_flag_sx = 2131231136;
    public static final int country_flag_sy = 2131231137;
    public static final int country_flag_sz = 2131231138;
    public static final int country_flag_tc = 2131231139;
    public static final int country_flag_td = 2131231140;
    public static final int country_flag_tf = 2131231141;
    public static final int country_flag_tg = 2131231142;
    public static final int country_flag_th = 2131231143;
    public static final int country_flag_tj = 2131231144;
    public static final int country_flag_tk = 2131231145;
    public static final int country_flag_tl = 2131231146;
    public static final int country_flag_tm = 2131231147;
    public static final int country_flag_tn = 2131231148;
    public static final int country_flag_to = 2131231149;
    public static final int country_flag_tr = 2131231150;
    public static final int country_flag_tt = 2131231151;
    public static final int country_flag_tv = 2131231152;
    public static final int country_flag_tw = 2131231153;
    public static final int country_flag_tz = 2131231154;
    public static final int country_flag_ua = 2131231155;
    public static final int country_flag_ug = 2131231156;
    public static final int country_flag_us = 2131231157;
    public static final int country_flag_uy = 2131231158;
    public static final int country_flag_uz = 2131231159;
    public static final int country_flag_va = 2131231160;
    public static final int country_flag_vc = 2131231161;
    public static final int country_flag_ve = 2131231162;
    public static final int country_flag_vg = 2131231163;
    public static final int country_flag_vi = 2131231164;
    public static final int country_flag_vn = 2131231165;
    public static final int country_flag_vu = 2131231166;
    public static final int country_flag_wf = 2131231167;
    public static final int country_flag_ws = 2131231168;
    public static final int country_flag_ye = 2131231169;
    public static final int country_flag_yt = 2131231170;
    public static final int country_flag_za = 2131231171;
    public static final int country_flag_zm = 2131231172;
    public static final int country_flag_zw = 2131231173;
    /**
     * No field holds 2131231174. The design_ group then runs contiguously from 2131231175 to
     * 2131231180.
     */
    public static final int design_bottom_navigation_item_background = 2131231175;
    public static final int design_fab_background = 2131231176;
    public static final int design_ic_visibility = 2131231177;
    public static final int design_ic_visibility_off = 2131231178;
    public static final int design_password_eye = 2131231179;
    public static final int design_snackbar_background = 2131231180;
    public static final int disabled_button_bg = 2131231181;
    /**
     * dismiss is a blank final set to 2131231182. The value 2131231183 belongs to no field here,
     * so the next field, dropdown_arrow, is 2131231184.
     */
    public static final int dismiss;
    public static final int dropdown_arrow = 2131231184;
    /**
     * edit_text_bg_rounded_edges is set to 2131231185 in the static block. That fills the place
     * between dropdown_arrow at 2131231184 and extra_rewards_check at 2131231186.
     */
    public static final int edit_text_bg_rounded_edges;
    public static final int extra_rewards_check = 2131231186;
    public static final int facebook_button_bg = 2131231187;
    public static final int facebook_button_bg_normal = 2131231188;
    public static final int facebook_button_bg_pressed = 2131231189;
    /**
     * The numbering jumps from facebook_button_bg_pressed at 2131231189 to 2131231193. The
     * gmail_steps_ group then runs contiguously to 2131231199.
     */
    public static final int gmail_steps_app_password_generated = 2131231193;
    public static final int gmail_steps_app_password_name = 2131231194;
    public static final int gmail_steps_app_password_select = 2131231195;
    public static final int gmail_steps_less_secure_off = 2131231196;
    public static final int gmail_steps_less_secure_on = 2131231197;
    public static final int gmail_steps_login = 2131231198;
    public static final int gmail_steps_native_login = 2131231199;
    public static final int googleg_disabled_color_18 = 2131231200;
    public static final int googleg_standard_color_18 = 2131231201;
    /**
     * No field holds a value from 2131231202 to 2131231207, so green_button_bg at 2131231208
     * follows googleg_standard_color_18 at 2131231201.
     */
    public static final int green_button_bg = 2131231208;
    public static final int green_button_bg_normal = 2131231209;
    public static final int green_button_bg_pressed = 2131231210;
    public static final int green_oval = 2131231212;
    public static final int hog_tile_background = 2131231224;
    public static final int home_connect_amazon = 2131231225;
    public static final int home_connect_email = 2131231226;
    /**
     * The two home_connect_ blank finals take 2131231227 and 2131231228, directly after
     * home_connect_email at 2131231226. So the four home_connect_ ids form the contiguous run
     * 2131231225 to 2131231228.
     */
    public static final int home_connect_off;
    public static final int home_connect_on;
    /**
     * This field gets 2131231233 at class init, while horizontal_line_divider_grey is the constant
     * 2131231234. The two ids are adjacent, but only the grey one can be a switch case label or be
     * inlined into callers.
     */
    public static final int horizontal_line_divider;
    public static final int horizontal_line_divider_grey = 2131231234;
    public static final int ic_hog_white = 2131231236;
    public static final int ic_mtrl_chip_checked_black = 2131231237;
    public static final int ic_mtrl_chip_checked_circle = 2131231238;
    public static final int ic_mtrl_chip_close_circle = 2131231239;
    public static final int ic_ticket = 2131231240;
    public static final int keyboard_delete_icon = 2131231242;
    /**
     * This is a blank final set to 2131231245. The values 2131231243 and 2131231244 belong to no
     * field here.
     */
    public static final int kroger_connect_logo;
    public static final int line_red = 2131231246;
    public static final int login_text_white_bg = 2131231247;
    /**
     * logo_amazon_lg at 2131231248 and material_back_btn_white at 2131231249 are both set in the
     * static block. They bridge login_text_white_bg at 2131231247 and messenger_bubble_large_blue
     * at 2131231250 with no break.
     */
    public static final int logo_amazon_lg;
    public static final int material_back_btn_white;
    /**
     * The messenger_ group runs contiguously from 2131231250 to 2131231258, which is 9 fields.
     */
    public static final int messenger_bubble_large_blue = 2131231250;
    public static final int messenger_bubble_large_white = 2131231251;
    public static final int messenger_bubble_small_blue = 2131231252;
    public static final int messenger_bubble_small_white = 2131231253;
    public static final int messenger_button_blue_bg_round = 2131231254;
    public static final int messenger_button_blue_bg_selector = 2131231255;
    public static final int messenger_button_send_round_shadow = 2131231256;
    public static final int messenger_button_white_bg_round = 2131231257;
    public static final int messenger_button_white_bg_selector = 2131231258;
    public static final int mtrl_snackbar_background = 2131231259;
    public static final int mtrl_tabs_default_indicator = 2131231260;
    public static final int navigation_empty_icon = 2131231261;
    /**
     * The notification_ fields rise by one at a time, except that 2131231269 is skipped between
     * notification_bg_normal_pressed at 2131231268 and notification_icon_background at 2131231270.
     */
    public static final int notification_action_background = 2131231262;
    public static final int notification_bg = 2131231263;
    public static final int notification_bg_low = 2131231264;
    public static final int notification_bg_low_normal = 2131231265;
    public static final int notification_bg_low_pressed = 2131231266;
    public static final int notification_bg_normal = 2131231267;
    public static final int notification_bg_normal_pressed = 2131231268;
    public static final int notification_icon_background = 2131231270;
    /**
     * notification_sync gets 2131231271 at class init. It falls between the constants 2131231270
     * and 2131231272.
     */
    public static final int notification_sync;
    public static final int notification_template_icon_bg = 2131231272;
    public static final int notification_template_icon_low_bg = 2131231273;
    public static final int notification_tile_bg = 2131231274;
    /**
     * The numbering jumps from notification_tile_bg at 2131231274 to 2131231278 here. It then
     * jumps again to 2131231288 for the purple_stroke_ group.
     */
    public static final int notify_panel_notification_icon_bg = 2131231278;
    public static final int purple_stroke_button_bg = 2131231288;
    public static final int purple_stroke_button_bg_normal = 2131231289;
    public static final int purple_stroke_button_bg_pressed = 2131231290;
    /**
     * This field sits in the same numeric sequence as the button backgrounds above it. All four
     * purple_stroke_ ids run contiguously from 2131231288 to 2131231291.
     */
    public static final int purple_stroke_button_text_color = 2131231291;
    public static final int quick_trip_ratingbar = 2131231292;
    public static final int quick_trip_ratingbar_empty = 2131231293;
    public static final int quick_trip_ratingbar_filled = 2131231294;
    public static final int rate_selected = 2131231295;
    public static final int rate_unselected = 2131231296;
    /**
     * After rate_unselected at 2131231296, the next field here is red_oval at 2131231303.
     */
    public static final int red_oval = 2131231303;
    public static final int red_radio_button = 2131231304;
    public static final int red_radio_button_checked = 2131231305;
    public static final int red_radio_button_unchecked = 2131231306;
    public static final int refer_email = 2131231312;
    public static final int refer_email_bg = 2131231313;
    public static final int refer_facebook = 2131231314;
    public static final int refer_facebook_bg = 2131231315;
    public static final int refer_text = 2131231316;
    public static final int refer_text_bg = 2131231317;
    public static final int refer_twitter = 2131231318;
    public static final int refer_twitter_bg = 2131231319;
    public static final int row_horn = 2131231330;
    /**
     * The select_ group is 12 contiguous values, from 2131231347 to 2131231358. They are ordered
     * boy, girl, man, woman, each with suffixes 1 to 3.
     */
    public static final int select_boy1 = 2131231347;
    public static final int select_boy2 = 2131231348;
    public static final int select_boy3 = 2131231349;
    public static final int select_girl1 = 2131231350;
    public static final int select_girl2 = 2131231351;
    public static final int select_girl3 = 2131231352;
    public static final int select_man1 = 2131231353;
    public static final int select_man2 = 2131231354;
    public static final int select_man3 = 2131231355;
    public static final int select_woman1 = 2131231356;
    public static final int select_woman2 = 2131231357;
    public static final int select_woman3 = 2131231358;
    public static final int thanks_check = 2131231376;
    /**
     * The toolbar_ group runs contiguously from 2131231377 to 2131231387, which is 11 fields.
     */
    public static final int toolbar_attachment = 2131231377;
    public static final int toolbar_download = 2131231378;
    public static final int toolbar_hide = 2131231379;
    public static final int toolbar_info = 2131231380;
    public static final int toolbar_mail = 2131231381;
    public static final int toolbar_notifications = 2131231382;
    public static final int toolbar_refresh = 2131231383;
    public static final int toolbar_search = 2131231384;
    public static final int toolbar_send = 2131231385;
    public static final int toolbar_settings = 2131231386;
    public static final int toolbar_sort = 2131231387;
    public static final int tooltip_frame_dark = 2131231388;
    public static final int tooltip_frame_light = 2131231389;
    public static final int top_shadow = 2131231390;
    public static final int trash_can = 2131231391;
    /**
     * This is a blank final set to 2131231392, one above trash_can. No field holds 2131231393
     * through 2131231400, so white_fill_bg comes next at 2131231401.
     */
    public static final int upload_notification;
    public static final int white_fill_bg = 2131231401;
    /**
     * This field gets 2131231403 at class init. The values 2131231402 and 2131231404 on either
     * side of it belong to no field here.
     */
    public static final int white_list_item_bg;
    public static final int white_stroke_button_bg = 2131231405;
    public static final int white_stroke_button_bg_normal = 2131231406;
    public static final int white_stroke_button_bg_pressed = 2131231407;
    public static final int white_stroke_button_text_color = 2131231408;
    /**
     * This is a blank final set to 2131231409. It lies between white_stroke_button_text_color at
     * 2131231408 and who_shopped_group_bg at 2131231410.
     */
    public static final int who_shopped_button_unchecked;
    public static final int who_shopped_group_bg = 2131231410;
    public static final int yahoo_imap_step1 = 2131231411;
    public static final int yahoo_imap_step2 = 2131231412;
    public static final int yahoo_imap_step3 = 2131231413;
    public static final int yahoo_imap_step4 = 2131231414;
    public static final int yellow_checkbox = 2131231416;
    public static final int yellow_checkbox_checked = 2131231417;
    public static final int yellow_checkbox_unchecked = 2131231418;
    /**
     * The zs_ group is one unbroken run of 38 values, from 2131231419 to 2131231456.
     */
    public static final int zs_contact_leave_message = 2131231419;
    public static final int zs_create_ticket_fab = 2131231420;
    public static final int zs_help_conversations_icon_dark = 2131231421;
    public static final int zs_help_conversations_icon_light = 2131231422;
    public static final int zs_help_ic_expand_more = 2131231423;
    public static final int zs_help_ic_expand_more_black_24dp = 2131231424;
    public static final int zs_help_ic_list_dark = 2131231425;
    public static final int zs_help_ic_list_light = 2131231426;
    public static final int zs_help_separator = 2131231427;
    public static final int zs_ic_thumb_down = 2131231428;
    public static final int zs_ic_thumb_up = 2131231429;
    public static final int zs_request_attachment_actionview_badge = 2131231430;
    public static final int zs_request_attachment_carousel_button = 2131231431;
    public static final int zs_request_attachments_indicator_counter_background = 2131231432;
    public static final int zs_request_bubble_agent = 2131231433;
    public static final int zs_request_bubble_user = 2131231434;
    public static final int zs_request_carousel_remove_button = 2131231435;
    public static final int zs_request_conversations_disabled_menu_ic_add_attachments = 2131231436;
    public static final int zs_request_conversations_disabled_menu_ic_send = 2131231437;
    public static final int zs_request_dropshadow = 2131231438;
    public static final int zs_request_ic_attach_file = 2131231439;
    public static final int zs_request_ic_delete = 2131231440;
    public static final int zs_request_ic_retry = 2131231441;
    public static final int zs_request_ic_send = 2131231442;
    public static final int zs_request_icon_back = 2131231443;
    public static final int zs_request_input_shadow = 2131231444;
    public static final int zs_request_list_account_icon = 2131231445;
    public static final int zs_request_list_empty_icon = 2131231446;
    public static final int zs_request_list_gray_circle = 2131231447;
    public static final int zs_request_toolbar_progress_bar = 2131231448;
    public static final int zs_request_toolbar_shadow = 2131231449;
    public static final int zs_toolbar_search_icon = 2131231450;
    public static final int zs_toolbar_search_icon_disabled = 2131231451;
    public static final int zs_toolbar_search_selector = 2131231452;
    public static final int zs_vote_button_disabled_shadow = 2131231453;
    public static final int zs_vote_button_enabled_shadow = 2131231454;
    public static final int zs_vote_button_shadow_selector = 2131231455;
    public static final int zs_zendesk_product_logo = 2131231456;
    /**
     * The zui_ group continues straight on from 2131231457 to 2131231463. It ends the list, so
     * 2131231463 is the largest value in the class.
     */
    public static final int zui_background_attachments_indicator_counter = 2131231457;
    public static final int zui_background_progressbar = 2131231458;
    public static final int zui_ic_attach_file = 2131231459;
    public static final int zui_ic_back = 2131231460;
    public static final int zui_ic_default_avatar = 2131231461;
    public static final int zui_ic_send = 2131231462;
    public static final int zui_shadow_toolbar = 2131231463;

    // These ids are assigned at class init, so they are not compile-time constants.
    static {
        // The static block runs once, when this class is first initialized. Each of the fifteen
        // blank finals must be assigned here exactly once, or the class will not compile. That
        // applies both to deleting a line and to assigning a field twice. The order of the
        // assignments does not matter, because each one stores a literal.
        attach_file = 2131230813;
        bg_yellow_round_rect = 2131230831;
        camera = 2131230854;
        dismiss = 2131231182;
        edit_text_bg_rounded_edges = 2131231185;
        home_connect_off = 2131231227;
        home_connect_on = 2131231228;
        horizontal_line_divider = 2131231233;
        kroger_connect_logo = 2131231245;
        logo_amazon_lg = 2131231248;
        material_back_btn_white = 2131231249;
        notification_sync = 2131231271;
        upload_notification = 2131231392;
        white_list_item_bg = 2131231403;
        who_shopped_button_unchecked = 2131231409;
    }
}
