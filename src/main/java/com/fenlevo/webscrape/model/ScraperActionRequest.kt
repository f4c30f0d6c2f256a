/*
 * Bundles an action type and value with the source action data and an optional polling config.
 */
package com.fenlevo.webscrape.model

class ScraperActionRequest(
    val actionType: ScraperActionType,
    val actionValue: String,
    val originalActionData: ScraperActionData,
    val pollConfig: JsPollConfig? = null
)
