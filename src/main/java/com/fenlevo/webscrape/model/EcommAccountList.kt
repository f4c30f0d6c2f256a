/*
 * Wraps a list of accounts so that the JSON holds them under an accounts key.
 */
package com.fenlevo.webscrape.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class EcommAccountList(
    val accounts: List<EcommAccount>
) {

    companion object {
    }
}
