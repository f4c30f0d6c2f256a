/*
 * Implements KeyValueStore over a private SharedPreferences file named by prefName. Writes use
 * apply, so they update memory at once and reach disk asynchronously.
 */
package com.fenlevo.storage

import android.content.Context
import android.content.SharedPreferences

/**
 * Store/read simple values using a SharedPreferences file.
 */
open class SharedPrefStorage(context: Context, prefName: String) : KeyValueStore {
  
  private val prefs = context.getSharedPreferences(prefName, Context.MODE_PRIVATE)

  override fun getLong(key: String, defValue: Long): Long {
    return prefs.getLong(key, defValue)
  }
  
  override fun getString(key: String, defValue: String): String {
    // Falls back to empty if the preferences return null, keeping the non-null return type.
    return prefs.getString(key, defValue) ?: ""
  }
  
  override fun putLong(key: String, value: Long) {
    val editor = prefs.edit()
    editor.putLong(key, value)
    editor.apply()
  }
  
  override fun putString(key: String, value: String) {
    val editor = prefs.edit()
    editor.putString(key, value)
    editor.apply()
  }

  override fun remove(key: String) {
    prefs.edit().remove(key).apply()
  }
  
}
