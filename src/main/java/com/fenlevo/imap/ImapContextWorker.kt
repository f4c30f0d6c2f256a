package com.fenlevo.imap

import android.annotation.SuppressLint
import android.content.Context

/**
 * Keeps the password and provider of a connected account on the device, keyed by account id and
 * e-mail. commit() is used so each write is done when the method returns.
 */
@SuppressLint("ApplySharedPref")
class ImapContextWorker(private val context: Context) {

    private val prefs get() = context.getSharedPreferences("imap_details", Context.MODE_PRIVATE)

    private fun key(accountId: String, email: String) = "$accountId:$email"

    fun storeCredentials(accountId: String, provider: ImapProvider, email: String, password: String) {
        prefs.edit()
            .putString(key(accountId, email) + ":pass", password)
            .putString(key(accountId, email) + ":provider", provider.name)
            .commit()
    }

    fun removeCredentials(accountId: String, email: String) {
        prefs.edit()
            .remove(key(accountId, email) + ":pass")
            .remove(key(accountId, email) + ":provider")
            .commit()
    }

    fun getCredentials(accountId: String, email: String): String? =
        prefs.getString(key(accountId, email) + ":pass", null)

    fun getProvider(accountId: String, email: String): ImapProvider =
        ImapProvider.valueOf(prefs.getString(key(accountId, email) + ":provider", null) ?: ImapProvider.GMAIL.name)
}
