/*
 * Holds the text for an email-connect result screen and can travel between Android components as a
 * Parcelable. fromJson builds it from an API response, joining the "paragraphs" array into one
 * body string. The parcel constructor and writeToParcel must keep the same field order: title,
 * body, buttonText, subtitle.
 */
package com.fenlevo.webview

import android.os.Parcel
import android.os.Parcelable
import app.ui.util.optNonNullString
import app.ui.util.readNonNullString
import org.json.JSONObject

class EmailConnectResult(
        val title: String,
        val body: String,
        val buttonText: String,
        val subtitle: String?) : Parcelable {

    /**
     * Reads the fields in the order writeToParcel writes them; reordering either side would put
     * every value into the wrong field.
     */
    private constructor(parcel: Parcel) : this(
            title = readNonNullString(parcel),
            body = readNonNullString(parcel),
            buttonText = readNonNullString(parcel),
            subtitle = readNonNullString(parcel))

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Write order must mirror the private parcel constructor.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(title)
        dest.writeString(body)
        dest.writeString(buttonText)
        dest.writeString(subtitle)
    }

    /**
     * Object used to parse the JSON API response and generate a model object from it
     */
    companion object CREATOR : Parcelable.Creator<EmailConnectResult> {

        /**
         * Joins entries with a blank line between them but not after the last: ["A","B","C"] gives
         * "A\n\nB\n\nC". A missing or empty array gives "".
         */
        private fun parseParagraphs(obj: JSONObject): String {
            var body = ""
            val paragraphs = obj.optJSONArray("paragraphs")
            if (paragraphs != null && paragraphs.length() > 0) {
                for (i in 0 until paragraphs.length()) {
                    body += paragraphs.optString(i, "")
                    if (i != paragraphs.length() - 1) {
                        body += "\n\n"
                    }
                }
            }
            return body
        }

        /**
         * Unlike the other fields, body does not come from a single key; it is assembled from the
         * paragraphs array.
         */
        fun fromJson(obj: JSONObject): EmailConnectResult {
            val title = optNonNullString(obj, "title")
            val body = parseParagraphs(obj)
            val buttonText = optNonNullString(obj, "button_text")
            val subtitle = optNonNullString(obj, "subtitle")

            return EmailConnectResult(title, body, buttonText, subtitle)
        }

        /**
         * Android calls this through CREATOR to rebuild an instance from a parcel.
         */
        override fun createFromParcel(source: Parcel): EmailConnectResult {
            return EmailConnectResult(source)
        }

        override fun newArray(size: Int): Array<EmailConnectResult?> {
            return arrayOfNulls(size)
        }
    }

}
