/*
 * Parses server-style date strings and formats dates for display. The date-time parsers read in
 * GMT. Display output uses a US month-first or UK day-first pattern, picked from LocaleUtils.isUk
 * each time it is needed. timeAgo turns an elapsed time into a plural resource string for the
 * largest fitting unit and falls back to the display date after a week.
 */
package app.ui.util;

import android.content.Context;

import app.core.res.StringResources;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class DateUtils {
    /**
     * Applied in the static block to both date-time parsers, so their strings are read as GMT
     * rather than in the device's time zone.
     */
    private static final TimeZone GMT = TimeZone.getTimeZone("GMT");
    private static final SimpleDateFormat DATE_TIME_FORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
    private static final SimpleDateFormat ISO_DATE_TIME_FORMAT = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US);
    /**
     * No time zone is set on the date-only formats, so parseDate reads midnight in the default
     * time zone.
     */
    private static final SimpleDateFormat ISO_DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
    private static final SimpleDateFormat US_DATE_FORMAT = new SimpleDateFormat("MM/dd/yyyy", Locale.US);
    private static final SimpleDateFormat UK_DATE_FORMAT = new SimpleDateFormat("dd/MM/yyyy", Locale.UK);

    static {
        DATE_TIME_FORMAT.setTimeZone(GMT);
        ISO_DATE_TIME_FORMAT.setTimeZone(GMT);
    }

    /**
     * Chosen again on each call, so a locale change takes effect without reloading the class.
     */
    private static SimpleDateFormat getLocaleDateFormat() {
        return LocaleUtils.isUk() ? UK_DATE_FORMAT : US_DATE_FORMAT;
    }

    /**
     * Tries the space-separated form first, then the form with a literal T between date and time;
     * a string matching neither raises IllegalArgumentException wrapping the second parse error.
     */
    public static Date parseDateTime(String datetimeStr) {
        try {
            return DATE_TIME_FORMAT.parse(datetimeStr);
        } catch (ParseException pe) {
            try {
                return ISO_DATE_TIME_FORMAT.parse(datetimeStr);
            } catch (ParseException pe1) {
                throw new IllegalArgumentException(pe1);
            }
        }
    }

    /** Formats a date for display to a user. */
    public static String formatDate(String dateStr) {
        // The input must be year-month-day; the result reorders it to month/day/year for most
        // locales, or day/month/year when the country is GB.
        Date date = parseDate(dateStr);
        return getLocaleDateFormat().format(date);
    }

    /**
     * Throws IllegalArgumentException rather than returning null when the text does not parse.
     */
    public static Date parseDate(String datetimeStr) {
        try {
            return ISO_DATE_FORMAT.parse(datetimeStr);
        } catch (ParseException pe) {
            throw new IllegalArgumentException(pe);
        }
    }

    /**
     * Returns a String of how long ago a Date is, assuming that we always
     *   want to use "ago" not "days/hours/minutes to/until".
     */
    public static String timeAgo(Context context, Date date) {
        // Elapsed whole seconds; the integer division drops any fraction of a second.
        long seconds = (System.currentTimeMillis() - date.getTime()) / 1000;

        String ago = null;
        // Each branch turns the count into its unit with truncating division and passes it both as
        // the plural quantity and as the format argument. For example, 5400 seconds misses the
        // minute branch (5400 ≥ 3600), reaches the hour branch and gives 5400 / 3600 = 1 hour.
        if (seconds < 60) {
            ago = context.getResources().getQuantityString(
                    StringResources.num_seconds_ago,
                    (int) seconds,
                    (int) seconds
            );
        } else if (seconds < 3600) {
            seconds = seconds / 60;
            ago = context.getResources().getQuantityString(
                    StringResources.num_minutes_ago,
                    (int) seconds,
                    (int) seconds
            );
        } else if (seconds < 86400) {
            seconds = seconds / 3600;
            ago = context.getResources().getQuantityString(
                    StringResources.num_hours_ago,
                    (int) seconds,
                    (int) seconds
            );
        } else if (seconds < 604800) {
            // 604800 seconds is seven days, so up to six whole days are shown here.
            seconds = seconds / 86400;
            ago = context.getResources().getQuantityString(
                    StringResources.num_days_ago,
                    (int) seconds,
                    (int) seconds
            );
        }

        // A week or more leaves ago unset, and the absolute date in the locale's day order is
        // shown instead.
        if (ago == null) {
            ago = getLocaleDateFormat().format(date);
        }
        return ago;
    }
}
