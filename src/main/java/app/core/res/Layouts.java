package app.core.res;

/**
 * Resource ids taken from the aapt-generated R class.
 */
public final class Layouts {
    public static final int activity_imap_connect = R.layout.activity_imap_connect;
    public static final int activity_imap_settings_webview = R.layout.activity_imap_settings_webview;
}
