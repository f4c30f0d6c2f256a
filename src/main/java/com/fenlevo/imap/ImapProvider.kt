/*
 * Describes each supported IMAP provider: its server, identifiers and sign-in page, plus the
 * analytics event names for its login and settings screens. System properties can override the
 * server host and port. Each event name is chosen by provider and, for settings events, also by
 * page.
 */
package com.fenlevo.imap

import com.fenlevo.analytics.AnalyticsTracker

enum class ImapProvider(
    private val defaultHost: String,
    val providerId: String,
    val settingsSignInPage: String,
) {
    GMAIL("imap.gmail.com", "gmail", "https://accounts.google.com/"),
    YAHOO("imap.mail.yahoo.com", "yahoo", "https://login.yahoo.com/account/security");

    /** The system properties app.imap.host and app.imap.port override the server, e.g. for a local test server. */
    val host: String get() = System.getProperty("app.imap.host") ?: defaultHost
    /**
     * Read on each access, so a property set later takes effect; 993 is the standard IMAP-over-TLS
     * port.
     */
    val port: Int get() = Integer.getInteger("app.imap.port", 993)

    /**
     * Sends the provider's failure event, with the result's analytics name as its Reason
     * attribute.
     */
    fun tagLoginFailEvent(analyticsHandler: AnalyticsTracker, authResult: AuthResult) {
        val eventName = when(this) {
            GMAIL -> "ImapGmail.Login.FAIL"
            YAHOO -> "ImapYahoo.Login.FAIL"
        }
        analyticsHandler.trackEventWithAttribute(eventName, "Reason", authResult.toAnalyticsLoginFailName())
    }

    /**
     * Visit and success names follow the same Imap<Provider>.Login.<STEP> form as the failure
     * event.
     */
    fun toLoginVisitEvent(): String {
        return when(this) {
            GMAIL -> "ImapGmail.Login.VISITED"
            YAHOO -> "ImapYahoo.Login.VISITED"
        }
    }

    fun toLoginSuccessEvent(): String {
        return when(this) {
            GMAIL -> "ImapGmail.Login.SUCCESS"
            YAHOO -> "ImapYahoo.Login.SUCCESS"
        }
    }

    /**
     * Yahoo reports LessSecure events for both pages, here and in the two methods below.
     */
    fun toSettingsVisitEvent(settingsPage: AuthSettingPage): String {
        return when (this) {
            GMAIL -> when (settingsPage) {
                AuthSettingPage.LESS_SECURE_APP_ACCESS -> "ImapGmail.LessSecure.VISITED"
                AuthSettingPage.ENABLE_APP_PASSWORD -> "ImapGmail.AppPassword.VISITED"
            }
            YAHOO -> "ImapYahoo.LessSecure.VISITED"
        }
    }

    fun toDoneClickedEvent(settingsPage: AuthSettingPage): String {
        return when(this) {
            GMAIL -> when (settingsPage) {
                AuthSettingPage.LESS_SECURE_APP_ACCESS -> "ImapGmail.LessSecure.DONE"
                AuthSettingPage.ENABLE_APP_PASSWORD -> "ImapGmail.AppPassword.DONE"
            }
            YAHOO -> "ImapYahoo.LessSecure.DONE"
        }
    }

    fun toActionNeededScrolledEvent(settingsPage: AuthSettingPage): String {
        return when(this) {
            GMAIL -> when (settingsPage) {
                AuthSettingPage.LESS_SECURE_APP_ACCESS -> "ImapGmail.LessSecure.SCROLLED"
                AuthSettingPage.ENABLE_APP_PASSWORD -> "ImapGmail.AppPassword.SCROLLED"
            }
            YAHOO -> "ImapYahoo.LessSecure.SCROLLED"
        }
    }

}
