/*
 * Exposes six layout ids for receipt capture, preview and camera tips from fenlevo.shoparoo.R,
 * each under its resource name.
 */
package app.receipt;

import fenlevo.shoparoo.R;

/**
 * Resource ids taken from the aapt-generated R class.
 */
public final class LayoutIds {
    /**
     * Other packages have classes named LayoutIds too, so imports must name this package.
     */
    public static final int activity_camera_tips = R.layout.activity_camera_tips;
    public static final int activity_receipt_capture = R.layout.activity_receipt_capture;
    public static final int fragment_camera_tip = R.layout.fragment_camera_tip;
    public static final int fragment_receipt_capture = R.layout.fragment_receipt_capture;
    public static final int fragment_receipt_preview = R.layout.fragment_receipt_preview;
    public static final int view_receipt_image_preview = R.layout.view_receipt_image_preview;
}
