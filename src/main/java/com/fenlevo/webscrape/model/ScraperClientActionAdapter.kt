/*
 * Encodes ScraperClientAction for Moshi as its constant name and decodes by exact name, so unknown
 * or null strings become null.
 */
package com.fenlevo.webscrape.model

import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson

object ScraperClientActionAdapter {
    @FromJson
    fun fromJson(any: String?): ScraperClientAction? {
        return ScraperClientAction.fromName(any)
    }

    @ToJson
    fun toJson(action: ScraperClientAction?): String? {
        return action?.name
    }
}
