/*
 * Runs an IMAP account check for one provider and exposes its progress as a single nullable
 * LiveData. startScrape forwards each result of one confirmation attempt and keeps the email and
 * password when the check reports that the less-secure-app setting is needed. pollScrape then
 * re-runs the check after a Handler delay, showing Loading meanwhile. Each ScrapeRunnable's
 * observer either stops on failure, schedules the next attempt, or publishes the normalized final
 * result. Pending retries are dropped when the model is cleared.
 */
package com.fenlevo.imap.ui

import android.os.Handler

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.fenlevo.imap.AuthSettingPage
import com.fenlevo.imap.ImapConnectResult
import com.fenlevo.imap.ImapProvider
import com.fenlevo.imap.ImapScrapeManager
import com.fenlevo.imap.normalizeConnectResult

internal class ImapConnectViewModel(
    private val provider: ImapProvider,
    private val scrapeManager: ImapScrapeManager,
    private val handler: Handler
) : ViewModel() {

    /**
     * Passes the provider, scrape manager and handler into the model; it returns an
     * ImapConnectViewModel whatever class is requested, hence the unchecked cast.
     */
    class ViewModelFactory(
        private val provider: ImapProvider,
        private val scrapeManager: ImapScrapeManager,
        private val handler: Handler
    ) : ViewModelProvider.Factory {

        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            return ImapConnectViewModel(provider, scrapeManager, handler) as T
        }
    }

    private val mutableState = MediatorLiveData<ImapConnectResult?>()
    val state: LiveData<ImapConnectResult?> = mutableState

    /**
     * Set only by startScrape in the less-secure-app case; pollScrape does nothing while it is
     * null.
     */
    private var credentials: Pair<String, String>? = null

    fun clearState() {
        mutableState.value = null
    }

    fun startScrape(email: String, password: String) {
        val scrapeLiveData = scrapeManager.confirmAccountLiveData(provider, email, password)
        // Intermediate results are forwarded as they arrive; the source is detached once a
        // Completed result comes, so later emissions of that LiveData no longer reach state.
        mutableState.addSource(scrapeLiveData) { result ->
            mutableState.value = result

            if (result is ImapConnectResult.Completed) {
                mutableState.removeSource(scrapeLiveData)

                if (result == ImapConnectResult.NeedsAuthSetting(AuthSettingPage.LESS_SECURE_APP_ACCESS)) {
                    credentials = email to password
                }
                if (result is ImapConnectResult.Failed) {
                    scrapeManager.startScrapeIfNeeded()
                }
            }
        }
    }

    fun pollScrape(attempt: Int = 1, maxAttempts: Int = 2) {
        val credentials = credentials ?: return
        if (attempt > maxAttempts) {
            return
        }
        // With the default maxAttempts of 2, the first retry runs 5 s after the call and the
        // second 10 s after the first completes, about 15 s of waiting plus scrape time in all.
        val delay = if (attempt == 1) 5000L else 10000L
        mutableState.value = ImapConnectResult.Loading
        val scrapeQueuer = ScrapeRunnable(credentials, attempt, maxAttempts)
        handler.postDelayed(scrapeQueuer, delay)
    }

    override fun onCleared() {
        super.onCleared()
        // Drops every pending post on this handler so a queued ScrapeRunnable cannot run against a
        // cleared model.
        handler.removeCallbacksAndMessages(null)
    }

    private inner class ScrapeRunnable(
        private val credentials: Pair<String, String>,
        private val attempt: Int,
        private val maxAttempts: Int
    ) : Runnable {
        override fun run() {
            val liveData = scrapeManager.confirmAccountLiveData(provider, credentials.first, credentials.second)
            mutableState.addSource(liveData, ScrapeObserver(liveData))
        }

        private inner class ScrapeObserver(
            private val liveData: LiveData<ImapConnectResult>
        ) : Observer<ImapConnectResult?> {

            override fun onChanged(result: ImapConnectResult?) {
                onScrapeState(result)
            }

            private fun onScrapeState(result: ImapConnectResult?) {
                if (result is ImapConnectResult.Completed) {
                    mutableState.removeSource(liveData)

                    if (result is ImapConnectResult.Failed) {
                        mutableState.value = result
                        scrapeManager.startScrapeIfNeeded()
                    } else {
                        // A completed but not failed result before the last attempt schedules the
                        // next one; only the last attempt's result is published, after
                        // normalizeConnectResult.
                        if (attempt != maxAttempts) {
                            pollScrape(attempt + 1)
                        } else {
                            mutableState.value = normalizeConnectResult(result)
                        }
                    }
                }
            }
        }
    }
}
