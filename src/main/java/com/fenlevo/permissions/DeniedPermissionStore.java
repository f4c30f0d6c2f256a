/*
 * Persists, for each permission name, whether it was permanently refused. The flag lives in a
 * private SharedPreferences file that BasePermissionActivity checks before asking again.
 */
package com.fenlevo.permissions;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

public class DeniedPermissionStore {
  private static SharedPreferences getDeniedPrefs(Context context) {
    return context.getSharedPreferences("fenlevo.permissions_denied.pref", Context.MODE_PRIVATE);
  }

  @SuppressLint("ApplySharedPref")
  public static void setPermissionDenied(Context context, boolean denied, String permission) {
    SharedPreferences prefs = getDeniedPrefs(context);
    // commit writes to disk before returning, not in the background.
    prefs.edit().putBoolean(permission, denied).commit();
  }

  public static boolean isPermissionDenied(Context context, String permission) {
    SharedPreferences prefs = getDeniedPrefs(context);
    // A permission that was never recorded reads as false, meaning not denied.
    return prefs.getBoolean(permission, false);
  }
}
