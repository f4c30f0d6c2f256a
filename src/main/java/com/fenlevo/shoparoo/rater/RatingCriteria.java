/*
 * Lets Rater decide separately when a first prompt and a repeat reminder are due.
 */
package com.fenlevo.shoparoo.rater;

import android.content.Context;

public interface RatingCriteria {
  boolean isRatingDue(Context context);
  boolean isReminderDue(Context context);
}
