/*
 * Converts an HTML string to styled text, using the compact mode on Nougat and later and the older
 * single-argument call before that.
 */
package app.ui.util;

import android.text.Html;
import android.text.Spanned;

import app.core.util.VersionUtils;

public class HtmlUtils {
    @SuppressWarnings("deprecation")
    public static Spanned toSpanned(String htmlString) {
        if (VersionUtils.isNougatOrLater()) {
            return Html.fromHtml(htmlString, Html.FROM_HTML_MODE_COMPACT);
        } else {
            // The suppressed deprecation warning covers this pre-Nougat call.
            return Html.fromHtml(htmlString);
        }
    }
}
