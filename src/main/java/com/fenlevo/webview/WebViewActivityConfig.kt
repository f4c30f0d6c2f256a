/*
 * Carries a page's url, toolbar title and two behaviour flags into WebViewActivity through an
 * Intent extra. The parcel constructor reads the fields in the same order that writeToParcel
 * writes them: url, title, keepBackHistory, isFullUrl. Both must therefore change together.
 */
package com.fenlevo.webview

import android.os.Parcel
import android.os.Parcelable
import app.ui.util.readBoolean
import app.ui.util.readNonNullString
import app.ui.util.writeBoolean

class WebViewActivityConfig(
        val url: String,
        val title: String,
        val keepBackHistory: Boolean = false,
        val isFullUrl: Boolean = false) : Parcelable {

    constructor(parcel: Parcel) : this(
            url = readNonNullString(parcel),
            title = readNonNullString(parcel),
            keepBackHistory = readBoolean(parcel),
            isFullUrl = readBoolean(parcel))

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(url)
        parcel.writeString(title)
        writeBoolean(parcel, keepBackHistory)
        writeBoolean(parcel, isFullUrl)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<WebViewActivityConfig> {
        /**
         * Android calls this when the activity unpacks the config extra.
         */
        override fun createFromParcel(parcel: Parcel): WebViewActivityConfig {
            return WebViewActivityConfig(parcel)
        }

        override fun newArray(size: Int): Array<WebViewActivityConfig?> {
            return arrayOfNulls(size)
        }
    }

}
