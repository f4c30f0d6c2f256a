/*
 * Maps ScraperActionType to its integer ordinal for Moshi and back. Null stays null, and an
 * out-of-range number such as 7 decodes to STOP.
 */
package com.fenlevo.webscrape.model

import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson

object ScraperActionTypeAdapter {

    @FromJson
    fun fromJson(any: Int?): ScraperActionType? {
        return any?.let { ScraperActionType.fromOrdinal(it) }
    }

    @ToJson
    fun toJson(actionType: ScraperActionType?): Int? {
        return actionType?.ordinal
    }
}
