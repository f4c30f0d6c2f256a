package app.core

import app.di.AppComponentHolder

open class SyncTrigger(private val force: Boolean = true) {
    /**
     * Runs the e-commerce account harvest, the mail-account scrape check and location tracking in
     * that order; force is passed unchanged and defaults to true.
     */
    open fun sync() {
        with(AppComponentHolder.component) {
            getWebScraper().fetchAccounts()
            getImapConnector().startScrapeIfNeeded()
            getAnalytics().startLocationTracking(getContext(), force)
        }
    }
}
