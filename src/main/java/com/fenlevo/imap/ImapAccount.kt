/*
 * Declares a sealed account type keyed by storeKey, with its authorization status values.
 */
package com.fenlevo.imap

sealed class ImapAccount(val storeKey: String) {

    companion object;

    enum class Status {
        NONE,
        IMAP_AUTHORIZED,
        IMAP_REVOKED;

        companion object {
            /**
             * Compares the upper-cased input with each name, so imap_revoked gives IMAP_REVOKED;
             * unknown text gives NONE.
             */
            fun fromValue(value: String): Status {
                return values().lastOrNull {
                    it.name == value.uppercase()
                } ?: NONE
            }
        }
    }

}
