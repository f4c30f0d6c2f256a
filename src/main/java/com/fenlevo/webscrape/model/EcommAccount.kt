/*
 * Holds a provider with its login id and key; the JSON uses the names login_id and login_key.
 */
package com.fenlevo.webscrape.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class EcommAccount(
    val provider: EcommProvider,
    @Json(name = "login_id") val loginId: String,
    @Json(name = "login_key") val loginKey: String
)
