/*
 * Describes an outgoing call: URL, query and body maps, method, callback and retry flag.
 */
package com.fenlevo.network

interface ApiRequest {

    val url: String

    val queryParams: Map<String, String>

    val listener: ResponseCallback?

    val bodyParams: Map<String, String>

    val method: Int

    fun shouldRetry(): Boolean
}
