/*
 * Parses a JSON array string into EmailCriteria, one per element in order; when parseArray yields
 * null, the list is empty.
 */
package com.fenlevo.imap

import app.ui.util.parseArray
import app.ui.util.toList
import org.json.JSONArray

class EmailCriteriaList(val emailCriteria: List<EmailCriteria>) {

    companion object {

        fun parse(json: String): EmailCriteriaList {
            val jsonArray = parseArray(json)
            return EmailCriteriaList(
                (jsonArray ?: JSONArray()).toList(EmailCriteria.Companion::fromJson)
            )
        }

    }

}
