package app.core.res;

/**
 * Resource ids taken from the aapt-generated R class.
 */
public final class LayoutResources {
    public static final int activity_receipt_image = R.layout.activity_receipt_image;
    public static final int fragment_imap_connect_login = R.layout.fragment_imap_connect_login;
}
