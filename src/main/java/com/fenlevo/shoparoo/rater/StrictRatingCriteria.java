/*
 * Tightens the default criteria to 10 days since first use, 3 starts and 14 days between
 * reminders. A first prompt also requires the session's usage count to be at least 2.
 */
package com.fenlevo.shoparoo.rater;

import android.content.Context;

import app.di.AppComponentHolder;

public class StrictRatingCriteria extends DefaultRatingCriteria {
    public StrictRatingCriteria() {
        super(10 * 24 * 3600, 3, 14 * 24 * 3600);
    }

    @Override
    public boolean isRatingDue(Context context) {
        boolean due = super.isRatingDue(context);

        if (due) {
            if (AppComponentHolder.getComponent().getUserSession().getUsageCount() < 2) {
                due = false;
            }
        }

        return due;
    }
}
