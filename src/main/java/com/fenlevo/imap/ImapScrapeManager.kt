package com.fenlevo.imap

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.core.Logger
import app.account.ImapClient as ImapScrapeApi
import app.account.Result
import com.fenlevo.analytics.AnalyticsTracker
import com.fenlevo.network.NetworkUtil
import java.util.concurrent.atomic.AtomicBoolean

class ImapScrapeManager internal constructor(
    private val networkUtil: NetworkUtil,
    private val imapClient: ImapClient,
    private val imapScrapeApi: ImapScrapeApi,
    private val imapCredStore: ImapContextWorker,
    private val imapSchedule: ImapSchedule,
    private val executor: ImapResultSorter,
    private val analyticsHandler: AnalyticsTracker
) {

    /**
     * Guards against overlapping scrapes. It is set by compareAndSet in startScrapeIfNeeded and
     * cleared only after scrapeNextAccount returns on the executor.
     */
    private val isScraping = AtomicBoolean(false)

    /**
     * Starts the gmail scraper if the scrape is due and network is connected
     *
     * @return True if scraper was started
     */
    fun startScrapeIfNeeded(): Boolean {
        // if already scraping, no need to start one
        if (networkUtil.isNetworkConnected && imapSchedule.isFullScrapeDue() && isScraping.compareAndSet(
                false, true
            )
        ) {
            executor.execute {
                scrapeNextAccount()
                isScraping.set(false)
            }
            // True means a scrape was queued, not that one ran. scrapeNextAccount can still return
            // early without scraping.
            return true
        }

        return false
    }

    /**
     * Entry point for auth via ui
     */
    fun confirmAccountLiveData(
        provider: ImapProvider,
        email: String,
        password: String
    ): LiveData<ImapConnectResult> = MutableLiveData<ImapConnectResult>().also { liveData ->
        liveData.value = ImapConnectResult.Idle
        // Authentication and the server calls run off the caller's thread. Observers see Idle
        // first, then the result posted from the executor.
        executor.execute {
            val result = confirmAndStore(provider, email, password)
            liveData.postValue(result)
        }
    }

    private fun confirmAndStore(
        provider: ImapProvider,
        email: String,
        password: String
    ): ImapConnectResult {
        Logger.logDebug(TAG, "Confirming credentials")
        val result = imapClient.authenticate(provider, email, password)
        Logger.logDebug(TAG, "Result: $result")
        return if (result.isSuccess) {
            analyticsHandler.trackEvent(provider.toLoginSuccessEvent())

            val authResult = imapScrapeApi.authorizeAccount(email)

            if (authResult is Result.Success) {
                Logger.logDebug(TAG, "Account created, saving details")
                // save only after confirmed auth with scrape server
                imapCredStore.storeCredentials(authResult.value.accountId, provider, email, password)

                return ImapConnectResult.Failed(authResult.value.message)
            } else {
                val errorResult = authResult as Result.Error
                ImapConnectResult.Error(errorMessage = errorResult.errorMes)
            }
        } else {
            provider.tagLoginFailEvent(analyticsHandler, result)
            result.toConnectFailResult()
        }
    }

    /**
     * Used both when the device has no password for a server-authorized account and when the mail
     * server rejects the stored one.
     */
    private fun removeDesyncedAccount(accountId: String, email: String) {
        Logger.logDebug(TAG, "Creds no longer on device, desyncing account")
        imapScrapeApi.revokeAccess(email)
        imapCredStore.removeCredentials(accountId, email)
    }

    /**
     * Scrapes a single account with the email search criteria defined in the
     * api
     */
    private fun scrapeNextAccount() {
        Logger.logDebug(TAG, "Checking for available account to scrape")
        // confirm account is available & authorized
        val accountResult = imapScrapeApi.fetchAccount()
        // A fetch error or a null account ends the run without scraping.
        val serverAcct = (if (accountResult is Result.Success) accountResult.value else null) ?: return
        if (serverAcct.status == ImapAccount.Status.IMAP_AUTHORIZED && serverAcct.email.isNotEmpty()) {
            Logger.logDebug(TAG, "Found authorized account ${serverAcct.email}")

            val password = imapCredStore.getCredentials(serverAcct.id, serverAcct.email)
            if (password.isNullOrEmpty()) {
                // The api has this account as authorized, but we don't
                removeDesyncedAccount(serverAcct.id, serverAcct.email)
                return
            }

            // confirm email criteria available
            Logger.logDebug(TAG, "Checking for available email criteria")
            val criteria = imapScrapeApi.getSearchCriteria() ?: return
            // Empty or missing criteria end the run before recordFullScrape, so the scrape stays
            // due and the next start call retries.
            if (criteria.emailCriteria.isEmpty()) return

            // Recorded before the scrape itself, so a scrape that fails after this point still
            // waits out the full interval.
            imapSchedule.recordFullScrape()

            Logger.logDebug(TAG, "Starting imap scrape")
            val provider = imapCredStore.getProvider(serverAcct.id, serverAcct.email)

            // Each batch from the callback is enqueued, so uploads run apart from the scrape and
            // may finish after it returns.
            val scrapeResult =
                imapClient.scrape(
                    provider,
                    serverAcct.email,
                    password,
                    criteria
                ) { emailResultList ->
                    executor.enqueue {
                        for (packaged in emailResultList) {
                            Logger.logDebug(
                                TAG,
                                "Uploading ${packaged.emails.size} to the server"
                            )
                            // failed uploads are not retried here; stop at the first one
                            if (!imapScrapeApi.uploadParsingResult(packaged)) break
                        }
                    }
                }

            // Invalid credentials or an MFA rejection mean the stored password no longer works, so
            // the account is desynced.
            if (scrapeResult.isAuthError()) {
                removeDesyncedAccount(serverAcct.id, serverAcct.email)
            } else {
                Logger.logDebug(TAG, "End of banner scraping. Uploads may still be in progress.")
            }
        }
    }

    companion object {
        private const val TAG = "ImapScrapeManager"
    }
}
