/*
 * Reads the device's current locale settings from the application context. It builds language tags
 * and answers whether the current country is GB. Modern locale-list calls are used on newer
 * platform versions, and older single-locale fields are used before that.
 */
package app.ui.util;

import android.annotation.SuppressLint;
import android.os.LocaleList;
import android.text.TextUtils;

import app.core.AppBootstrap;
import app.core.util.VersionUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class LocaleUtils {
    @SuppressLint("ObsoleteSdkInt")
    public static String toLocaleTag(Locale locale) {
        // Before Lollipop the tag is built by hand as language, then a hyphen and the country if
        // there is one; Locale("en", "GB") gives "en-GB" on both paths.
        if (VersionUtils.isLollipopOrAbove()) {
            return locale.toLanguageTag();
        } else {
            StringBuilder locale_tag = new StringBuilder(locale.getLanguage());

            // A locale with no country gives only the language, such as "en".
            if (!TextUtils.isEmpty(locale.getCountry())) {
                locale_tag.append("-")
                    .append(locale.getCountry());
            }

            return locale_tag.toString();
        }
    }

    public static String getCountry() {
        return getCurrentLocale().getCountry();
    }

    public static String getLocaleString() {
        return getCurrentLocale().toString();
    }

    /** Return default system locale */
    public static Locale getCurrentLocale(){
        Locale result;
        if (VersionUtils.isNougatOrLater()) {
            result = AppBootstrap.getAppContext().getResources().getConfiguration().getLocales().get(0);
        } else {
            result= AppBootstrap.getAppContext().getResources().getConfiguration().locale;
        }
        // If no locale is reported, US is used, so callers never get null.
        return result == null ? Locale.US : result;
    }

    /**
     * Compares the current country in upper case with "GB"; DateUtils uses this to choose the
     * day-first date pattern.
     */
    public static boolean isUk() {
        return getCountry().toUpperCase().equals("GB");
    }

    /**
     * On Nougat and later every locale the user has configured is listed in preference order, such
     * as "en-GB, fr-FR"; earlier versions report only the one current locale.
     */
    public static String getAllLocales() {
        List<String> locales = new ArrayList<>();

        if (VersionUtils.isNougatOrLater()) {
            LocaleList localeList = AppBootstrap.getAppContext().getResources().getConfiguration().getLocales();
            for (int index = 0; index < localeList.size(); index++) {
                locales.add(toLocaleTag(localeList.get(index)));
            }
        } else {
            locales.add(toLocaleTag(getCurrentLocale()));
        }

        return TextUtils.join(", ", locales);
    }
}
