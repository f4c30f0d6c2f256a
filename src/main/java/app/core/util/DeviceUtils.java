/*
 * Reads two facts about the device: its ANDROID_ID setting and whether external storage is
 * mounted.
 */
package app.core.util;

import android.content.Context;
import android.os.Environment;
import android.provider.Settings;

public final class DeviceUtils {
    /**
     * The device's ANDROID_ID; null when the platform has none.
     */
    public static String getDeviceId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static boolean isStorageMounted() {
        // Only MEDIA_MOUNTED counts, so a read-only mount gives false, as do removed or unmounted
        // storage.
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }
}
