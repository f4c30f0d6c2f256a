package com.fenlevo.imap

import app.ui.util.optNonNullObject
import app.ui.util.optNonNullString
import app.ui.util.parseObject
import com.fenlevo.webview.EmailConnectResult

/**
 * Back-end answer to authorizing an account: its id (the same "id" as in ImapAccountRecord, which
 * keys the stored credentials) and the result page to show.
 */
class ImapPostAccount(val accountId: String, val message: EmailConnectResult) {

    companion object {
        /** Null when the text is not a JSON object. */
        fun fromJson(json: String): ImapPostAccount? = parseObject(json)?.let {
            ImapPostAccount(it.optNonNullString("id"), EmailConnectResult.fromJson(it.optNonNullObject("message")))
        }
    }
}
