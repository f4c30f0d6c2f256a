/*
 * Holds one shared Moshi instance that the package classes use to build their JSON adapters.
 */
package com.fenlevo.receiptcapture.data

import com.squareup.moshi.Moshi

abstract class JsonDataHandler {
    companion object {
        val MOSHI: Moshi = Moshi.Builder().build()
    }
}
