/*
 * Stores booleans as ints (1 or 0) and reads null strings as empty.
 */
package app.ui.util

import android.os.Parcel

//region For Boolean

fun Parcel.writeBoolean(value: Boolean) = writeInt(if (value) 1 else 0)

fun Parcel.readStr() = readString() ?: ""

fun Parcel.readBoolean() = readInt() != 0

//endregion
