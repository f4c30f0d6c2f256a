package app.core.res;

/**
 * Resource ids taken from the aapt-generated R class.
 */
public final class ColorIds {
    public static final int dark_text = R.color.dark_text;
}
