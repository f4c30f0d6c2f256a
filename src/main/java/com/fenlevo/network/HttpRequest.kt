/*
 * Builds immutable HttpRequest values through the nested builder and turns a status code plus body
 * into an HttpResponse. build() hands the builder's own maps to HttpRequest. parse treats a 2xx as
 * success when the body is empty, a JSON array, a JSON object without a true error flag, or
 * another JSON value. Malformed JSON and non-2xx codes become errors made by createError, and the
 * message getter reads friendly_message or falls back on the code.
 */
package com.fenlevo.network

import app.core.res.StringRes
import com.fenlevo.network.NetworkConfig.commonApiParams
import com.fenlevo.network.NetworkConfig.getString
import java.io.File
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import org.json.JSONTokener

class HttpRequest(
    override val method: Int,
    override val url: String,
    override val queryParams: Map<String, String>,
    override val bodyParams: Map<String, String>,
    val files: Map<String, File>,
    override val listener: ResponseCallback?,
    private val shouldRetry: Boolean
) : ApiRequest {

    override fun shouldRetry() = shouldRetry


    /**
     * The default queryParams comes from commonApiParams, whose getter calls
     * NetworkParams.getDefaultParams on every read. addQueryParam then writes into the map
     * received here. An unauthenticated request leaves out the session_key.
     */
    class HttpRequestBuilder @JvmOverloads constructor(private val requestMethod: Int,
                                                       private val rootEndpoint: String,
                                                       private val endpoint: String,
                                                       private val queryParams: MutableMap<String, String> = commonApiParams,
                                                       private val bodyParams: MutableMap<String, String> = mutableMapOf(),
                                                       private val files: MutableMap<String, File> = mutableMapOf(),
                                                       private val shouldRetry: Boolean = true,
                                                       authenticated: Boolean = true) {
        private var listener: ResponseCallback? = null

        init {
            // remove() works on the map passed in, so a caller-supplied queryParams map also loses
            // its session_key.
            if (!authenticated) queryParams.remove("session_key")
        }

        fun setListener(listener: ResponseCallback?): HttpRequestBuilder {
            this.listener = listener
            return this
        }

        fun addBodyParam(key: String, value: String): HttpRequestBuilder {
            bodyParams[key] = value
            return this
        }

        fun addQueryParam(param: String, value: String): HttpRequestBuilder {
            queryParams[param] = value
            return this
        }

        fun addFile(key: String, value: File): HttpRequestBuilder {
            files[key] = value
            return this
        }

        /**
         * Stored under the body key json, so addBodyParam with key json overwrites it, and the
         * other way round.
         */
        fun setJsonBody(value: String): HttpRequestBuilder {
            bodyParams["json"] = value
            return this
        }

        /**
         * The built request shares the builder's maps, so add calls made after build() still
         * change that request.
         */
        fun build(): HttpRequest {
            // rootEndpoint and endpoint are joined as is, with no slash inserted between them.
            return HttpRequest(requestMethod, rootEndpoint + endpoint, queryParams, bodyParams, files, listener, shouldRetry)
        }

    }

    /**
     * json and jsonArray default to empty, and parse fills at most one of them.
     */
    class HttpResponse(override val isSuccess: Boolean,
                       override val statusCode: Int,
                       override val responseBody: String,
                       override val json: JSONObject = JSONObject(),
                       override val jsonArray: JSONArray = JSONArray()) : ApiResponse {

        /**
         * friendly_message wins when present. Otherwise -1 gives the connection error, a code
         * outside 200..299 gives the server error with the code formatted in, and a 2xx gives the
         * internal error; errorForStatus(503), for example, shows the server error with 503.
         */
        override val message: String
            get() = json.optString("friendly_message", null)
                    ?: when (statusCode) {
                        -1 -> getString(StringRes.network_message_webtask_connection_error)
                        !in 200..299 -> getString(StringRes.network_message_webtask_server_error, statusCode)
                        else -> getString(StringRes.network_message_webtask_internal_error)
                    }

        /**
         * A missing error_type reads as an empty string, so isErrorType("") is true for such
         * responses, and the match ignores case.
         */
        override val errorType: String
            get() = json.optString("error_type", "")

        override fun isErrorType(type: String): Boolean {
            return type.equals(errorType, true)
        }

        companion object factory {
            fun parse(responseString: String?, code: Int): HttpResponse {
                return if (code in 200..299) {
                    if (responseString.isNullOrEmpty()) {
                        HttpResponse(true, code, "")
                    } else {
                        try {
                            // nextValue reads the first JSON value only. A bare string or number
                            // lands in the else branch and counts as success with empty json.
                            when (val resp = JSONTokener(responseString).nextValue()) {
                                is JSONArray -> HttpResponse(true, code, responseString, jsonArray = resp)
                                is JSONObject -> {
                                    // A 2xx body whose object has error true still fails, keeping
                                    // its code and body.
                                    val isError = resp.optBoolean("error", false)
                                    HttpResponse(!isError, code, responseString, resp)
                                }
                                else -> HttpResponse(true, code, responseString)
                            }
                        } catch (e: JSONException) {
                            // Malformed JSON yields code -1 and an empty body, and its
                            // friendly_message makes message show this text.
                            createError(message = "Invalid server response")
                        }
                    }
                } else {
                    // Non-2xx bodies are dropped, and message later builds its text from the code.
                    errorForStatus(code)
                }
            }

            fun errorForStatus(code: Int) = createError(message = null, code = code)

            /**
             * The error JSON always has error true. friendly_message is added only for a non-empty
             * message, which lets the message getter fall back on the code.
             */
            fun createError(message: String?, code: Int = -1): HttpResponse {
                val errorJson = JSONObject().apply {
                    put("error", true)
                    if (!message.isNullOrEmpty()) {
                        put("friendly_message", message)
                    }
                }

                return HttpResponse(false, code, "", errorJson)
            }
        }
    }
}
