/*
 * Supplies second-resolution timestamps and shows the rating prompt. showRatePrompt looks up the
 * package name and app label, and returns without showing anything if that lookup throws.
 * Otherwise it records the reminder before building the dialog: it stores the time, resets starts
 * since reminder to 0 and adds one to the count. These updates therefore happen even if showing
 * the dialog fails. OK and No both set skip_rating, which stops later prompts, and OK also opens
 * the store page. Remind-me only dismisses, so the reminder interval decides when the prompt
 * returns.
 */
package com.fenlevo.shoparoo.rater;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import androidx.appcompat.app.AlertDialog;

import app.core.Logger;
import fenlevo.shoparoo.R;

public class RatingDialog {

  public static int secondsSince(int then) {
    return nowSeconds() - then;
  }

  public static int nowSeconds() {
    long ms = System.currentTimeMillis();
    // Milliseconds are divided by 1000 and truncated to int, matching the int timestamps
    // RaterPrefs stores.
    return (int) (ms / 1000L);
  }
  static void showRatePrompt(Context context) {
    // The application context is used for preferences, package lookup and strings. The passed-in
    // context is kept for the dialog builder and for starting the store activity.
    final Context c = context.getApplicationContext();
    AlertDialog.Builder builder = new AlertDialog.Builder(context);

    String app,
        pkg;
    try {
      final PackageManager pmgr = c.getPackageManager();
      pkg = pmgr.getPackageInfo(c.getPackageName(), 0).packageName;
      app = pmgr.getApplicationLabel(pmgr.getApplicationInfo(pkg, 0)).toString();
    } catch (Exception e) {
      Logger.logError("Rater", "Ooops", e);
      return;
    }

    Logger.logDebug("Rater", String.format("package=%s, app=%s", pkg, app));

    final int reminderCount = RaterPrefs.getReminderCount(c);
    RaterPrefs.setLastReminderTime(c, nowSeconds());
    RaterPrefs.setStartsSinceReminder(c, 0);
    RaterPrefs.setReminderCount(c, reminderCount + 1);

    final String iaction = "android.intent.action.VIEW",
        mergeUrl = "market://details?id=";

    // The package name is appended to the market details prefix to form the store page URI.
    final String packageUrl = mergeUrl + pkg;
    builder.setMessage(String.format(c.getString(R.string.rater_message), app));
    builder.setPositiveButton(android.R.string.ok, (DialogInterface.OnClickListener) (dialog, which) -> {
      RaterPrefs.setSkipRating(c, true);
      Uri mktUri = Uri.parse(packageUrl);
      try {
        // Catching ActivityNotFoundException keeps a device without a store app from crashing.
        // skip_rating is already set by then, so the prompt will not return.
        context.startActivity(new Intent(iaction, mktUri));
      } catch (ActivityNotFoundException e) {
        Logger.logError("Rater", "No activity to open store link", e);
      }
      dialog.dismiss();
    });
    builder.setNeutralButton(R.string.rater_remind_me, (DialogInterface.OnClickListener) (dialog, which) -> dialog.dismiss());
    builder.setNegativeButton(R.string.rater_no, (DialogInterface.OnClickListener) (dialog, which) -> {
      RaterPrefs.setSkipRating(c, true);
      dialog.cancel();
    });

    try {
      AlertDialog dialog = builder.create();
      dialog.show();
    } catch (Exception e) {
      // failures to show the dialog are ignored
    }
  }
}
