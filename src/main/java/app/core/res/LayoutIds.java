/*
 * Exposes seventeen layout ids from R.layout, each under its resource name. They cover activities,
 * fragments, a dialog list item, a receipt list item and the micro survey question views.
 */
package app.core.res;

/**
 * Resource ids taken from the aapt-generated R class.
 */
public final class LayoutIds {
    /**
     * Each value is a layout resource id for setContentView or a LayoutInflater. If a layout is
     * renamed or deleted, its line here must change too, or this class stops compiling. Other
     * packages have classes with the same simple name, so imports must name this package.
     */
    public static final int activity_campaign = R.layout.activity_campaign;
    public static final int activity_invite = R.layout.activity_invite;
    public static final int activity_micro_survey = R.layout.activity_micro_survey;
    public static final int activity_quick_trip = R.layout.activity_quick_trip;
    public static final int activity_receipt_list_search = R.layout.activity_receipt_list_search;
    public static final int dialog_picker_list_item = R.layout.dialog_picker_list_item;
    public static final int fragment_ecomm_login = R.layout.fragment_ecomm_login;
    public static final int fragment_imap_settings = R.layout.fragment_imap_settings;
    public static final int fragment_receipt_list = R.layout.fragment_receipt_list;
    public static final int fragment_webview = R.layout.fragment_webview;
    public static final int list_item_receipt_list_receipt = R.layout.list_item_receipt_list_receipt;
    public static final int view_micro_survey_address_box = R.layout.view_micro_survey_address_box;
    /**
     * This is a separate resource from view_micro_survey_address_box; both must exist in R for
     * this class to compile.
     */
    public static final int view_micro_survey_address_box_uk = R.layout.view_micro_survey_address_box_uk;
    public static final int view_micro_survey_dropdown = R.layout.view_micro_survey_dropdown;
    public static final int view_micro_survey_free_text = R.layout.view_micro_survey_free_text;
    public static final int view_micro_survey_radio_button = R.layout.view_micro_survey_radio_button;
    public static final int view_micro_survey_radio_group = R.layout.view_micro_survey_radio_group;
}
