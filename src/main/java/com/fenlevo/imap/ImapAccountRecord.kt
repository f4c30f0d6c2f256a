package com.fenlevo.imap

import app.ui.util.optNonNullString
import app.ui.util.parseObject

/**
 * The user's e-mail account as the back-end has it.
 */
class ImapAccountRecord(val id: String, val email: String, val status: ImapAccount.Status) {

    companion object {
        /** Null when the text is not a JSON object. */
        fun fromJson(json: String): ImapAccountRecord? = parseObject(json)?.let {
            ImapAccountRecord(
                it.optNonNullString("id"),
                it.optNonNullString("email"),
                ImapAccount.Status.fromValue(it.optNonNullString("status"))
            )
        }
    }
}
