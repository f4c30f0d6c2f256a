/*
 * Hosts a headless WebView that carries out ActionRunner's callbacks: loading URLs, evaluating
 * scripts and polling a script until it yields a usable value. Page-finished events and console
 * messages flow from the WebView clients into ActionRunner. Page HTML returns through the
 * JsHtmlBridge registered as HtmlProcess. Polls are posted on looperHandler one second apart.
 */
package com.fenlevo.webscrape

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.os.Handler
import android.webkit.ConsoleMessage
import android.webkit.CookieManager
import android.webkit.JavascriptInterface
import android.webkit.JsPromptResult
import android.webkit.JsResult
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import app.core.Logger
import app.core.util.VersionUtils
import com.fenlevo.webscrape.model.ScraperActionRequest

class WebViewScraper(
    context: Context,
    resultHandler: ScrapeResultHandler,
    private val looperHandler: Handler,
    private val releaseCallback: () -> Unit
) : ActionRunner.WebViewCallbacks {

    private val actionRunner: ActionRunner = ActionRunner(this, resultHandler)
    /**
     * Holds only the most recently scheduled poll, so quit can remove it from looperHandler.
     */
    private var pendingPoll: Runnable? = null
    private val webViewClient = object : WebViewClient() {
        override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
            log("onPageStarted(). Url: $url")
        }

        override fun onPageFinished(view: WebView, url: String) {
            log("onPageFinished(). Url: $url")
            actionRunner.onPageLoaded(url)
        }

        override fun onReceivedError(
            view: WebView,
            errorCode: Int,
            description: String,
            failingUrl: String
        ) {
            val msg = "onReceivedError(). Error Code: $errorCode. Description: $description." +
                    " Failing url: '$failingUrl'"
            log(msg, report = true)
            // Any load error ends the whole scrape; details were just reported by log, so
            // reportError passes report = false.
            actionRunner.reportError("WebView.onReceivedError()", report = false)
        }
    }

    private val chromeClient = object : WebChromeClient() {
        override fun onConsoleMessage(cm: ConsoleMessage?): Boolean {
            actionRunner.onConsoleMessage(cm?.message() ?: "null")
            return super.onConsoleMessage(cm)
        }

        // Alerts, confirms and prompts are all logged and cancelled at once, so a page waiting on
        // a dialog does not stall the headless view.
        override fun onJsAlert(
            view: WebView,
            url: String,
            message: String,
            result: JsResult
        ): Boolean {
            logJsDialog(url, message)
            result.cancel()
            return true
        }

        override fun onJsConfirm(
            view: WebView,
            url: String,
            message: String,
            result: JsResult
        ): Boolean {
            logJsDialog(url, message)
            result.cancel()
            return true
        }

        override fun onJsPrompt(
            view: WebView,
            url: String,
            message: String,
            defaultValue: String,
            result: JsPromptResult
        ): Boolean {
            logJsDialog(url, message)
            result.cancel()
            return true
        }

        private fun logJsDialog(url: String, message: String) {
            log("onJsDialog(). Url: $url. Message: $message", report = true)
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    private val webView = WebView(context).apply {
        settings.run {
            javaScriptEnabled = true
            domStorageEnabled = true
            saveFormData = false
            javaScriptCanOpenWindowsAutomatically = false
            setSupportMultipleWindows(false)
            setSupportZoom(false)
            loadsImagesAutomatically = false
            displayZoomControls = false
            // Mixed-content mode and third-party cookie control exist only from API 21, hence the
            // version check.
            if (VersionUtils.isLollipopOrAbove()) {
                mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
                CookieManager.getInstance().setAcceptThirdPartyCookies(this@apply, true)
            }
        }
        // The name must match the window.HtmlProcess.pullHtmlString call that
        // ActionRunner.onPageLoaded injects.
        addJavascriptInterface(
            JsHtmlBridge(),
            "HtmlProcess"
        )
        webViewClient = this@WebViewScraper.webViewClient
        webChromeClient = chromeClient
    }

    init {
        log("init()")
    }

    fun onNextAction(data: ScraperActionRequest) {
        log("onNextAction()")
        actionRunner.performAction(data)
    }

    /**
     * The pending poll is cancelled first so no poll runs on a destroyed WebView. releaseCallback
     * runs last, so the manager drops this instance only after teardown.
     */
    override fun quit() {
        log("quit()")
        pendingPoll?.let { looperHandler.removeCallbacks(it) }
        pendingPoll = null
        webView.stopLoading()
        webView.destroy()
        releaseCallback()
    }

    override fun runJs(js: String) {
        log("runJs(): $js")
        // No result callback is given, so any return value is ignored; results come back only
        // through the bridge or polling.
        webView.evaluateJavascript("javascript:$js", null)
    }

    override fun loadUrl(url: String) {
        log("loadUrl(): $url")
        webView.loadUrl(url)
    }

    override fun runJsWait(
        jsFirst: String,
        jsPolling: String,
        pollIntervalMillis: Int
    ) {
        log("runJsWait(). Running js $jsFirst")
        webView.evaluateJavascript("javascript:$jsFirst", null)
        // Polling starts POLL_DELAY_MILLIS later, and the value passed as pollIntervalMillis
        // becomes scheduleJsPoll's retryCount.
        scheduleJsPoll(jsPolling, pollIntervalMillis, POLL_DELAY_MILLIS)
    }

    /**
     * retryCount is the number of polls still allowed. With 3, up to three polls run, each one
     * second after the previous result. If all three give unusable values, the count reaches 0 and
     * postJsResult(null) is called.
     */
    private fun scheduleJsPoll(
        js: String,
        retryCount: Int,
        delayMillis: Long = POLL_DELAY_MILLIS
    ) {
        if (retryCount > 0) {
            val poll = PollingRunnable(js, retryCount)
            pendingPoll = poll
            looperHandler.postDelayed(
                poll,
                delayMillis
            )
        } else {
            actionRunner.postJsResult(null)
        }
    }

    // Empty results and the quoted "null" literal mean the poll has no answer yet
    private fun isUsableResult(result: String?): Boolean {
        return !result.isNullOrEmpty() && result != "\"null\""
    }

    private inner class PollingRunnable(
        private val js: String,
        private val count: Int
    ) : Runnable {
        override fun run() {
            log("Running polling js: $js")
            // The ValueCallback receives the script's result as JSON text on the main thread.
            webView.evaluateJavascript("javascript:$js", PollingCallback())
        }

        inner class PollingCallback : ValueCallback<String> {
            override fun onReceiveValue(result: String?) {
                log("Polling js result: $result")
                if (isUsableResult(result)) {
                    actionRunner.postJsResult(result)
                } else {
                    scheduleJsPoll(js, count - 1)
                }
            }
        }
    }

    /**
     * Bridge methods are invoked on a WebView background thread, not on the main looper.
     */
    inner class JsHtmlBridge {
        @JavascriptInterface
        fun pullHtmlString(fullHtml: String) {
            log("pullHtmlString()")
            actionRunner.onHtmlReceived(fullHtml)
        }
    }

    companion object {
        /**
         * With report set, the message is logged and also passed to Logger.logHandled inside a
         * ScrapeException; otherwise it is only debug-logged.
         */
        fun log(message: String, report: Boolean = false) {
            if (report) {
                Logger.logMessage("WebViewScrapeService", message)
                Logger.logHandled(ScrapeException("Scrape WebView $message"))
            } else {
                Logger.logDebug("WebViewScrapeService", message)
            }
        }

        /**
         * Gap between polls, and before the first poll after runJsWait.
         */
        private const val POLL_DELAY_MILLIS = 1000L
    }
}
