package app.core

import app.di.AppComponentHolder

open class SyncTrigger(private val force: Boolean = true) {
    /**
     * Runs logout, account fetch and location tracking in that order; force is passed unchanged
     * and defaults to true.
     */
    open fun sync() {
        with(AppComponentHolder.component) {
            webScraper.logout()
            imapConnector.fetchAccount()
            analytics.startLocationTracking(context, force)
        }
    }
}
