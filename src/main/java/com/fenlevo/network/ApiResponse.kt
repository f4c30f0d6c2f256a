/*
 * Describes a finished call: status code, raw body, parsed JSON object or array, success flag and
 * error type.
 */
package com.fenlevo.network

import org.json.JSONArray
import org.json.JSONObject

interface ApiResponse {

    val json: JSONObject

    val jsonArray: JSONArray

    val statusCode: Int

    val responseBody: String

    val message: String

    fun isErrorType(type: String): Boolean

    val isSuccess: Boolean

    val errorType: String?
}
