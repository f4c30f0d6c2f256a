/*
 * Returns the app's private SharedPreferences file named "pref" for the given Context.
 */
package com.fenlevo.storage;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferencesUtil {
    public static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences("pref", Context.MODE_PRIVATE);
    }
}
