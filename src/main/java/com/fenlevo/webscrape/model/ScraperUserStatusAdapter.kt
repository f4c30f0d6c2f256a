/*
 * Moshi mapping between ScraperUserStatus and its name string. Both directions take non-null
 * values, and unknown names decode to UNAUTHORIZED.
 */
package com.fenlevo.webscrape.model

import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson

object ScraperUserStatusAdapter {
    @FromJson
    fun fromJson(string: String): ScraperUserStatus {
        return ScraperUserStatus.fromName(string)
    }

    @ToJson
    fun toJson(status: ScraperUserStatus): String {
        return status.name
    }
}
