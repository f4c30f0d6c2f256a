package com.fenlevo.network

import app.core.res.StringRes
import com.fenlevo.network.NetworkConfig.commonApiParams
import com.fenlevo.network.NetworkConfig.getString
import java.io.File
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import org.json.JSONTokener

internal class HttpRequest(
    private val method: Int,
    private val url: String,
    private val queryParams: Map<String, String>,
    private val bodyParams: Map<String, String>,
    val files: Map<String, File>,
    private val listener: ResponseCallback?,
    private val shouldRetry: Boolean
) : ApiRequest {

    override fun getUrl() = url

    override fun getQueryParams() = queryParams

    override fun getListener() = listener

    override fun getBodyParams() = bodyParams

    override fun getMethod() = method

    override fun shouldRetry() = shouldRetry


    /**
     * The default queryParams comes from commonApiParams, whose getter calls
     * NetworkParams.getDefaultParams on every read. addQueryParam then writes into the map
     * received here.
     */
    internal class HttpRequestBuilder @JvmOverloads constructor(private val method: Int,
                                      private val baseUrl: String,
                                      private val path: String,
                                      private val queryParams: MutableMap<String, String> = commonApiParams,
                                      private val bodyParams: MutableMap<String, String> = mutableMapOf(),
                                      private val files: MutableMap<String, File> = mutableMapOf(),
                                      private val shouldRetry: Boolean = true) {
        private var listener: ResponseCallback? = null

        fun setListener(listener: ResponseCallback?): HttpRequestBuilder {
            this.listener = listener
            return this
        }

        fun addBodyParam(key: String, value: String): HttpRequestBuilder {
            bodyParams[key] = value
            return this
        }

        fun addQueryParam(key: String, value: String): HttpRequestBuilder {
            queryParams[key] = value
            return this
        }

        fun addFile(key: String, value: File): HttpRequestBuilder {
            files[key] = value
            return this
        }

        /**
         * Stored as the body param "json", so a later addBodyParam("json", ...) replaces it, and
         * the reverse.
         */
        fun setJsonBody(value: String): HttpRequestBuilder {
            bodyParams["json"] = value
            return this
        }

        fun build(): HttpRequest {
            // baseUrl and path are joined as is, with no slash inserted between them.
            return HttpRequest(method, baseUrl + path, queryParams, bodyParams, files, listener, shouldRetry)
        }

    }

    internal class HttpResponse(private val success: Boolean,
                                private val code: Int,
                                private val response: String,
                                private val jsonObj: JSONObject = JSONObject(),
                                private val jsonArray: JSONArray = JSONArray()) : ApiResponse {

        override fun getJson() = jsonObj

        override fun getJsonArray() = jsonArray

        override fun getStatusCode() = code

        override fun getResponseBody() = response

        /**
         * Uses the server's friendly_message first. Otherwise the text depends on the code: -1
         * gives the connection text, a code outside 2xx gives the server-error text with that code
         * (503 is passed in as a format argument), and anything else gives the internal text.
         */
        override fun getMessage(): String {
            return getJson().optString("friendly_message", null)
                    ?: when (getStatusCode()) {
                        -1 -> getString(StringRes.network_message_webtask_connection_error)
                        !in 200..299 -> getString(StringRes.network_message_webtask_server_error, getStatusCode())
                        else -> getString(StringRes.network_message_webtask_internal_error)
                    }
        }

        override fun getErrorType(): String {
            // Gives an empty string when error_type is absent. isErrorType compares ignoring case.
            return getJson().optString("error_type", "")
        }

        override fun isSuccess() = success

        override fun isErrorType(type: String): Boolean {
            return type.equals(getErrorType(), true)
        }

        companion object Factory {
            /**
             * A 2xx response with an empty body, an array or a scalar counts as success. An object
             * counts as failure when "error" is true, and it keeps its code. An unparsable body
             * becomes an error with code -1, and a non-2xx code goes to errorForStatus.
             */
            fun parse(responseString: String?, code: Int): HttpResponse {
                return if (code in 200..299) {
                    if (responseString.isNullOrEmpty()) {
                        HttpResponse(true, code, "")
                    } else {
                        try {
                            when (val resp = JSONTokener(responseString).nextValue()) {
                                is JSONArray -> HttpResponse(true, code, responseString, jsonArray = resp)
                                is JSONObject -> {
                                    val isError = resp.optBoolean("error", false)
                                    HttpResponse(!isError, code, responseString, resp)
                                }
                                else -> HttpResponse(true, code, responseString)
                            }
                        } catch (e: JSONException) {
                            createError(message = "Invalid server response")
                        }
                    }
                } else {
                    errorForStatus(code)
                }
            }

            /**
             * Has no friendly message, so getMessage falls back to the text for this status code.
             */
            fun errorForStatus(code: Int) = createError(message = null, code = code)

            /**
             * The default code of -1 makes getMessage report a connection error when the message
             * is null or empty.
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
