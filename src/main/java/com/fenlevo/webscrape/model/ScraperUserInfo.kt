/*
 * Holds a login's status, ID, key and active flag, compared by value as a data class.
 */
package com.fenlevo.webscrape.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ScraperUserInfo(
  val status: ScraperUserStatus,
  val loginID: String,
  val loginKey: String,
  val active: Boolean
)
