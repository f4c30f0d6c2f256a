/*
 * Exposes six color resource ids, each under the name of its R.color entry.
 */
package app.core.res;

/**
 * Resource ids taken from the aapt-generated R class.
 */
public final class ColorRes {
    /**
     * Holds color resource ids, not ARGB values; resolve them through Resources or Context before
     * drawing.
     */
    public static final int blue_light = R.color.blue_light;
    public static final int dark_text = R.color.dark_text;
    public static final int gray_very_light = R.color.gray_very_light;
    public static final int light_text = R.color.light_text;
    public static final int red_dark = R.color.red_dark;
    public static final int white_disabled = R.color.white_disabled;
}
