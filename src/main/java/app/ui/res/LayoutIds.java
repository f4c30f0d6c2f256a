package app.ui.res;

/**
 * Resource ids taken from the aapt-generated R class.
 */
public final class LayoutIds {
    public static final int list_item_campaign = R.layout.list_item_campaign;
}
