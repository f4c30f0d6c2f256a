package com.fenlevo.webscrape.ecomm

import app.account.ScraperService
import com.fenlevo.webscrape.CredentialBase
import com.fenlevo.webscrape.CredentialStore
import com.fenlevo.webscrape.ScrapeExecutor
import com.fenlevo.webscrape.WebScrapeManager
import com.fenlevo.webscrape.action.ScraperActionHandler
import com.fenlevo.webscrape.action.ScraperController
import com.fenlevo.webscrape.action.ScraperAction
import com.fenlevo.webscrape.model.EcommAccount
import com.fenlevo.webscrape.model.ScraperActionData

/**
 * These scrape tasks are done in the background without
 * any interactive views, so there is no need to send data
 * up to the screen.
 *
 * The action factory is passed into the constructor, as it
 * is the way we know how to build an action from the
 * result received from the server.
 */
abstract class BackgroundEcommTask(
    scrapeService: WebScrapeManager,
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
     * Handles the scrape actions received from the service
     */
    private val scrapeAction = ScraperController(
        scrapeService,
        credStore,
        scrapeActionFactory,
        ecommApi.networkUtil(),
        this
    )

    /** Action producers */
    private val actions: List<ScraperActionHandler> = listOf(scrapeAction)

    /**
     * From an EcommAccount, load our credentials and check that
     * both an id and a password are stored
     */
    fun login(account: EcommAccount): Boolean {
        // Loads this account's stored id and password into the store. The result depends only on
        // what the store then reports.
        credStore.loadCredentials(account.loginId, account.loginKey)
        // Both the id and the password must be non-empty. If either is empty, the account counts
        // as not logged in.
        return credStore.id.isNotEmpty() && credStore.password.isNotEmpty()
    }

    /**
     * The controller is the only handler. Any Success it refuses makes handleResult force-stop the
     * scrape.
     */
    override fun getActions(): List<ScraperActionHandler> = actions

    /**
     * Start a scrape of an account that is already logged in.
     * No new login information is obtained
     */
    fun checkAvailableScrapes(account: EcommAccount) {
        // This returns at once. The load, the request and the handling all run on the scrape
        // executor.
        executor.execute {
            val loginId = account.loginId
            // Loaded before startScrape so the controller, which shares this store, has the
            // credentials when the reply is handled.
            credStore.loadCredentials(loginId, account.loginKey)
            log("Checking for available scrapes with id: $loginId")
            // Start our scrape
            val result = ecommApi.startScrape(loginId)
            // An Error reaches every handler's onError. An unclaimed Success force-stops the
            // scrape.
            handleResult(result)
        }
    }

}
