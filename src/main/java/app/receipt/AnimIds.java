package app.receipt;

import fenlevo.shoparoo.R;

/**
 * Resource ids taken from the aapt-generated R class.
 */
public final class AnimIds {
    public static final int arrow_fade_out = R.anim.arrow_fade_out;
    public static final int receipt_capture_slide_up = R.anim.receipt_capture_slide_up;
}
