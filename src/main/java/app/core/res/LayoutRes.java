/*
 * Exposes nine layout ids from R.layout under their resource names. They cover the e-commerce
 * connect screens and dialogs, two micro survey check views and a receipt upload progress view.
 */
package app.core.res;

/**
 * Resource ids taken from the aapt-generated R class.
 */
public final class LayoutRes {
    /**
     * Holds layout ids for inflation; each field reads R.layout by the same name, so a renamed
     * resource must be renamed here as well.
     */
    public static final int activity_ecomm_connect = R.layout.activity_ecomm_connect;
    public static final int dialog_ecomm_connect_error = R.layout.dialog_ecomm_connect_error;
    public static final int dialog_item_large_text = R.layout.dialog_item_large_text;
    public static final int fragment_amazon_mfa = R.layout.fragment_amazon_mfa;
    public static final int fragment_connect_success = R.layout.fragment_connect_success;
    public static final int fragment_kroger_info = R.layout.fragment_kroger_info;
    public static final int view_micro_survey_check_box = R.layout.view_micro_survey_check_box;
    public static final int view_micro_survey_check_group = R.layout.view_micro_survey_check_group;
    public static final int view_receipt_upload_progress = R.layout.view_receipt_upload_progress;
}
