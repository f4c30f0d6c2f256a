/*
 * Parcelable pair of a ticket field id and its message text.
 */
package com.fenlevo.support

import android.os.Parcel
import android.os.Parcelable
import app.ui.util.readStr as readNonNullString

class TicketCustomField(val fieldId: Long, val fieldMessage: String) : Parcelable {
  override fun describeContents(): Int = 0

  override fun writeToParcel(dest: Parcel, flags: Int) {
    // Writes the id, then the message; the private Parcel constructor must read them back in this
    // same order.
    dest.writeLong(fieldId)
    dest.writeString(fieldMessage)
  }

  private constructor(input: Parcel) : this(input.readLong(), input.readNonNullString())

  class TicketCustomFieldCreator : Parcelable.Creator<TicketCustomField> {
    override fun createFromParcel(input: Parcel): TicketCustomField {
      return TicketCustomField(input)
    }

    override fun newArray(size: Int): Array<TicketCustomField?> {
      return arrayOfNulls(size)
    }
  }

  companion object {
    /**
     * Android looks up this static CREATOR field by name to rebuild instances.
     */
    @JvmField
    val CREATOR = TicketCustomFieldCreator()
  }
}
