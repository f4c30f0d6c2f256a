/*
 * Builds a MessagingException whose message names the store's folders.
 */
package com.fenlevo.imap

import com.sun.mail.imap.IMAPStore
import javax.mail.MessagingException

class ImapFolderNotFoundException(msg: String) : MessagingException(msg) {

    companion object {

        /**
         * Listing with * may itself throw MessagingException, which is passed on and no exception
         * is built.
         */
        @Throws(MessagingException::class)
        fun fromStore(store: IMAPStore): ImapFolderNotFoundException {
            return ImapFolderNotFoundException(
                "The following folders were available: ${
                    store.defaultFolder.list("*").joinToString(",")
                }"
            )
        }

    }
}
