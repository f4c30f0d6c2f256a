package app.receipt.capture;

import fenlevo.shoparoo.R;

/**
 * Resource ids taken from the aapt-generated R class.
 */
public final class AttrIds {
    public static final int cameraTipImage1 = R.attr.cameraTipImage1;
    public static final int cameraTipImage2 = R.attr.cameraTipImage2;
    public static final int cameraTipImage3 = R.attr.cameraTipImage3;
}
