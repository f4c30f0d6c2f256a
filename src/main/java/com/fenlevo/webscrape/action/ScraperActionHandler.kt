package com.fenlevo.webscrape.action

import com.fenlevo.webscrape.model.ScraperActionData

/**
 * Receives each scraper action; ScraperController drives the scraper with it and ScraperViewModel
 * publishes results from it.
 */
interface ScraperActionHandler {
    /**
     * A scraper action was returned, determine what to do with it.
     * @return true if result should be consumed/handled
     */
    fun handleAction(actionData: ScraperActionData): Boolean
    fun onError(errorMessage: String)
    fun onReset()
}
