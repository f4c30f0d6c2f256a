/*
 * Records one executed ScraperActionData with its source, data string and an integer code that
 * defaults to 0.
 */
package com.fenlevo.webscrape.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class ScraperActionResult(
    val actionResultSource: String,
    val actionResultData: String,
    val action: ScraperActionData,
    val actionResultCode: Int = 0
)
