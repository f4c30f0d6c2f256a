package com.fenlevo.webscrape.ecomm

import app.account.Result
import app.account.ScraperService
import com.fenlevo.webscrape.CredentialBase
import com.fenlevo.webscrape.CredentialStore
import com.fenlevo.webscrape.ScrapeExecutor
import com.fenlevo.webscrape.WebScrapeManager
import com.fenlevo.webscrape.action.ScraperActionHandler
import com.fenlevo.webscrape.action.ScraperController
import com.fenlevo.webscrape.action.ScraperResultSource
import com.fenlevo.webscrape.action.ScraperAction
import com.fenlevo.webscrape.action.ScraperViewModel
import com.fenlevo.webscrape.action.ScraperResult
import com.fenlevo.webscrape.model.ScraperActionData

/**
 * Ecomm task that requires interactions from the
 * user. This feature-specific implementation is
 * where the specific ui values and descriptions
 * are defined
 *
 * Ex: The login screen. We extend this and display
 * the produced ui, and wrap the captured feedback
 * back into one of the type-specific value
 */
abstract class UiEcommTask(
    scrapeService: WebScrapeManager,
    uiActionFactory: (ScraperActionData) -> ScraperResult?,
    scrapeActionFactory: (CredentialBase, ScraperActionData) -> ScraperAction?,
    scrapeExecutor: ScrapeExecutor,
    ecommScrapeApi: ScraperService,
    credStore: CredentialStore
) : BaseEcommTask(scrapeService, scrapeExecutor, ecommScrapeApi) {

    /**
     * Scraper executor
     */
    private val executor = scrapeExecutor

    /**
     * Ecomm scraper api requests
     */
    private val ecommApi = ecommScrapeApi

    /**
     * Stores credentials so we can log in if need be
     */
    private val credStore = credStore

    /**
     * This action starts and stores a scrape. We include it in
     * the actions list as it may produce an ActionData block that
     * will set us into scrape mode.
     */
    protected val scrapeAction = ScraperController(
        scrapeService, credStore, scrapeActionFactory,
        ecommApi.networkUtil(), this, stopOnNonWifi = false
    )

    /**
     * Manages producing and cleaning up login inputs
     */
    private val uiActionFactory = ScraperViewModel(uiActionFactory)

    /**
     * List of actions that will be accepted
     */
    private val actions: List<ScraperActionHandler> = listOf(this.uiActionFactory, scrapeAction)

    /**
     * Exposes the ui actions to the view
     */
    val uiAction: ScraperResultSource = this.uiActionFactory

    /**
     * Both the ui handler and the controller get every action, ui handler first. Either one
     * accepting it is enough.
     */
    override fun getActions(): List<ScraperActionHandler> = actions

    /**
     * Ask the server for a logout link, clear
     * our credentials in the process
     */
    fun logout() {
        // Returns at once. The request and the credential change run on the scrape executor.
        executor.execute {
            log("Starting user logout.")
            val result = ecommApi.logout()
            // Credentials are cleared only when the server logout succeeds. On an error they stay,
            // and the handlers get onError.
            if (result is Result.Success) {
                credStore.clearCredentials()
            }
            // Still passed on after clearing, so the returned action data reaches the handlers.
            handleResult(result)
        }
    }

    /**
     * We've been asked to log in via the ui's input boxes
     * Pass the login id up to the service and, on success,
     * save the credentials together with the login key
     */
    fun login(loginId: String, loginPass: String) {
        executor.execute {
            log("Starting user login with id: $loginId")
            // Start our scrape.
            val result = ecommApi.startLogin(loginId)
            if (result is Result.Success) {
                val loginKey = result.value.userInfo.loginKey
                // The saved id is the one the server returns (userInfo.loginID), which may differ
                // from the typed loginId.
                val retailerId = result.value.userInfo.loginID
                // Saved before handleResult, so any action the handlers start can already read
                // these credentials.
                credStore.saveCredentials(retailerId, loginPass, loginKey)
            }
            handleResult(result)
        }
    }

}
