/*
 * Holds one set of mail search rules read from JSON and turns it into a JavaMail SearchTerm.
 * fromJson reads the scrape time, banner key and header list. The constructor parses the time as
 * UTC, and buildSearchTerm combines that time with the headers.
 */
package com.fenlevo.imap

import app.ui.util.optNonNullArray
import app.ui.util.optNonNullObject
import app.ui.util.optNonNullString
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import javax.mail.search.AndTerm
import javax.mail.search.FromStringTerm
import javax.mail.search.OrTerm
import javax.mail.search.ReceivedDateTerm
import javax.mail.search.SearchTerm
import javax.mail.search.SubjectTerm
import org.json.JSONObject

class EmailCriteria(
    lastScrapeDate: String,
    val banner: String,
    private val headers: List<EmailHeader>
) {

    /**
     * Parsed at construction, so a string that does not start with the yyyy-MM-dd HH:mm:ss pattern
     * makes the constructor throw ParseException.
     */
    val lastScrapeDate: Date = startDateFormat.parse(lastScrapeDate)

    /**
     * Matches messages received at or after lastScrapeDate whose subject and sender both match at
     * least one header; with an empty header list the OrTerm matches nothing.
     */
    fun buildSearchTerm(): SearchTerm {
        return AndTerm(
            ReceivedDateTerm(ReceivedDateTerm.GE, lastScrapeDate),
            OrTerm(headers.map { AndTerm(SubjectTerm(it.subject), FromStringTerm(it.fromAddress)) }
                .toTypedArray()
            )
        )
    }

    companion object {

        // SimpleDateFormat is not thread-safe; this instance is shared
        private val startDateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).apply {
            this.timeZone = TimeZone.getTimeZone("UTC")
        }

        fun fromJson(json: JSONObject): EmailCriteria {
            val lastScrapeDate = json.optNonNullString("last_scraped")
            val searchCriteria = json.optNonNullObject("search_criteria")
            val emailBanner = searchCriteria.optNonNullString("banner_key")
            val headers = mutableListOf<EmailHeader>()
            val emailHeaders = searchCriteria.optNonNullArray("emailheaders")
            // Headers keep the array's order.
            for (i in 0 until emailHeaders.length()) {
                val header = emailHeaders.optJSONObject(i)
                val subject = header.optNonNullString("email_subject")
                val emailAddress = header.optNonNullString("email_from_address")
                headers.add(EmailHeader(subject, emailAddress))
            }
            return EmailCriteria(lastScrapeDate, emailBanner, headers)
        }

    }

}
