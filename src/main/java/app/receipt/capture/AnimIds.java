package app.receipt.capture;

import fenlevo.shoparoo.R;

/**
 * Resource ids taken from the aapt-generated R class.
 */
public final class AnimIds {
    public static final int focusing_circle_set = R.anim.focusing_circle_set;
}
