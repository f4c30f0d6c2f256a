package com.fenlevo.model

import com.fenlevo.network.ApiResponse
import org.json.JSONArray
import org.json.JSONObject

/**
 * Only subclasses can wrap an ApiResponse, and they may override getMessage.
 */
abstract class BaseResponse protected constructor(private val response: ApiResponse) {

    open fun getMessage(): String? {
        return response.message
    }

    fun getBody(): String? {
        return response.errorType
    }

    fun getJsonObject(): JSONObject? {
        return response.json
    }

    fun getJsonArray(): JSONArray? {
        return response.jsonArray
    }

    fun isSuccess(): Boolean {
        return response.isSuccess
    }
}
