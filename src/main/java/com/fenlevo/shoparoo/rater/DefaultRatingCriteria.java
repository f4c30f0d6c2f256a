/*
 * Decides whether a rating prompt or a reminder is due, comparing values stored by RaterPrefs with
 * thresholds fixed at construction. Ages are measured in seconds from stored timestamps.
 */
package com.fenlevo.shoparoo.rater;

import android.content.Context;

public class DefaultRatingCriteria implements RatingCriteria {

  /**
   * Minimum seconds since first use
   */
  private int minAgeSeconds;
  /**
   * Minimum starts
   */
  private int minStarts;

  /**
   * Minimum seconds since last reminder
   */
  private int reminderIntervalSeconds;

  public DefaultRatingCriteria() {
    // The defaults are one week (604800 seconds) since first use, at least 4 starts, and one week
    // between reminders.
    this(7 * 24 * 3600, 4, 7 * 24 * 3600);
  }

  public DefaultRatingCriteria(int minAgeSeconds, int minStarts, int reminderIntervalSeconds) {
    this.minAgeSeconds = minAgeSeconds;
    this.minStarts = minStarts;
    this.reminderIntervalSeconds = reminderIntervalSeconds;
  }

  @Override
  public boolean isRatingDue(Context context) {
    int age = RatingDialog.secondsSince(RaterPrefs.getFirstUseTime(context));
    int starts = RaterPrefs.getStartCount(context);
    // Both conditions must hold. With the defaults, 8 days of use with only 3 starts is not due.
    return age >= minAgeSeconds && starts >= minStarts;
  }

  @Override
  public boolean isReminderDue(Context context) {
    // If no reminder time was ever stored it reads 0, so the age equals the current epoch seconds
    // and the check passes.
    int age = RatingDialog.secondsSince(RaterPrefs.getLastReminderTime(context));
    return age >= reminderIntervalSeconds;
  }
}
