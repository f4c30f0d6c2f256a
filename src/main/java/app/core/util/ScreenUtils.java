package app.core.util;

import android.content.res.Resources;

public final class ScreenUtils {
    /**
     * True on screens whose smallest width is at least 600dp.
     */
    public static boolean isTablet() {
        return Resources.getSystem().getConfiguration().smallestScreenWidthDp >= 600;
    }
}
