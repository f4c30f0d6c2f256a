package com.fenlevo.imap

import app.core.res.StringRes
import com.sun.mail.imap.IMAPFolder
import com.sun.mail.imap.IMAPStore
import com.sun.mail.util.MailConnectException
import java.util.Calendar
import java.util.Date
import java.util.Properties
import java.util.TimeZone
import javax.mail.AuthenticationFailedException
import javax.mail.FetchProfile
import javax.mail.Folder
import javax.mail.FolderNotFoundException
import javax.mail.Message
import javax.mail.Session
import javax.mail.UIDFolder

private val SSL_PROPERTY = "mail.imap.ssl.enable" to "true"

internal fun createStore(imapProvider: ImapProvider): IMAPStore {
    val properties = Properties()
    // ssl is only enabled explicitly for Gmail
    if (imapProvider == ImapProvider.GMAIL) properties.setProperty(SSL_PROPERTY.first, SSL_PROPERTY.second)
    return Session.getInstance(properties).getStore("imaps") as IMAPStore
}

internal fun openInbox(store: IMAPStore): IMAPFolder {
    val folder = store.getFolder("INBOX") as IMAPFolder

    folder.ensureFolderOpen()
    return folder
}

internal fun AuthResult.toAnalyticsLoginFailName() = when(this) {
    AuthResult.FAILURE_NETWORK -> "Network"
    AuthResult.FAILURE_INVALID_CREDS -> "Invalid Creds"
    AuthResult.FAILURE_MFA_ENABLED -> "MFA Enabled"
    AuthResult.FAILURE_UNKNOWN -> "Unknown"
    AuthResult.SUCCESS -> "Success"
}

internal fun AuthResult.toConnectFailResult(): ImapConnectResult {
    return when (this) {
        AuthResult.FAILURE_NETWORK -> ImapConnectResult.Error(
            errorMessageResId = StringRes.network_message_webtask_connection_error
        )
        AuthResult.FAILURE_INVALID_CREDS -> ImapConnectResult.NeedsAuthSetting(
            AuthSettingPage.LESS_SECURE_APP_ACCESS
        )

        AuthResult.FAILURE_MFA_ENABLED -> ImapConnectResult.NeedsAuthSetting(
            AuthSettingPage.ENABLE_APP_PASSWORD
        )

        else -> ImapConnectResult.Error(errorMessageResId = StringRes.generic_error_toast)
    }
}

/**
 * True for the javax.mail exception type, or for any exception whose message carries the
 * AUTHENTICATIONFAILED response code.
 */
private val Exception.isAuthenticationFailure: Boolean
    get() {
        val message = this.message ?: ""
        return this is AuthenticationFailedException || message.contains(
            "AUTHENTICATIONFAILED",
            ignoreCase = true
        )
    }

// This shows when authenticating with mfa enabled
private fun String.isAppPasswordRequired(): Boolean =
    this.contains("Application-specific password required", ignoreCase = true)

/**
 * Lets a folder fetch pull envelope, message and UID for a batch together instead of one request
 * per message.
 */
internal fun buildFetchProfile(): FetchProfile = FetchProfile().apply {
    add(FetchProfile.Item.ENVELOPE)
    add(IMAPFolder.FetchProfileItem.MESSAGE)
    add(UIDFolder.FetchProfileItem.UID)
}

internal val AuthResult.isSuccess get() = (this == AuthResult.SUCCESS)

private fun IMAPFolder.ensureFolderOpen() {
    try {
        // Read-only, so scraping does not change message flags such as \Seen.
        this.open(Folder.READ_ONLY)
    } catch (e: FolderNotFoundException) {
        // A missing folder is rethrown as ImapFolderNotFoundException built from the store.
        throw ImapFolderNotFoundException.fromStore(getStore() as IMAPStore)
    }
}

internal fun findFolderByAttribute(store: IMAPStore, attrName: String): IMAPFolder? {
    // "*" lists folders at every level of the hierarchy, not just the top.
    val allFolders = store.defaultFolder.list("*")

    // first folder that carries the given attribute
    for (folder in allFolders) {
        val imapFolder = folder as IMAPFolder
        if (imapFolder.getAttributes().any { attr -> attrName == attr }) return imapFolder
    }
    return null
}

internal fun findAllMailFolder(store: IMAPStore): IMAPFolder {
    // prefer the folder flagged \All, falling back to the inbox
    val allMailFolder = findFolderByAttribute(store, "\\All")

    if (allMailFolder != null) {
        allMailFolder.ensureFolderOpen()
        return allMailFolder
    }

    return openInbox(store)
}

