/*
 * Carries the contact screen's settings between components as a Parcelable: an optional session
 * key, the user email, the selectable topics, an optional custom checkbox field and a list of
 * diagnostic tags. The public constructor derives the tags from device and user data and keeps no
 * other copy of those inputs. The Parcel constructor restores the five fields in the same order
 * writeToParcel writes them.
 */
package com.fenlevo.support

import android.os.Build
import android.os.Parcel
import android.os.Parcelable
import app.ui.util.readNonNullString

class SupportContactConfig : Parcelable {

    companion object CREATOR : Parcelable.Creator<SupportContactConfig> {
        override fun createFromParcel(input: Parcel): SupportContactConfig {
            return SupportContactConfig(input)
        }

        override fun newArray(size: Int): Array<SupportContactConfig?> {
            return arrayOfNulls(size)
        }
    }

    val sessionKey: String?
    val userEmail: String
    val topicTagPairs: ArrayList<TopicTagPair>
    val tags: ArrayList<String>
    val customField: TicketCustomField?

    constructor(
            sessionKey: String?,
            userId: Int,
            userEmail: String,
            userCounty: String,
            userMcu: Int,
            appVersionName: String,
            topicTagPairs: ArrayList<TopicTagPair>,
            customField: TicketCustomField? = null
    ) {
        this.sessionKey = sessionKey
        this.userEmail = userEmail
        this.topicTagPairs = topicTagPairs

        // Spaces in the model become hyphens, so a model "Pixel 7" gives "model_Pixel-7", and an
        // SDK level of 33 gives "osversion_33".
        this.tags = arrayListOf("android",
                "model_" + Build.MODEL.replace(" ", "-"),
                "osversion_" + Build.VERSION.SDK_INT,
                "appversion_$appVersionName",
                "userid_$userId",
                "userlocale_$userCounty",
                "mca_$userMcu")

        this.customField = customField
    }

    /**
     * Reads must follow writeToParcel's order exactly; the tags are restored as sent rather than
     * rebuilt from the receiving device.
     */
    private constructor(input: Parcel) {
        sessionKey = readNonNullString(input)
        userEmail = readNonNullString(input)
        topicTagPairs = input.createTypedArrayList(TopicTagPair.CREATOR)!!
        tags = input.createStringArrayList()!!
        customField = input.readParcelable<TicketCustomField>(TicketCustomField::class.java.classLoader)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(sessionKey)
        dest.writeString(userEmail)
        dest.writeTypedList(topicTagPairs)
        dest.writeStringList(tags)
        dest.writeParcelable(customField, flags)
    }
}
