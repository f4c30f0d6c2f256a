/*
 * Converts the scraper and account models to and from JSON through one shared Moshi instance that
 * has five custom adapters registered. Each extension function reuses one of the prebuilt
 * adapters. Parsing an account list or a wrapped action throws when the parse yields null, while
 * parsing ScraperActionData returns the nullable result.
 */
package com.fenlevo.webscrape.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi

private val moshi = Moshi.Builder()
    .add(EcommProviderAdapter)
    .add(ScraperActionSetObjectiveAdapter)
    .add(ScraperActionTypeAdapter)
    .add(ScraperClientActionAdapter)
    .add(ScraperUserStatusAdapter)
    .build()

private val ecommAccountListAdapter: JsonAdapter<EcommAccountList> = moshi.adapter(EcommAccountList::class.java)
private val scraperDataWrapperAdapter: JsonAdapter<ScraperDataWrapper> = moshi.adapter(ScraperDataWrapper::class.java)
/**
 * serializeNulls makes ScraperActionData JSON keep null properties as explicit nulls instead of
 * dropping them, unlike the other three adapters.
 */
private val scraperActionDataAdapter: JsonAdapter<ScraperActionData> = moshi.adapter(ScraperActionData::class.java).serializeNulls()
private val scraperActionResultAdapter: JsonAdapter<ScraperActionResult> = moshi.adapter(ScraperActionResult::class.java)

fun EcommAccountList.Companion.fromJson(json: String): EcommAccountList {
    return ecommAccountListAdapter.fromJson(json)!!
}

fun ScraperDataWrapper.Companion.actionFromJson(json: String): ScraperActionData {
    // Unwraps the data.action path of the wrapper, and a JSON literal null makes the !! throw.
    return scraperDataWrapperAdapter.fromJson(json)!!.data.action
}

fun ScraperActionData.Companion.fromJson(json: String): ScraperActionData? {
    return scraperActionDataAdapter.fromJson(json)
}

fun ScraperActionData.toJson(): String {
    return scraperActionDataAdapter.toJson(this)
}

fun ScraperActionResult.toJson(): String {
    return scraperActionResultAdapter.toJson(this)
}
