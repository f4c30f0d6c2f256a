package app.core.receipt;

import fenlevo.shoparoo.R;

/**
 * Resource ids taken from the aapt-generated R class.
 */
public final class ColorResources {
    public static final int receipt_capture_overlay = R.color.receipt_capture_overlay;
}
