/*
 * Lets Moshi write a provider as its key string and read it back through fromKey, so unrecognized
 * strings become UNKNOWN.
 */
package com.fenlevo.webscrape.model

import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson

object EcommProviderAdapter {
  @ToJson fun toJson(status: EcommProvider): String {
    return status.key
  }

  @FromJson fun fromJson(string: String): EcommProvider {
    return EcommProvider.fromKey(string)
  }
}
