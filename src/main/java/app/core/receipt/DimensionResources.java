/*
 * Exposes three dimension resource ids for the receipt capture preview, each under the name of its
 * R.dimen entry.
 */
package app.core.receipt;

import fenlevo.shoparoo.R;

/**
 * Resource ids taken from the aapt-generated R class.
 */
public final class DimensionResources {
    /**
     * Holds an id, not a size; turn it into pixels with a Resources dimension lookup.
     */
    public static final int receipt_capture_preview_border_width = R.dimen.receipt_capture_preview_border_width;
    public static final int receipt_capture_preview_margin_horizontal = R.dimen.receipt_capture_preview_margin_horizontal;
    public static final int receipt_capture_preview_margin_top = R.dimen.receipt_capture_preview_margin_top;
}
