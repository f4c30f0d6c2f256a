package com.fenlevo.network

/**
 * Everything a sender needs to issue one request. The listener may be null.
 */
internal interface ApiRequest {

    fun getUrl(): String

    fun getQueryParams(): Map<String, String>

    fun getListener(): ResponseCallback?

    fun getBodyParams(): Map<String, String>

    fun getMethod(): Int

    fun shouldRetry(): Boolean
}
