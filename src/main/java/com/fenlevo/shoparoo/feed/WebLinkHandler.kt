/*
 * Opens URLs on behalf of a fragment. FragmentWebHookHelper gets the first chance to handle each
 * URL, and any URL it does not handle opens in a full WebViewActivity titled with the
 * connect-program string. The class is also the WebViewCallback given to that helper:
 * external-connect and IMAP-connect results run the refreshHome lambda. The owning fragment must
 * forward activity results through onActivityResult so the helper sees the results of activities
 * it started.
 */
package com.fenlevo.shoparoo.feed

import android.content.Context
import androidx.fragment.app.Fragment
import com.fenlevo.analytics.AnalyticsTracker
import com.fenlevo.webview.FragmentWebHookHelper
import com.fenlevo.webview.IntentDelegate
import com.fenlevo.webview.IntentDelegateHolder
import com.fenlevo.webview.WebViewActivity
import com.fenlevo.webview.WebViewUrlHandler
import fenlevo.shoparoo.R

class WebLinkHandler(private val context: Context, private val fragment: Fragment, analyticsHandler: AnalyticsTracker, private val refreshHome: () -> Unit) : WebViewUrlHandler.WebViewCallback {

    /**
     * This passes this class to the helper as the callback.
     */
    private val webViewHandler = FragmentWebHookHelper(context, fragment, this, analyticsHandler)
    /**
     * Fetched once at construction and returned by the intentDelegate getter on every read.
     */
    private val webViewSettings = IntentDelegateHolder.get()

    override fun showSurveyDetails(surveyId: String) {
        super.showSurveyDetails(surveyId)
    }

    override fun onExtConnectResult() {
        refreshHome()
    }

    override fun onPopToRoot() {
    }

    override fun onImapConnected() {
        refreshHome()
    }

    override val intentDelegate: IntentDelegate
        get() = webViewSettings

    fun openUrl(url: String) {
        // handleUrl returning false means the helper did not take the URL, so the fallback
        // WebViewActivity is started from the fragment.
        if (!webViewHandler.handleUrl(url)) {
            val title: String = context.getString(R.string.home_connect_program_title)
            fragment.startActivity(
                    WebViewActivity.createIntentFull(context, url, title, true, true))
        }
    }


    /**
     * Results of the activities the helper started are passed straight to it.
     */
    fun onActivityResult(requestCode: Int, resultCode: Int) {
        webViewHandler.onActivityResult(requestCode, resultCode)
    }
}
