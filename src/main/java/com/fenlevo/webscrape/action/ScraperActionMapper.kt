/*
 * Interprets scraper action data in two ways: mapToResult derives a user-facing outcome for login
 * or logout flows, and mapToAction derives the next step for the controller. Results come only
 * from STOP steps, which report the login or logout outcome, or from RUN_JS steps whose script
 * holds a captcha or MFA placeholder. Actions load URLs, run scripts with credentials injected, or
 * stop the scraper.
 */
package com.fenlevo.webscrape.action

import com.fenlevo.webscrape.CredentialBase
import com.fenlevo.webscrape.ScriptPlaceholders
import com.fenlevo.webscrape.model.ScraperActionData
import com.fenlevo.webscrape.model.ScraperActionRequest
import com.fenlevo.webscrape.model.ScraperActionSetObjective
import com.fenlevo.webscrape.model.ScraperActionType
import com.fenlevo.webscrape.model.ScraperUserStatus
import com.fenlevo.webscrape.model.toJson

object ScraperActionMapper {
    fun mapToResult(data: ScraperActionData): ScraperResult? {
        data.actionSetObjective?.let { objective ->
            if (!(objective == ScraperActionSetObjective.LOGIN || objective == ScraperActionSetObjective.LOGOUT)) return@let
            data.actionType?.let { actionType ->
                val value = data.actionValue
                val status = data.userInfo.status
                if (actionType == ScraperActionType.STOP) {
                    // For login, UNAUTHORIZED means bad credentials and AUTHORIZED splits on the
                    // active flag; any other status gives null.
                    if (objective == ScraperActionSetObjective.LOGIN) {
                        if (status == ScraperUserStatus.UNAUTHORIZED) {
                            return InvalidCredentialsResult
                        } else if (status == ScraperUserStatus.AUTHORIZED) {
                            return if (data.userInfo.active) ConnectedResult else InactiveAccountResult
                        }
                    } else if (objective == ScraperActionSetObjective.LOGOUT) {
                        // A logout stop reports logged out whatever the user status is.
                        return LoggedOutResult
                    }
                } else if (actionType == ScraperActionType.RUN_JS) {
                    // The whole action data is serialized so the result carries it as JSON.
                    val actionData = data.toJson()
                    val userInputData = data.actionUserInputNeededData
                    // Captcha is checked first and needs non-empty user input data; a captcha
                    // script without that input falls through to the MFA check.
                    if (ScriptPlaceholders.hasCaptchaPlaceholder(value) && !userInputData.isNullOrEmpty()) {
                        return CaptchaResult(
                            actionData,
                            userInputData
                        )
                    } else if (ScriptPlaceholders.hasMfaPlaceholder(value)) {
                        return RunJsResult(actionData)
                    }
                }
            }
        }
        return null
    }

    fun mapToAction(credStore: CredentialBase, data: ScraperActionData): ScraperAction? {
        return data.actionType?.let { actionType ->
            val value = data.actionValue
            when (actionType) {
                ScraperActionType.LOAD_URL -> ExecuteAction(
                    ScraperActionRequest(
                        actionType,
                        value,
                        data
                    )
                )
                ScraperActionType.RUN_JS -> {
                    val newValue = ScriptPlaceholders.injectCredentials(
                        value,
                        credStore.id,
                        credStore.password
                    )
                    // If any known placeholder remains after injection, the script is not run and
                    // no action is produced.
                    if (ScriptPlaceholders.hasKnownPlaceholder(newValue)) null else ExecuteAction(
                        ScraperActionRequest(
                            actionType,
                            newValue,
                            data
                        )
                    )
                }
                ScraperActionType.STOP -> StopAction
            }
        }
    }
}
