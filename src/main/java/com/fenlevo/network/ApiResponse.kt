package com.fenlevo.network

import org.json.JSONArray
import org.json.JSONObject

/**
 * getJson and getJsonArray may be null here, but HttpResponse never returns null for them.
 */
internal interface ApiResponse {

    fun getJson(): JSONObject?

    fun getJsonArray(): JSONArray?

    fun getStatusCode(): Int

    fun getResponseBody(): String?

    fun getMessage(): String

    fun isErrorType(type: String): Boolean

    fun isSuccess(): Boolean

    fun getErrorType(): String?
}
