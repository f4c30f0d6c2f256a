package app.core.res;

/**
 * Resource ids taken from the aapt-generated R class.
 */
public final class AttrIds {
    public static final int colorPrimary = R.attr.colorPrimary;
}
