package com.fenlevo.imap

import com.fenlevo.storage.ExperimentManager
import com.fenlevo.storage.KeyValueStore
import java.util.concurrent.TimeUnit

class ImapSchedule internal constructor(
    private val store: KeyValueStore,
    private val experimentManager: ExperimentManager
) {
    private fun setLastFullScrapeTime(timeMillis: Long) {
        store.putLong(LAST_FULL_SCRAPE_KEY, timeMillis)
    }

    private fun getLastFullScrapeTime(): Long {
        return store.getLong(LAST_FULL_SCRAPE_KEY)
    }

    fun recordFullScrape() {
        val now = System.currentTimeMillis()
        setLastFullScrapeTime(now)
    }

    fun isFullScrapeDue() : Boolean {
        // With the experiment off, a scrape is never due, whatever the last scrape time.
        if (!experimentManager.isExperimentEnabled("ImapClientScrape")) return false

        // A stored time later than now (the clock moved back) gives a negative delta. That counts
        // as due, so scraping is not blocked until the clock catches up.
        val delta = System.currentTimeMillis() - getLastFullScrapeTime()
        return delta > SCRAPE_INTERVAL_MS || delta < 0
    }

    companion object {
        private val SCRAPE_INTERVAL_MS = TimeUnit.HOURS.toMillis(8)
        private const val LAST_FULL_SCRAPE_KEY = "gmail_connect_last_full_scrape_dt"
    }
}
