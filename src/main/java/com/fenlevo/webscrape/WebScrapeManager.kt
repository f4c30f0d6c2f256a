/*
 * Creates one WebViewScraper on demand and forwards each action to it. All work is posted to the
 * main looper, so WebView creation and every scraper access happen on the main thread.
 */
package com.fenlevo.webscrape

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.fenlevo.webscrape.model.ScraperActionRequest

class WebScrapeManager(
    private val context: Context
) {
    private lateinit var resultHandler: ScrapeResultHandler
    private var scraper: WebViewScraper? = null
    private val mainHandler: Handler = Handler(Looper.getMainLooper())

    /**
     * Must be called before the first dispatchAction, since the lateinit handler is read when the
     * scraper is built.
     */
    fun setResultHandler(resultHandler: ScrapeResultHandler) {
        this.resultHandler = resultHandler
    }

    fun dispatchAction(data: ScraperActionRequest) {
        mainHandler.post {
            if (scraper == null) {
                scraper = WebViewScraper(
                    context = context,
                    resultHandler = resultHandler,
                    looperHandler = mainHandler,
                    releaseCallback = { clearScraper() }
                )
            }
            scraper?.onNextAction(data)
        }
    }

    /**
     * Reached through the scraper's releaseCallback after quit; the next dispatch then builds a
     * fresh WebView.
     */
    fun clearScraper() {
        mainHandler.post {
            scraper = null
        }
    }

}
