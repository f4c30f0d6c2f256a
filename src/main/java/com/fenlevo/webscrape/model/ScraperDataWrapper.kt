/*
 * Top-level Moshi payload holding one ScraperActionWrapper under the data key.
 */
package com.fenlevo.webscrape.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class ScraperDataWrapper(val data: ScraperActionWrapper) {
    companion object {}
}
