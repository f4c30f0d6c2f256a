/*
 * Wraps a single ScraperActionData under the JSON key action for Moshi.
 */
package com.fenlevo.webscrape.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class ScraperActionWrapper(val action: ScraperActionData)
