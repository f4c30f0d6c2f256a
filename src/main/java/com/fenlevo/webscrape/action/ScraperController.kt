/*
 * Drives the scraper: the supplied factory turns each incoming action data into an action that is
 * either dispatched to the scrape manager or stops it. Stopping clears the scraper and notifies
 * the result handler, and both errors and resets stop it. Off a fast connection it counts handled
 * actions and forces a stop once the limit is reached.
 */
package com.fenlevo.webscrape.action

import com.fenlevo.network.NetworkUtil
import com.fenlevo.webscrape.CredentialBase
import com.fenlevo.webscrape.ScrapeResultHandler
import com.fenlevo.webscrape.WebScrapeManager
import com.fenlevo.webscrape.model.ScraperActionData
import com.fenlevo.webscrape.model.ScraperActionRequest

class ScraperController(
    private val serviceWrapper: WebScrapeManager,
    private val credStore: CredentialBase,
    private val actionFactory: (CredentialBase, ScraperActionData) -> ScraperAction?,
    private val networkUtil: NetworkUtil,
    private val resultHandler: ScrapeResultHandler,
    private val stopOnNonWifi: Boolean = true,
    private val nonWifiLimit: Int = 10
) : ScraperActionHandler {
    /**
     * Counts actions handled off a fast connection; nothing shown resets it, so the limit spans
     * the controller's lifetime.
     */
    private var nonWifiCount: Int = 0

    private fun execute(request: ScraperActionRequest) {
        serviceWrapper.dispatchAction(request)
    }

    fun dispatch(request: ScraperActionRequest){
        execute(request)
    }

    private fun stopService() {
        serviceWrapper.clearScraper()
        resultHandler.onStop()
    }

    override fun onReset() {
        stopService()
    }

    override fun onError(errorMessage: String) {
        stopService()
    }

    override fun handleAction(actionData: ScraperActionData): Boolean {
        if (stopOnNonWifi && !networkUtil.isConnectedFast) {
            // With the default limit of 10, calls one to ten raise the count to 10, and the
            // eleventh slow call forces a stop and is reported handled without running.
            if (nonWifiCount >= nonWifiLimit) {
                resultHandler.forceStop(
                    "Non-wifi scraping limit ($nonWifiCount) reached. Stopping scraping service."
                )
                return true
            }
            nonWifiCount++
        }
        val action = actionFactory(credStore, actionData)
        // False is returned only when the factory yields no action, leaving the data unhandled for
        // the caller.
        return action?.let {
            when (it) {
                is ExecuteAction -> {
                    execute(it.data)
                }
                is StopAction -> stopService()
            }
            true
        } ?: false
    }
}
