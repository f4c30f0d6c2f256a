/*
 * Ties the shared-preferences key-value storage to the preferences file named "pref".
 */
package com.fenlevo.storage

import android.content.Context

class AppPreferences(context: Context) : SharedPrefStorage(context, "pref")
