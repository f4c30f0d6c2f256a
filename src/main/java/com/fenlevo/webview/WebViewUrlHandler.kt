/*
 * Routes URLs from a web view to native screens: handleUrl returns true when it has taken over a
 * URL and false when the web view should load it. An email-connect intent from the callback's
 * delegate is tried first, and only then does the hook matcher pick a screen by hook name. Screens
 * started for a result report back through onActivityResult, which uses REQUEST_EXTERNAL or
 * REQUEST_IMAP to decide which callback method to call.
 */
package com.fenlevo.webview

import android.app.Activity
import android.content.Context
import android.content.Intent
import app.core.Logger
import com.fenlevo.analytics.AnalyticsTracker
import com.fenlevo.imap.ImapProvider

open class WebViewUrlHandler(
    private val context: Context,
    private val startActivity: (Intent) -> Unit,
    private val startActivityForResult: (Intent?, Int) -> Unit,
    private val callback: WebViewCallback,
    private val analyticsHandler: AnalyticsTracker,
    private val webHookHelper: HookMatcher = createDefault(context)
) {

    fun handleUrl(url: String): Boolean {
        // The event is tracked whether or not the delegate below takes the URL.
        if (isEmailConnectUrl(url)) {
            analyticsHandler.trackEvent("EmailConnect.Select.VISITED")
        }
        // The delegate comes before hook matching: any non-null intent is started and the URL
        // counts as handled, so hooks are never checked for it.
        callback.intentDelegate.createEmailConnectIntent(context, url)?.let {
            startActivity(it)
            return true
        }
        val result = webHookHelper.match(url)
        // Any match returns true below, even a hook name not listed in the when, which starts
        // nothing.
        if (result != null) {
            when (result.hookName) {
                "camera" -> startActivity(
                    callback.intentDelegate.createCameraIntent(context)
                )
                "imap/gmail" -> startActivityForResult(
                    callback.intentDelegate.createImapIntent(
                        context,
                        ImapProvider.GMAIL, result.param
                    ),
                    REQUEST_IMAP
                )
                "imap/yahoo" -> startActivityForResult(
                    callback.intentDelegate.createImapIntent(
                        context,
                        ImapProvider.YAHOO, result.param
                    ),
                    REQUEST_IMAP
                )
                "extconnect/kroger" -> startActivityForResult(
                    callback.intentDelegate.createKrogerIntent(context, result.url),
                    REQUEST_EXTERNAL
                )
                "extconnect/amazon" -> startActivityForResult(
                    callback.intentDelegate.createAmazonIntent(context, result.url),
                    REQUEST_EXTERNAL
                )
                "invite" -> startActivity(
                    callback.intentDelegate.createInviteIntent(context)
                )
                "referral" -> startActivity(
                    callback.intentDelegate.createInviteIntent(context)
                )
                "surveydetails" -> {
                    // With no param the survey hook starts nothing but still counts as handled.
                    result.param?.let {
                        callback.showSurveyDetails(it)
                    }
                }
                "poptoroot" -> {
                    callback.onPopToRoot()
                }
            }
            Logger.logInfo(TAG, String.format("onHandleWebHook. Url: %s", url))
            return true
        }
        return false
    }

    fun onActivityResult(requestCode: Int, resultCode: Int) {
        // External connects report back whatever the result code, but IMAP reports only on
        // RESULT_OK, so a cancelled IMAP screen calls nothing.
        if (requestCode == REQUEST_EXTERNAL) {
            callback.onExtConnectResult()
        } else if (requestCode == REQUEST_IMAP) {
            if (resultCode == Activity.RESULT_OK) {
                callback.onImapConnected()
            }
        }
    }

    companion object {
        private const val TAG = "IscWebView"
        /**
         * The two codes must stay distinct for onActivityResult to tell the flows apart.
         */
        const val REQUEST_EXTERNAL = 5001
        const val REQUEST_IMAP = 5002
    }

    interface WebViewCallback {
        val intentDelegate: IntentDelegate

        fun onPopToRoot()
        fun onImapConnected()
        fun showSurveyDetails(param: String) {}
        fun onExtConnectResult() {}
    }
}
