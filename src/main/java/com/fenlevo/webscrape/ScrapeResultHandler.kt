/*
 * Receives scrape results keyed by page URL, plus normal and forced stop requests.
 */
package com.fenlevo.webscrape

import com.fenlevo.webscrape.model.ScraperActionData

interface ScrapeResultHandler {
    fun onJsWaitResult(url: String, result: String, data: ScraperActionData)
    fun onStop()
    fun forceStop(reason: String, report: Boolean = false)
}
