/*
 * Lists the supported providers, each with a lowercase key, and maps each one to analytics event
 * names, a brand name and a domain string. UNKNOWN is the fallback for any lookup that finds no
 * match, and its mapping functions return null or an empty string.
 */
package com.fenlevo.webscrape.model

import android.content.Context
import com.fenlevo.model.Country
import com.fenlevo.webscrape.R

enum class EcommProvider(val key: String) {
    AMAZON("amazon"),
    KROGER("kroger"),
    UNKNOWN("");

    companion object {
         /**
          * Matches the key exactly and case-sensitively; for example, "Amazon" gives UNKNOWN.
          */
         fun fromKey(value: String): EcommProvider {
            return values().firstOrNull { value == it.key } ?: UNKNOWN
        }

         /**
          * Looks for a "/key" substring, checking entries in declaration order, so a URL
          * containing "/kroger" gives KROGER unless it also contains "/amazon".
          */
         fun fromUrl(url: String): EcommProvider {
            return values().firstOrNull { url.contains("/${it.key}") } ?: UNKNOWN
        }
    }

     fun toAnalyticsNameFailure(): String? {
        return when (this) {
            KROGER -> "KrogerConnect.Login.FAIL"
            else -> null
        }
    }

     fun toAnalyticsNameSuccess(): String? {
        return when (this) {
            AMAZON -> "AmazonConnect.SUCCESS"
            KROGER -> "KrogerConnect.Login.SUCCESS"
            else -> null
        }
    }

     fun toAnalyticsNameVisited(): String? {
        return when (this) {
            AMAZON -> "AmazonConnect.VISITED"
            KROGER -> "KrogerConnect.Login.VISITED"
            else -> null
        }
    }

     fun toBrandName(): String {
        return key.capitalize()
    }

     fun toDomainName(context: Context, country : Country): String {
        return when (this) {
            AMAZON -> country.getLocalizedString(context, "amazon_domain")
            KROGER -> context.getString(R.string.kroger_com)
            else -> ""
        }
    }
}
