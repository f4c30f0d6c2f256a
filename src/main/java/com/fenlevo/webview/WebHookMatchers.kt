package com.fenlevo.webview

import android.content.Context
import app.core.util.appName
import okhttp3.HttpUrl

/**
 * Names are matched as substrings in this order, so a name contained in another must come after
 * it.
 */
private val HOOK_NAMES: List<String> = listOf(
    "camera",
    "extconnect/amazon",
    "extconnect/kroger",
    "imap/gmail",
    "imap/yahoo",
    "invite",
    "referral",
    "poptoroot",
    "surveydetails")
private val QUERY_PARAM_KEYS: Map<String, String> = mapOf(
    "surveydetails" to "survey_id",
    "imap/gmail" to "email",
    "imap/yahoo" to "email")

/**
 * Creates [HookMatcher] with the default WebView hooks for the application.
 */
fun createDefault(context: Context) = create(context, HOOK_NAMES, QUERY_PARAM_KEYS)

fun create(context: Context,
           hookNames: List<String>,
           hookInputParamKeys: Map<String, String>?): HookMatcher {
    // The scheme is the app name with spaces removed and lowercased, so "My App" becomes "myapp".
    val appName = context.appName.replace(" ", "").toLowerCase()
    return HookMatcher(appName, hookNames, hookInputParamKeys)
}

/**
 * Return true if the given [url] is choose email provider url, false otherwise.
 */
fun isEmailConnectUrl(url: String): Boolean {
    // Segments are joined without separators, so "email/connectselect" also matches. A non-HTTP or
    // unparsable URL gives false.
    return HttpUrl.parse(url)?.pathSegments().orEmpty().joinToString("")
        .contains("emailconnectselect")
}
