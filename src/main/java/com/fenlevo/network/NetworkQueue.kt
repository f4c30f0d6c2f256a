/*
 * Turns ApiRequest objects into OkHttp requests, runs them on the given client and converts each
 * HTTP result into an ApiResponse. Both paths go through buildRequest, the call, parseResponse or
 * parseFailure, and then dispatch. enqueue parses on OkHttp's callback thread and hands dispatch
 * to the main-thread executor, while execute runs everything, dispatch included, on the calling
 * thread. dispatch sends 403-with-retry, force-upgrade and maintenance responses to NetworkUtil as
 * events instead of to the request's listener.
 */
package com.fenlevo.network

import app.core.AppExecutors
import app.core.Logger
import app.core.res.StringRes
import com.fenlevo.network.HttpRequest.HttpResponse
import java.io.IOException
import java.util.concurrent.Executor
import okhttp3.Call
import okhttp3.Callback
import okhttp3.FormBody
import okhttp3.HttpUrl
import okhttp3.MediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.Response

class NetworkQueue(
    appExecutors: AppExecutors,
    val client: OkHttpClient,
    override val networkUtil: NetworkUtil
) : NetworkProvider {

    companion object {

        private val JSON_MEDIA_TYPE = MediaType.get("application/json")
    }

    private val executor: Executor

    init {
        // Dispatch for enqueued calls, listener callbacks included, is moved to the main thread
        // through this executor.
        this.executor = appExecutors.mainThread
    }

    private fun buildRequest(webRequest: ApiRequest): Request {
        val method = webRequest.method
        val url = webRequest.url
        val queryParams = webRequest.queryParams
        val bodyParams = webRequest.bodyParams

        val httpUrl = HttpUrl.get(url)!!
        val urlBuilder = httpUrl.newBuilder()

        for ((key, value) in queryParams) {
            urlBuilder.addQueryParameter(key, value)
        }

        val finalUrl = urlBuilder.build()

        val reqBuilder = Request.Builder()
        reqBuilder.url(finalUrl)

        // The codes map as 0 to GET, 1 to POST with a body, 2 to PUT with a body and 3 to DELETE
        // without a body. Any other code sets no method, which leaves OkHttp's builder default of
        // GET.
        when (method) {
            0 -> reqBuilder.get()
            1 -> {
                val body = buildBody(bodyParams)
                reqBuilder.post(body)
            }
            2 -> {
                val body = buildBody(bodyParams)
                reqBuilder.put(body)
            }
            3 -> reqBuilder.delete()
        }

        val request = reqBuilder.build()
        Logger.logDebug(
            "IscNetwork",
            "Network Queue: " + request.method() + " request: " + request.url() + " with body params " + bodyParams
        )
        return request
    }

    /**
     * Branch order matters: a 403 is diverted only when the request allows a retry, so a 403 with
     * shouldRetry false falls through to the error-type checks and then to the listener. Responses
     * that are diverted never reach the listener.
     */
    private fun dispatch(response: ApiResponse, listener: ResponseCallback?, shouldRetry: Boolean) {
        if (response.statusCode == 403 && shouldRetry) {
            networkUtil.log(ForbiddenException())
        } else if (response.isErrorType("ForceUpgrade")) {
            networkUtil.log(ForceUpgradeDialogFactory(response))
        } else if (response.isErrorType("MaintenanceException")) {
            networkUtil.log(MaintenanceDialogFactory(response))
        } else {
            listener?.onResponse(response)
        }
    }

    /**
     * A "json" key wins outright: its value becomes the whole application/json body and every
     * other param is dropped. Without it, all params are form-encoded.
     */
    private fun buildBody(params: Map<String, String>): RequestBody {
        if (params.containsKey("json")) {
            return RequestBody.create(JSON_MEDIA_TYPE, params["json"]!!)
        } else {

            val bodyBuilder = FormBody.Builder()

            for ((key, value) in params) {
                bodyBuilder.add(key, value)
            }

            return bodyBuilder.build()
        }
    }

    /**
     * Reads the whole body into a string and logs it in chunks, then parses it only for a 2xx
     * code. Any other code maps to a status-based error and the body is ignored. An IOException
     * while reading yields a generic error message instead.
     */
    private fun parseResponse(httpResponse: Response): ApiResponse {
        return try {
            val str: String = httpResponse.body()?.string() ?: ""
            val response: ApiResponse

            Logger.logDebug(
                "IscNetwork",
                "Network Queue: Response Code: " + httpResponse.code().toString() + ". Response:"
            )
            Logger.logChunked(LogPrinter, str)

            if (httpResponse.isSuccessful) {
                response = HttpResponse.factory.parse(str, httpResponse.code())
            } else {
                response = HttpResponse.factory.errorForStatus(httpResponse.code())
            }
            response
        } catch (e: IOException) {
            Logger.logHandled(e)
            val errorMessage = NetworkConfig.instance.getString(StringRes.generic_error_toast)
            val errResponse = HttpResponse.factory.createError(errorMessage)
            errResponse
        }
    }

    private fun parseFailure(e: IOException): ApiResponse {
        // Status -1 marks that no HTTP response arrived at all, which keeps it distinct from any
        // real HTTP status.
        val errResponse = HttpResponse.factory.errorForStatus(-1)
        Logger.logDebug("IscNetwork", "Network Queue: Failure: $e")
        return errResponse
    }

    override fun enqueue(webRequest: ApiRequest) {
        val request = buildRequest(webRequest)

        client.newCall(request).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                val errResponse = parseFailure(e);
                executor.execute { dispatch(errResponse, webRequest.listener, false) }
            }

            override fun onResponse(call: Call, response: Response) {
                val sucResponse = parseResponse(response);
                executor.execute { dispatch(sucResponse, webRequest.listener, webRequest.shouldRetry()) }
            }
        })
    }

    /**
     * Blocks the caller, and the listener, if present, is invoked synchronously before the
     * response is returned.
     */
    override fun execute(webRequest: ApiRequest): ApiResponse {
        val request = buildRequest(webRequest)
        var resp: ApiResponse

        try {
            val httpResponse = client.newCall(request).execute()
            resp = parseResponse(httpResponse)
        } catch (e: IOException) {
            resp = parseFailure(e)
        }

        dispatch(resp, webRequest.listener, webRequest.shouldRetry())

        return resp;
    }

    private object LogPrinter :
        Logger.MessageSink {
        override fun write(message: String) {
            Logger.logDebug("IscNetwork", message)
        }
    }
}
