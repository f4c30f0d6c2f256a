/*
 * Wraps an ApiResponse and exposes its fields as read-only properties that read the response on
 * every access.
 */
package com.fenlevo.model

import com.fenlevo.network.ApiResponse
import org.json.JSONArray
import org.json.JSONObject

/**
 * Only subclasses can wrap an ApiResponse, and they may override message.
 */
abstract class BaseResponse protected constructor(private val response: ApiResponse) {

    open val message: String?
        get() = response.message

    /**
     * body returns the response's errorType.
     */
    val body: String?
        get() = response.errorType

    val jsonObject: JSONObject?
        get() = response.json

    val jsonArray: JSONArray?
        get() = response.jsonArray

    val isSuccess: Boolean
        get() = response.isSuccess

    val statusCode: Int
        get() = response.statusCode
}