internal fun selectFolder(provider: ImapProvider, store: IMAPStore): IMAPFolder = when (provider) {
    ImapProvider.GMAIL -> findAllMailFolder(store)
    ImapProvider.YAHOO -> openInbox(store)
}

private fun String.isInvalidCredentialsMessage() = this.contains("Invalid credentials", ignoreCase = true)

/**
 * Order matters. Connection failures map to network first, and an empty message maps to unknown.
 * After that the message text overrides the exception type, and "Invalid credentials" wins over
 * the app-password text when both appear.
 */
internal fun toAuthResult(exception: Exception): AuthResult {
    if (exception is MailConnectException) {
        return AuthResult.FAILURE_NETWORK
    }

    val message = exception.message ?: ""
    if (message.isEmpty()) return AuthResult.FAILURE_UNKNOWN

    var authResult = if (exception.isAuthenticationFailure) AuthResult.FAILURE_INVALID_CREDS else AuthResult.FAILURE_UNKNOWN

    // the message may signal invalid creds even without an auth failure
    if (message.isInvalidCredentialsMessage()) authResult = AuthResult.FAILURE_INVALID_CREDS
    else if (message.isAppPasswordRequired()) authResult = AuthResult.FAILURE_MFA_ENABLED
    return authResult
}

internal fun AuthResult.isAuthError(): Boolean {
    return this == AuthResult.FAILURE_INVALID_CREDS || this == AuthResult.FAILURE_MFA_ENABLED
}

internal fun normalizeConnectResult(imapConnectResult: ImapConnectResult): ImapConnectResult {
    return when (imapConnectResult) {
        is ImapConnectResult.Connecting -> ImapConnectResult.Loading
        is ImapConnectResult.Failed -> imapConnectResult
        is ImapConnectResult.Completed -> ImapConnectResult.Dismissed
    }
}

/**
 * Always returns at least one EmailResult. Its date is a point to resume scraping from, or null.
 */
internal fun buildEmailResults(
    banner: String,
    originalMessages: Array<Message>,
    emailPackages: List<List<ReceivedEmail>>,
    keepScraping: Boolean,
    minSentinelCount: Int
): List<EmailResult> {
    return if (emailPackages.isEmpty()) {
        if (originalMessages.isEmpty()) {
            return listOf(
                EmailResult(
                    null,
                    banner,
                    emptyList()
                )
            ) // no result after checked for emails to scrape
        }

        val numUnprocessedEmails = originalMessages.count()
        // With fewer messages than minSentinelCount, the resume point is the newest received date
        // itself.
        val notEnoughUnprocessedEmails = numUnprocessedEmails < minSentinelCount

        if (notEnoughUnprocessedEmails) {
            listOf(
                EmailResult(
                    originalMessages.maxByOrNull { it.receivedDate.time }?.receivedDate,
                    banner,
                    emptyList()
                )
            )
        } else if (!keepScraping) {
            // scraping can resume on the received date, nudged to the start of the next UTC day
            val nextDay: Date? = originalMessages.maxByOrNull { it.receivedDate.time }?.let { message ->
                Calendar.getInstance().apply {
                    // Example: a newest message received at 15:30 UTC gives 00:00 UTC of the
                    // following day. Without the UTC zone, the cut would fall on the device's
                    // local midnight.
                    timeZone = TimeZone.getTimeZone("UTC")
                    time = message.receivedDate
                    add(Calendar.DAY_OF_MONTH, 1)
                    set(Calendar.HOUR_OF_DAY, 0)
                    set(Calendar.MINUTE, 0)
                    set(Calendar.SECOND, 0)
                    set(Calendar.MILLISECOND, 0)
                }.time
            }
            listOf(EmailResult(nextDay, banner, emptyList()))
        } else {
            listOf(
                EmailResult(null, banner, emptyList())
            )
        }
    } else {
        // Every package except the last carries its newest received date. The last carries null
        // while keepScraping is true. With three packages that gives date, date, null, and a
        // single package gives null. When keepScraping is false, every package carries its date.
        emailPackages.mapIndexed { index, package_ ->
            EmailResult(
                if (!keepScraping || emailPackages.size > 1 && index < emailPackages.size - 1) {
                    package_.maxByOrNull { it.receivedDate.time }?.receivedDate
                } else {
                    null
                },
                banner,
                package_
            )
        }
    }
}
