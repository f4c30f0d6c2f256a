/*
 * Maps each settings page and IMAP provider to what a web view needs: an optional pair of page
 * addresses, an optional script that reports a toggle's state, and a settings URL path. Each
 * method switches on provider, then on page, as exhaustive when expressions.
 */
package com.fenlevo.imap

enum class AuthSettingPage {
    LESS_SECURE_APP_ACCESS,
    ENABLE_APP_PASSWORD;

    /**
     * For Gmail the second address ends in the same path that getUrlPathForSettings returns; Yahoo
     * has no pair.
     */
    fun getLoginRedirectPair(provider: ImapProvider): Pair<String, String>? {
        return when (provider) {
            ImapProvider.GMAIL -> when(this) {
                LESS_SECURE_APP_ACCESS -> Pair("https://myaccount.google.com/", "https://myaccount.google.com/lesssecureapps")
                ENABLE_APP_PASSWORD -> Pair("https://myaccount.google.com/", "https://myaccount.google.com/apppasswords")
            }
            ImapProvider.YAHOO -> null
        }
    }

    /**
     * The script's result strings match the JsCheckResult names; a null return means there is
     * nothing to poll for that page.
     */
    fun getPollingJs(provider: ImapProvider): String? {
        return when(provider) {
            ImapProvider.GMAIL -> when (this) {
                LESS_SECURE_APP_ACCESS -> {
                    // evaluates to ERROR when the toggle is missing, else CHECKED or UNCHECKED
                    "if (document.querySelector('[aria-checked]') == null) {\"ERROR\"} else if (document.querySelector('[aria-checked=\"true\"]') != null) {\"CHECKED\"} else {\"UNCHECKED\"}"
                }
                ENABLE_APP_PASSWORD -> null
            }
            ImapProvider.YAHOO -> when (this) {
                // Yahoo counts a switch input whose value equals 0 as CHECKED.
                LESS_SECURE_APP_ACCESS -> {
                    // evaluates to ERROR when the toggle is missing, else CHECKED or UNCHECKED
                    "if (document.querySelector('input[name=\"switch\"]') == null) {\"ERROR\"} else if (document.querySelector('input[name=\"switch\"]').value == 0) {\"CHECKED\"} else {\"UNCHECKED\"}"
                }
                ENABLE_APP_PASSWORD -> null
            }
        }
    }


    fun getUrlPathForSettings(provider: ImapProvider): String {
        return when (provider) {
            ImapProvider.GMAIL -> when (this) {
                LESS_SECURE_APP_ACCESS -> "lesssecureapps"
                ENABLE_APP_PASSWORD -> "apppasswords"
            }
            // Yahoo uses one path for both pages.
            ImapProvider.YAHOO -> "account/security"
        }
    }
}
