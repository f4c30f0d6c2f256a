/*
 * Parcelable topic label paired with the tag that is added to a ticket when that topic is chosen.
 */
package com.fenlevo.support

import android.os.Parcel
import android.os.Parcelable
import app.ui.util.readStr as readNonNullString

class TopicTagPair(val topic: String, val tag: String) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The topic is written before the tag; the Parcel constructor reads them back in that
        // order.
        dest.writeString(topic)
        dest.writeString(tag)
    }

    private constructor(input: Parcel) : this(input.readNonNullString(), input.readNonNullString())

    class TopicTagPairCreator : Parcelable.Creator<TopicTagPair> {
        override fun createFromParcel(input: Parcel): TopicTagPair {
            return TopicTagPair(input)
        }

        override fun newArray(size: Int): Array<TopicTagPair?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR = TopicTagPairCreator()
    }
}
