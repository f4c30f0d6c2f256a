/*
 * Describes one scraper step for a user: a required user info plus optional id, value, type,
 * objective, client action and wait settings. The optional fields have defaults, so the JSON may
 * omit them.
 */
package com.fenlevo.webscrape.model

import com.squareup.moshi.JsonClass

/**
 * Contains 9 properties.
 */
@JsonClass(generateAdapter = true)
data class ScraperActionData(
  val userInfo: ScraperUserInfo,
  val actionID: String = "",
  val actionValue: String = "",
  val actionSetObjective: ScraperActionSetObjective? = null,
  val actionType: ScraperActionType? = null,
  val actionUserInputNeededData: String? = null,
  val clientAction: ScraperClientAction? = null,
  val actionWaitForValue: String? = null,
  val waitTime: Int? = null) {

  companion object

  /**
   * Builds a multi-line log string; trimMargin strips each line up to and including its leading |,
   * and null fields print as null.
   */
  fun describe() = """ActionID: $actionID. 
    |ActionSetObjective: $actionSetObjective. 
    |ActionType: $actionType. 
    |ActionValue: $actionValue. 
    |ActionUserInputNeededData: $actionUserInputNeededData. 
    |UserInfo[UserStatus]: ${userInfo.status}. 
    |UserInfo[UserLoginId]: ${userInfo.loginID}. 
    |UserInfo[Active]: ${userInfo.active}. 
    |ClientAction: $clientAction. 
    |ActionWaitForValue: $actionWaitForValue. 
    |WaitTime: $waitTime.""".trimMargin()
}
