/*
 * Integer constants, one per menu resource, used by field name; as constant fields they are copied
 * into calling code when it is compiled.
 */
package app.core.res;

public final class MenuResources {
    public static final int menu_google_webview = 2131623937;
    public static final int menu_multi_select_receipts = 2131623939;
    public static final int menu_support_contact = 2131623940;
    public static final int menu_view_image = 2131623941;
    public static final int menu_webview_survey = 2131623942;
    public static final int zs_fragment_help_menu_conversations = 2131623943;
    public static final int zs_view_request_conversations_disabled_menu = 2131623944;
}
