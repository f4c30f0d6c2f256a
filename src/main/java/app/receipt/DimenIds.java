package app.receipt;

import fenlevo.shoparoo.R;

/**
 * Resource ids taken from the aapt-generated R class.
 */
public final class DimenIds {
    public static final int receipt_capture_dash_line_height = R.dimen.receipt_capture_dash_line_height;
}
