/*
 * Maps ScraperActionSetObjective to its integer ordinal for Moshi and back. Null stays null in
 * both directions, and an unknown number such as 9 decodes to SCRAPE.
 */
package com.fenlevo.webscrape.model

import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson

object ScraperActionSetObjectiveAdapter {

    @FromJson
    fun fromJson(any: Int?): ScraperActionSetObjective? {
        return any?.let { ScraperActionSetObjective.fromOrdinal(it) }
    }

    @ToJson
    fun toJson(objective: ScraperActionSetObjective?): Int? {
        return objective?.ordinal
    }
}
