package com.fenlevo.webscrape.ecomm

import app.account.AmazonRepository
import com.fenlevo.webscrape.AmazonCredentialStore
import com.fenlevo.webscrape.ScrapeExecutor
import com.fenlevo.webscrape.ScriptPlaceholders
import com.fenlevo.webscrape.WebScrapeManager
import com.fenlevo.webscrape.action.ScraperActionMapper
import com.fenlevo.webscrape.model.ScraperActionData
import com.fenlevo.webscrape.model.ScraperActionRequest
import com.fenlevo.webscrape.model.ScraperActionType
import com.fenlevo.webscrape.model.fromJson

/**
 * For Amazon captcha logins
 */
class CaptchaEcommTask(
    scrapeService: WebScrapeManager,
    scrapeExecutor: ScrapeExecutor,
    amazonScrapeApi: AmazonRepository,
    credStore: AmazonCredentialStore
) : UiEcommTask(
    scrapeService,
    ScraperActionMapper::mapToResult,
    ScraperActionMapper::mapToAction,
    scrapeExecutor,
    amazonScrapeApi,
    credStore
) {

    private val executor = scrapeExecutor

    /**
     * Kept here because UiEcommTask holds its own credStore as private, so this class cannot reach
     * it.
     */
    private val credStore = credStore

    /**
     * We have a loginId, loginPass, and loginKey, as well
     * as this special mfa code they need to log in. Replace
     * the placeholders in the RunJs script with the code
     * and send the new action on to the scrape controller
     */
    fun submitMfaCode(mfaCode: String, actionDataJson: String) {
        // Runs on the scrape executor, so a parse failure throws there and not in the caller.
        executor.execute {
            // A null parse is a hard failure. No fallback action is dispatched.
            val actionData = ScraperActionData.fromJson(actionDataJson)
                ?: throw IllegalStateException("Mfa ScraperActionData string de-serialized to null")
            // Only the mfa placeholder is replaced. The rest of the stored script is kept as is.
            val newScript = ScriptPlaceholders.injectMfaCode(actionData.actionValue, mfaCode)
            val action = ScraperActionRequest(ScraperActionType.RUN_JS, newScript, actionData)
            // scrapeAction is the UiEcommTask controller built with startScrape = false.
            scrapeAction.dispatch(action)
        }
    }

    /**
     * We have a loginId, loginPass, and loginKey, as well
     * as this captcha they need to log in. Save the
     * credentials, replace the placeholders in the RunJs
     * script and send the new action on to the scrape
     * controller
     */
    fun submitCaptcha(loginId: String, loginPass: String, captcha: String, actionDataJson: String) {
        executor.execute {
            val actionData = ScraperActionData.fromJson(actionDataJson)
                ?: throw IllegalStateException("Captcha ScraperActionData string de-serialized to null")
            // The login key comes from the server's action data, not from the user input.
            val loginKey = actionData.userInfo.loginKey
            // Credentials are saved before the script is built and dispatched, so they stay stored
            // whatever the dispatch does.
            credStore.saveCredentials(loginId, loginPass, loginKey)
            val newScript =
                ScriptPlaceholders.injectAll(actionData.actionValue, loginId, loginPass, captcha)
            val action = ScraperActionRequest(ScraperActionType.RUN_JS, newScript, actionData)
            scrapeAction.dispatch(action)
        }
    }

}
