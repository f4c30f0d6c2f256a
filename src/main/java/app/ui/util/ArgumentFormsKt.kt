@file:JvmName("ArgumentFormsKt")

package app.ui.util

import android.os.Parcel
import org.json.JSONArray
import org.json.JSONObject

/**
 * The JSON and Parcel helpers of this package in the form that takes the JSONObject or Parcel as
 * the first argument.
 */
fun optNonNullString(json: JSONObject, key: String): String = json.optNonNullString(key)

fun optNonNullArray(json: JSONObject, key: String): JSONArray = json.optNonNullArray(key)

fun optNonNullObject(json: JSONObject, key: String): JSONObject = json.optNonNullObject(key)

fun readNonNullString(parcel: Parcel): String = parcel.readStr()

fun readBoolean(parcel: Parcel): Boolean = parcel.readInt() != 0

fun writeBoolean(parcel: Parcel, value: Boolean) = parcel.writeInt(if (value) 1 else 0)
