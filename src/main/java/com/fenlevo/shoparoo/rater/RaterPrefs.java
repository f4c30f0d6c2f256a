/*
 * Keeps the rater's state in a private SharedPreferences file named "Rater", with one key per
 * value. Every setter calls commit, which writes synchronously; that is why the lint warning about
 * apply is suppressed. Getters fall back to defaults when a key is absent: 0 for times and counts,
 * false for active_rater and true for skip_rating. Times are stored as int seconds, as produced by
 * RatingDialog.nowSeconds.
 */
package com.fenlevo.shoparoo.rater;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

@SuppressLint("ApplySharedPref")
public class RaterPrefs {

  public static int getFirstUseTime(Context context) {
    // 0 means no first use has been recorded; Rater treats that value as a first start.
    return getPrefs(context).getInt("first_use_ts", 0);
  }

  public static int getLastReminderTime(Context context) {
    return getPrefs(context).getInt("last_reminder_ts", 0);
  }

  private static SharedPreferences getPrefs(Context context) {
    return context.getSharedPreferences("Rater", Context.MODE_PRIVATE);
  }

  public static void setStartCount(Context context, int n) {
    getPrefs(context).edit().putInt("start_cnt", n).commit();
  }

  public static int getStartCount(Context context) {
    return getPrefs(context).getInt("start_cnt", 0);
  }

  public static int getStartsSinceReminder(Context context) {
    return getPrefs(context).getInt("start_since_reminder_cnt", 0);
  }

  public static boolean isActiveRater(Context context) {
    return getPrefs(context).getBoolean("active_rater", false);
  }

  public static boolean isSkipRating(Context context) {
    // Defaults to true, so prompting stays off until a first start records the use time and sets
    // this to false.
    return getPrefs(context).getBoolean("skip_rating", true);
  }

  public static void setFirstUseTime(Context context, int ts) {
    getPrefs(context).edit().putInt("first_use_ts", ts).commit();
  }

  public static void setLastReminderTime(Context context, int ts) {
    getPrefs(context).edit().putInt("last_reminder_ts", ts).commit();
  }

  public static void setReminderCount(Context context, int n) {
    getPrefs(context).edit().putInt("reminder_cnt", n).commit();
  }

  /**
   * Incremented each time showRatePrompt gets past its package lookup.
   */
  public static int getReminderCount(Context context) {
    return getPrefs(context).getInt("reminder_cnt", 0);
  }

  public static void setStartsSinceReminder(Context context, int n) {
    getPrefs(context).edit().putInt("start_since_reminder_cnt", n).commit();
  }

  public static void setActiveRater(Context context, boolean q) {
    getPrefs(context).edit().putBoolean("active_rater", q).commit();
  }

  public static void setSkipRating(Context context, boolean q) {
    getPrefs(context).edit().putBoolean("skip_rating", q).commit();
  }
}
