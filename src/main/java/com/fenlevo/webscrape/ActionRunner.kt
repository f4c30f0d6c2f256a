/*
 * Runs one scrape action at a time against a WebView and returns page HTML or a polled script
 * result to the ScrapeResultHandler, along with the request's original action data. A LOAD_URL, or
 * a RUN_JS without pollConfig, sets pendingLoad. The next finished page then records currentUrl
 * and pulls the HTML through the HtmlProcess bridge. Every failure goes through reportError, which
 * stops the handler and quits the view.
 */
package com.fenlevo.webscrape

import com.fenlevo.webscrape.model.ScraperActionRequest
import com.fenlevo.webscrape.model.ScraperActionType
import java.util.concurrent.atomic.AtomicBoolean

class ActionRunner(
    private val view: WebViewCallbacks,
    private val resultHandler: ScrapeResultHandler
) {
    interface WebViewCallbacks {
        fun runJs(js: String)
        fun loadUrl(url: String)
        fun runJsWait(jsFirst: String, jsPolling: String, pollIntervalMillis: Int)
        fun quit()
    }

    /**
     * The request now running; results are reported with its originalActionData.
     */
    private var currentAction: ScraperActionRequest? = null
    /**
     * Set only by onPageLoaded, so it stays empty until a requested load has finished; RUN_JS and
     * both result paths reject an empty value.
     */
    private var currentUrl = ""
    /**
     * Set by LOAD_URL and by RUN_JS without polling, tying that action to the next onPageFinished.
     */
    private val pendingLoad = AtomicBoolean(false)

    fun performAction(data: ScraperActionRequest) {
        currentAction = data
        val actionValue = data.actionValue
        when (data.actionType) {
            ScraperActionType.RUN_JS -> {
                // RUN_JS needs a page already loaded here, so a LOAD_URL must have finished first.
                if (actionValue.isEmpty() || currentUrl.isEmpty()) {
                    val msg = "ScraperServiceData RUN_JS error. actionValue: $actionValue." +
                            " url: $currentUrl"
                    reportError(msg, report = true)
                    return
                }
                data.pollConfig.let {
                    if (it == null) {
                        // A plain script reports back only through the next finished page load,
                        // for example after it submits a form. With pollConfig, the result comes
                        // from polling jsToPoll and arrives through postJsResult instead.
                        pendingLoad.set(true)
                        view.runJs(actionValue)
                    } else {
                        view.runJsWait(actionValue, it.jsToPoll, it.pollInterval)
                    }
                }
            }
            ScraperActionType.LOAD_URL -> {
                if (actionValue.isEmpty()) {
                    reportError(
                        "ScraperServiceData LOAD_URL error. actionValue was empty",
                        report = true
                    )
                } else {
                    pendingLoad.set(true)
                    view.loadUrl(actionValue)
                }
            }
            ScraperActionType.STOP -> view.quit()
        }
    }

    fun postJsResult(result: String?) {
        val data = currentAction?.originalActionData
        if (currentUrl.isNotEmpty() && data != null) {
            // Polling gives up with a null result, which is passed on here as an empty string.
            resultHandler.onJsWaitResult(currentUrl, result ?: "", data)
        } else {
            reportError("Error posting js wait result." + describeState(), report = true)
        }
    }

    // Pulls the page HTML only once for each load or script run that requested it
    fun onPageLoaded(url: String) {
        if (pendingLoad.compareAndSet(true, false)) {
            currentUrl = url
            // Wraps the first html element's inner HTML in html tags and hands it to the
            // HtmlProcess bridge, which calls onHtmlReceived.
            val js = "window.HtmlProcess.pullHtmlString(" +
                    "'<html>'+document.getElementsByTagName('html')[0].innerHTML+'</html>');"
            view.runJs(js)
        }
    }

    /**
     * Called from the JavaScript bridge; null or empty HTML counts as an error and ends the
     * scrape.
     */
    fun onHtmlReceived(html: String?) {
        val data = currentAction?.originalActionData
        if (html.isNullOrEmpty() || currentUrl.isEmpty() || data == null) {
            val hasHtml = if (html.isNullOrEmpty()) "false" else "true"
            val msg = "Html parsing error.\nhasHtml: $hasHtml.${describeState()}"
            reportError(msg, report = true)
        } else {
            resultHandler.onJsWaitResult(currentUrl, html, data)
        }
    }

    /**
     * forceStop runs before quit, so the handler gets the reason before the WebView is destroyed
     * and released.
     */
    fun reportError(reason: String, report: Boolean) {
        resultHandler.forceStop(reason, report)
        view.quit()
    }

    /**
     * Console output is logged with state only while the current action is RUN_JS; otherwise it is
     * dropped.
     */
    fun onConsoleMessage(message: String) {
        when (currentAction?.actionType) {
            ScraperActionType.RUN_JS -> {
                WebViewScraper.log("onConsoleMessage().\nMessage: $message.${describeState()}", report = true)
            }
            else -> {
            }
        }
    }

    private fun describeState(): String {
        val data = currentAction?.originalActionData?.describe()
        return "\nLast url: $currentUrl.\nActionData: $data."
    }
}
