/*
 * Holds one campaign message that can be built from JSON, from plain fields, or from a Parcel so
 * it can travel in intents. writeToParcel and the Parcel constructor handle id, snippet, headline
 * and body in the same order, so a change to one must match the other. equals and hashCode use all
 * four fields.
 */
package com.fenlevo.campaign

import android.os.Parcel
import android.os.Parcelable
import app.ui.util.optNonNullString
import app.ui.util.readStr as readNonNullString
import com.fenlevo.model.ListItem
import org.json.JSONObject

class CampaignItem : ListItem, Parcelable {

    val snippet: String
    val headline: String
    val body: String
    /**
     * Kept private and exposed to ListItem only through itemId.
     */
    private val id: Int

    override val itemId: Int
        get() = id

    constructor(id: Int, snippet: String, headline: String, body: String) {
        this.id = id
        this.snippet = snippet
        this.headline = headline
        this.body = body
    }

    constructor(json: JSONObject) {
        // A missing id becomes -1.
        id = json.optInt("id", -1)
        snippet = json.optNonNullString("snippet")
        headline = json.optNonNullString("headline")
        body = json.optNonNullString("body")
    }

    private constructor(`in`: Parcel) {
        // Reads in the exact order writeToParcel writes.
        id = `in`.readInt()
        snippet = `in`.readNonNullString()
        headline = `in`.readNonNullString()
        body = `in`.readNonNullString()
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(itemId)
        dest.writeString(snippet)
        dest.writeString(headline)
        dest.writeString(body)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        return (other is CampaignItem
            && itemId == other.itemId
            && snippet == other.snippet
            && headline == other.headline
            && body == other.body)
    }

    override fun hashCode(): Int {
        // Combines the same four fields that equals compares, using a multiplier of 31, so equal
        // items hash alike.
        var result = itemId
        result = 31 * result + snippet.hashCode()
        result = 31 * result + headline.hashCode()
        result = 31 * result + body.hashCode()
        return result
    }

    override fun toString(): String {
        // The full HTML body is included in the text.
        return "CampaignItem(id=$id, snippet=$snippet, headline=$headline, body=$body)"
    }

    /**
     * Naming the companion CREATOR gives the static CREATOR field that Parcelable needs to rebuild
     * items.
     */
    companion object CREATOR : Parcelable.Creator<CampaignItem> {
        override fun createFromParcel(parcel: Parcel): CampaignItem {
            return CampaignItem(parcel)
        }

        override fun newArray(size: Int): Array<CampaignItem?> {
            return arrayOfNulls(size)
        }
    }
}
