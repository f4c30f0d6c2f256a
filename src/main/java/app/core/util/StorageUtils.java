package app.core.util;

import android.os.Environment;

import java.io.File;

public final class StorageUtils {
    /**
     * The folder of that name under the shared pictures directory, created when missing.
     */
    public static File getDirectory(String name) {
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), name);
        dir.mkdirs();
        return dir;
    }

    /**
     * True while external storage is mounted for reading and writing.
     */
    public static boolean isStorageReady() {
        return DeviceUtils.isStorageMounted();
    }
}
