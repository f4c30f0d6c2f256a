/*
 * Static getters and setters over the private "receipt_capture" shared preferences: the flash mode
 * as an int, the camera-tips and launch-on-start flags, and the display rotation. Every setter
 * writes with commit, which saves synchronously on the calling thread. Each missing key reads back
 * as false or 0.
 */
package app.receipt;

import android.content.Context;
import android.view.View;

public class ReceiptPrefs
{
    /**
     * Flips the clicked view's selected state and stores the new state as the
     * launch-camera-on-start flag.
     */
    public static final View.OnClickListener flashToggleListener = v -> {
        final boolean isSelected = !v.isSelected();
        v.setSelected(isSelected);
        setLaunchCameraOnStart(v.getContext(), isSelected);
    };

    /**
     * Stored under the "flash_toggle2" key, which getFlashToggle and isFlashOff read.
     */
    public static void setFlashToggle(final Context context, final int value)
    {
        context.getSharedPreferences("receipt_capture", Context.MODE_PRIVATE).edit()
               .putInt("flash_toggle2", value)
               .commit();
    }

    public static boolean isCameraTipsShown(final Context context) {
        return context.getSharedPreferences("receipt_capture", Context.MODE_PRIVATE)
                      .getBoolean("has_camera_tips_shown", false);
    }

    public static boolean isFlashOff(final Context context)
    {
        // A stored 0 means off, and 0 is also the default when nothing has been stored yet.
        return getFlashToggle(context) == 0;
    }

    public static boolean shouldLaunchCameraOnStart(final Context context)
    {
        return context.getSharedPreferences("receipt_capture", Context.MODE_PRIVATE)
            .getBoolean("launch_camera_on_start", false);
    }

    public static int getFlashToggle(final Context context)
    {
        return context.getSharedPreferences("receipt_capture", Context.MODE_PRIVATE)
            .getInt("flash_toggle2", 0);
    }

    public static void setLaunchCameraOnStart(final Context context, final boolean on) {
        context.getSharedPreferences("receipt_capture", Context.MODE_PRIVATE).edit()
            .putBoolean("launch_camera_on_start", on).commit();
    }

    public static void setCameraTipsShown(final Context context, final boolean shown) {
        context.getSharedPreferences("receipt_capture", Context.MODE_PRIVATE).edit()
                      .putBoolean("has_camera_tips_shown", shown).commit();
    }

    /**
     * ReceiptPreviewFragment reads this value back and passes it to Picasso's rotate for every
     * preview image.
     */
    public static void setDisplayRotation(final Context context, final int displayRotation) {
        context.getSharedPreferences("receipt_capture", Context.MODE_PRIVATE).edit()
                      .putInt("display_rotation", displayRotation).commit();
    }

    public static int getDisplayRotation(final Context context) {
        return context.getSharedPreferences("receipt_capture", Context.MODE_PRIVATE)
                      .getInt("display_rotation", 0);
    }

}
