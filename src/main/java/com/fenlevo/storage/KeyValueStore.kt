/*
 * Declares a minimal long and string store; missing longs default to -1 and missing strings to
 * empty.
 */
package com.fenlevo.storage

interface KeyValueStore {
  fun getLong(key: String, defValue: Long = -1): Long
  fun getString(key: String, defValue: String = ""): String
  fun putLong(key: String, value: Long)
  fun putString(key: String, value: String)
  fun remove(key: String)
}
