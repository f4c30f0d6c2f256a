/*
 * Runs scrapes of linked Amazon and Kroger accounts one at a time, with all work scheduled on the
 * ScrapeExecutor. fetchAccounts asks the repository for accounts, starts a background task for the
 * first and keeps the second as pending. The task's completion callback, onTaskDone, then starts
 * the pending account. activeBackgroundTask doubles as the busy flag that makes fetchAccounts
 * skip, and cancelAll detaches and stops the active task and drops the pending account. UI tasks
 * come from createUiTask and are not tracked here.
 */
package com.fenlevo.webscrape

import app.account.EcommAccountRepository
import com.fenlevo.webscrape.model.EcommAccount
import com.fenlevo.webscrape.model.EcommProvider
import com.fenlevo.webscrape.ecomm.CaptchaEcommTask
import com.fenlevo.webscrape.ecomm.DefaultEcommTask
import com.fenlevo.webscrape.ecomm.BackgroundEcommTask
import com.fenlevo.webscrape.ecomm.ScraperEcommTask
import com.fenlevo.webscrape.ecomm.ScraperServiceImpl
import com.fenlevo.webscrape.ecomm.UiEcommTask
import javax.inject.Provider

/** A mediator between the UI layer and the the EcommAccount backend. Launches tasks that scrape
 * ecomm accounts linked to the device.
 */
class EcommAccountManager(
  private val executor: ScrapeExecutor,
  private val accountApi: EcommAccountRepository,
  private val amazonBackgroundFactory: Provider<DefaultEcommTask>,
  private val amazonUiFactory: Provider<CaptchaEcommTask>,
  private val krogerBackgroundFactory: Provider<ScraperEcommTask>,
  private val krogerUiFactory: Provider<ScraperServiceImpl>
) {

  /**
   * Non-null while a scrape runs; it is set only by a successful startAccount and cleared by
   * onTaskDone or cancelAll.
   */
  private var activeBackgroundTask by SynchronizedProperty<BackgroundEcommTask?>()
  /**
   * At most one account waits here, and accounts after the second are never queued.
   */
  private var pendingTaskAccount by SynchronizedProperty<EcommAccount?>()

  companion object Logger {
    private fun d(message: String) {
      app.core.Logger.logDebug("EcommAccountManager", message)
    }
  }

  private fun onTaskDone() {
    executor.execute {
      d("Background task finished, checking for pending accounts to scrape")
      // Example: with accounts [A, K], A's completion takes K, clears pending and starts K. When K
      // finishes, pending is null and the busy flag is cleared.
      when (val pendingTask = pendingTaskAccount) {
        null -> activeBackgroundTask = null
        else -> {
          pendingTaskAccount = null
          // If the pending account cannot start, the busy flag is cleared so that a later
          // fetchAccounts call can run.
          if (!startAccount(pendingTask)) activeBackgroundTask = null
        }
      }
    }
  }

  private fun startAccount(account: EcommAccount): Boolean {
    var started = false
    val task = createTask(account)
    if (task != null) {
      // A failed login unlinks the account in the repository. An UNKNOWN provider yields no task
      // and returns false without unlinking.
      val success = task.login(account)
      if (success) {
        activeBackgroundTask = task
        // The task is recorded as active and its completion is routed to onTaskDone before any
        // scrape work is started.
        task.setCallback(::onTaskDone)
        task.checkAvailableScrapes(account)
        started = true
      } else {
        d("Account credentials (${account.provider}) are no longer found on device, desync account.")
        accountApi.unlinkAccount(account)
      }
    }
    return started
  }

  private fun createTask(account: EcommAccount): BackgroundEcommTask? =
    when (account.provider) {
      EcommProvider.AMAZON -> amazonBackgroundFactory.get()
      EcommProvider.KROGER -> krogerBackgroundFactory.get()
      EcommProvider.UNKNOWN -> null
    }

  /** Creates a task for use in the UI layer **/
  fun createUiTask(ecommProvider: EcommProvider): UiEcommTask? =
      when (ecommProvider) {
        EcommProvider.AMAZON -> amazonUiFactory.get()
        EcommProvider.KROGER -> krogerUiFactory.get()
        EcommProvider.UNKNOWN -> null
      }

  fun fetchAccounts() {
    executor.execute {
      val currentTask = activeBackgroundTask
      if (currentTask != null) {
        d("Scrape task in progress, skipping getAccounts() call")
      } else {
        d("Checking for available ecomm accounts.")
        val accounts =
          accountApi.getAccounts()
            ?.filter { it.provider == EcommProvider.AMAZON || it.provider == EcommProvider.KROGER }
        // This null-safe check covers both a null result from getAccounts and an empty filtered
        // list; in either case nothing starts.
        if (accounts?.isNotEmpty() == true) {
          // Start only the 1st account and hold the 2nd as pending
          val currentAccount = accounts[0]
          // Only the first two matching accounts are considered. If the first fails to start, the
          // second is started directly and nothing is left pending.
          val nextAccount = if (accounts.size > 1) accounts[1] else null

          // If we successfully started the task, save the next account for later
          if (startAccount(currentAccount)) {
            pendingTaskAccount = nextAccount
          } else if (nextAccount != null) {
            // If we failed to start the 1st task try the next one
            startAccount(nextAccount)
          }
        }
      }
    }
  }

  fun cancelAll() {
    executor.execute {
      d("Killing any in progress background tasks or pending accounts")
      activeBackgroundTask?.run {
        // The callback is cleared before killExecutor, so onTaskDone is no longer registered and
        // cannot start the pending account.
        setCallback(null)
        killExecutor()
      }
      activeBackgroundTask = null
      pendingTaskAccount = null
    }
  }
}
