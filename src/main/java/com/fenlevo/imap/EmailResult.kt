package com.fenlevo.imap

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import org.json.JSONArray
import org.json.JSONObject

/**
 * One upload of found e-mails for a banner. date is where the next scrape may start, or null.
 */
class EmailResult(val date: Date?, val banner: String, val emails: List<ReceivedEmail>) {

    /** Keys are the property names; dates are written like last_scraped: yyyy-MM-dd HH:mm:ss, UTC. */
    fun toJson(): String {
        val format = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).apply { timeZone = TimeZone.getTimeZone("UTC") }
        val emailArray = JSONArray()
        for (email in emails) {
            emailArray.put(
                JSONObject()
                    .put("uid", email.uid)
                    .put("rawEmail", email.rawEmail)
                    .put("receivedDate", format.format(email.receivedDate))
            )
        }
        return JSONObject()
            .put("date", date?.let { format.format(it) } ?: JSONObject.NULL)
            .put("banner", banner)
            .put("emails", emailArray)
            .toString()
    }
}
