package com.fenlevo.shoparoo.rater;

import android.content.Context;

public class Rater {

  /**
   * Static and shared by every caller; setCriteria replaces it for all later promptIfDue calls.
   */
  private static RatingCriteria criteria = new DefaultRatingCriteria();

  /**
   * Sets the criteria for rating; this lets you configure nags
   */
  public static void setCriteria(RatingCriteria criteria) {
    Rater.criteria = criteria;
  }

  /**
   * Keep track of how many times user has started
   */
  public static void onAppStart(Context context) {
    // A stored first-use time of 0 means the app was never started. This also clears the skip
    // flag, which defaults to true, so no prompt can appear before the first onAppStart.
    if (isFirstUse(context)) {
      RaterPrefs.setFirstUseTime(context, RatingDialog.nowSeconds());
      RaterPrefs.setSkipRating(context, false);
    }
    RaterPrefs.setStartCount(context, RaterPrefs.getStartCount(context) + 1);
    RaterPrefs.setStartsSinceReminder(context, RaterPrefs.getStartsSinceReminder(context) + 1);
  }

  /**
   * Shows the rating prompt when the configured criteria are met
   */
  public static void promptIfDue(Context context) {
    // skip once the user has rated or declined
    if (RaterPrefs.isSkipRating(context)) return;

    // The active-rater flag is set on the first prompt; from then on only the reminder interval
    // decides.
    if (RaterPrefs.isActiveRater(context)) {
      if (criteria.isReminderDue(context)) {
        RatingDialog.showRatePrompt(context);
      }
    } else {
      if (criteria.isRatingDue(context)) {
        RaterPrefs.setActiveRater(context, true);
        RatingDialog.showRatePrompt(context);
      }
    }
  }

  private static boolean isFirstUse(Context context) {
    return 0 == RaterPrefs.getFirstUseTime(context);
  }
}
