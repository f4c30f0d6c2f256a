/*
 * Drives the WebView on an IMAP provider's settings page and observes the hosting fragment's
 * lifecycle. Each finished page load hides the progress bar, tries to start polling and may update
 * the activity title. URL loads are checked once for a login URL that is swapped for another
 * address. Polling runs the provider's script only while the URL contains the settings path and
 * the fragment is resumed. Each result is parsed and reported through jsCallback only when it
 * changes. The pollingScheduled flag keeps at most one polling chain alive, and ON_RESUME restarts
 * a chain that stopped.
 */
package com.fenlevo.imap.ui

import android.view.View
import android.webkit.ValueCallback
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import app.core.Logger
import app.core.res.StringRes
import app.ui.util.gone
import com.fenlevo.imap.AuthSettingPage
import com.fenlevo.imap.ImapProvider
import com.fenlevo.imap.JsCheckResult

/**
 * The init block registers this client on the fragment's lifecycle, so ON_RESUME reaches
 * startPollingIfPossible.
 */
internal class ImapSettingsWebClient(
    private val webView: WebView,
    private val fragment: Fragment,
    private val progressBar: View,
    private val jsCallback: (JsCheckResult) -> Unit,
    imapProvider: ImapProvider,
    authSettingPage: AuthSettingPage
) : WebViewClient(), LifecycleObserver {
    private var progressShown = false
    private var redirectHandled = false
    private var titleUpdated = false
    private var pollingScheduled = false
    /**
     * Holds the last parsed result: UNCHECKED selects the short first delay, and comparing against
     * it suppresses repeated callbacks.
     */
    private var jsCheckResult: JsCheckResult = JsCheckResult.UNCHECKED
    /**
     * Nullable: first is a substring matched against loading URLs and second is the URL loaded
     * instead; null disables the redirect.
     */
    private val loginRedirectPair = authSettingPage.getLoginRedirectPair(imapProvider)
    private val settingsPath = authSettingPage.getUrlPathForSettings(imapProvider)
    /**
     * A null script disables polling entirely, because schedulePolling then only clears the flag.
     */
    private val pollingJs = authSettingPage.getPollingJs(imapProvider)

    init {
        fragment.lifecycle.addObserver(this)
    }

    override fun onPageFinished(view: WebView, url: String) {
        super.onPageFinished(view, url)
        showProgressDelayed()
        startPollingIfPossible()
        updateTitleForUrl(url)
    }

    /**
     * Returning true cancels the WebView's own load of url, because tryLoginRedirect has already
     * started loading the replacement.
     */
    override fun shouldOverrideUrlLoading(view: WebView, url: String) = tryLoginRedirect(view, url) || super.shouldOverrideUrlLoading(view, url)

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun startPollingIfPossible() {
        // Page loads and resumes both land here, so this flag prevents a second concurrent polling
        // chain.
        if (!pollingScheduled) {
            schedulePolling()
        }
    }

    // Runs the polling script while the settings page is shown and the fragment is resumed;
    // the first check comes sooner, later ones every 3 seconds
    private fun schedulePolling() {
        val js = pollingJs
        if (js != null &&
            webView
                .url!!
                .contains(settingsPath) &&
            fragment.lifecycle.currentState == Lifecycle.State.RESUMED
        ) {
            // Set before posting, so calls arriving during the delay do not start another chain.
            pollingScheduled = true
            webView.postDelayed({
                                    // Rechecked when the delay ends because the page or lifecycle
                                    // may have changed. On failure the flag clears, so the next
                                    // resume or page finish starts again.
                                    if (webView.url!!.contains(settingsPath) && fragment.lifecycle.currentState == Lifecycle.State.RESUMED) {
                                        // The result arrives asynchronously, so the URL and
                                        // lifecycle are checked a third time before using it.
                                        webView.evaluateJavascript(js, ValueCallback<String> { r ->
                                            if (webView.url!!.contains(settingsPath) && fragment.lifecycle.currentState == Lifecycle.State.RESUMED) {
                                                Logger.logDebug(
                                                    ImapSettingsWebClient::class.java.simpleName,
                                                    "Polling result for switch in path \"$settingsPath\": $r"
                                                )
                                                val t = JsCheckResult.parse(r)
                                                // Example: UNCHECKED, then "on" reports once; later
                                                // "on" results report nothing until the value
                                                // differs.
                                                if (jsCheckResult != t) {
                                                    jsCheckResult = t
                                                    jsCallback(jsCheckResult)
                                                }
                                                // Re-schedules itself: if parse keeps returning
                                                // UNCHECKED the next run waits 800 ms, otherwise
                                                // 3000 ms.
                                                schedulePolling()
                                            } else {
                                                pollingScheduled = false
                                            }
                                        })
                                    } else {
                                        pollingScheduled = false
                                    }
                                },
                                   if (jsCheckResult == JsCheckResult.UNCHECKED) 800L else 3000L)
        } else {
            pollingScheduled = false
        }
    }

    fun tryLoginRedirect(view: WebView, url: String): Boolean {
        val pair = loginRedirectPair
        return when {
            // redirectHandled limits the redirect to once per client; later matching URLs load
            // normally.
            pair != null && !redirectHandled && url.contains(pair.first) -> {
                redirectHandled = true
                view.loadUrl(pair.second)
                true
            }
            else -> false
        }
    }

    fun showProgressDelayed() {
        if (!progressShown) {
            // progressShown becomes true only when the hide runs, so loads finishing within those
            // 500 ms each post another hide.
            progressBar.postDelayed({
                                        progressBar.gone()
                                        progressShown = true
                                    },
                                    500L)
        }
    }

    fun updateTitleForUrl(url: String) {
        // When the host activity is null because the fragment is detached, the title change is
        // skipped.
        if (!titleUpdated && url.contains(settingsPath)) {
            fragment.activity?.title = fragment.getString(StringRes.imap_title_update_settings)
        }
    }
}
