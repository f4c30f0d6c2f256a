/*
 * Small text helpers that capitalize the first character and format integers with thousands
 * grouping.
 */
package app.ui.util;

import android.text.TextUtils;

import java.text.DecimalFormat;
import java.util.Locale;

public class FormatUtils {
	/**
	 * The grouping separator comes from the default locale; in a US locale 1234567 becomes
	 * "1,234,567".
	 */
	public static final DecimalFormat THOUSANDS_FORMAT = new DecimalFormat("#,###,###");

	public static String capitalizeFirst(String text) {
		// Null or empty input is returned unchanged; only the first character is upper-cased,
		// using US rules, and the rest is kept as is.
		if (TextUtils.isEmpty(text)) return text;
		return String.valueOf(text.charAt(0)).toUpperCase(Locale.US) + text.subSequence(1, text.length());
	}

	public static String formatInteger(int value) {
		return THOUSANDS_FORMAT.format(value);
	}
}
