/*
 * Builds one multipart POST for a receipt upload from an HttpRequest and runs it once on a copy of
 * the client with longer timeouts. Form params and image files become parts of the body, the
 * request is fixed at construction, and enqueue may be called a single time. The OkHttp callbacks
 * read and log the body on the network thread, then hand an ApiResponse to the UploadListener on
 * the supplied executor. cancel stops the call, and a failure caused by cancelling is not
 * reported.
 */
package com.fenlevo.network

import app.core.Logger
import app.core.res.StringRes
import com.fenlevo.network.HttpRequest.HttpResponse
import java.io.IOException
import java.util.concurrent.Executor
import java.util.concurrent.TimeUnit
import okhttp3.Call
import okhttp3.Callback
import okhttp3.HttpUrl
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.Response

class ReceiptUploadCall(
    private val executor: Executor, // responses are posted to this executor
    okHttpClient: OkHttpClient,
    webTask: HttpRequest
) {

    companion object

    /**
     * This guard makes the call one-shot: a second enqueue throws instead of sending the request
     * twice.
     */
    private var executed = false
    private val client: OkHttpClient
    private val request: Request
    /**
     * Assigned only in enqueue, so cancel must not run before enqueue, or reading this
     * uninitialized property throws.
     */
    private lateinit var call: Call

    init {

        // Receipt uploads get 60 second connect, read and write timeouts
        val clientBuilder = okHttpClient.newBuilder()
        clientBuilder.connectTimeout(60, TimeUnit.SECONDS)
        clientBuilder.readTimeout(60, TimeUnit.SECONDS)
        clientBuilder.writeTimeout(60, TimeUnit.SECONDS)
        // newBuilder keeps the original client's settings and shares its resources, and changes
        // only these timeouts for the upload.
        client = clientBuilder.build()

        val url = webTask.url
        val queryParams = webTask.queryParams
        val httpUrl = HttpUrl.get(url)!!
        val urlBuilder = httpUrl.newBuilder()

        for ((key, value) in queryParams) {
            urlBuilder.addQueryParameter(key, value)
        }

        val finalUrl = urlBuilder.build()
        val bodyParams = webTask.bodyParams
        val files = webTask.files
        val bodyBuilder = MultipartBody.Builder()

        for ((key, value) in bodyParams) {
            bodyBuilder.addFormDataPart(key, value)
        }

        // Each file becomes its own part, named by its map key and carrying the file name and an
        // image/jpg content type.
        for ((key1, file) in files) {
            bodyBuilder.addFormDataPart(
                key1,
                file.name,
                RequestBody.create(MediaType.parse("image/jpg"), file)
            )
        }

        val finalBody = bodyBuilder.build()
        val reqBuilder = Request.Builder()
        reqBuilder.url(finalUrl)
        reqBuilder.post(finalBody)

        request = reqBuilder.build()

        Logger.logDebug(
            "IscNetwork",
            "Receipt Upload: " + request.method() + " request: " + request.url() + " with body params " + webTask.bodyParams
        )
    }

    fun enqueue(listener: UploadListener) {
        if (executed) throw IllegalStateException("Call already executed")
        executed = true

        call = client.newCall(request)

        call.enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                Logger.logDebug("IscNetwork", "Receipt Upload: Failure: $e")
                Logger.logHandled(e)

                executor.execute {
                    // Cancelling makes OkHttp report onFailure, so a cancelled call is skipped
                    // here rather than shown as a connection error.
                    if (!this@ReceiptUploadCall.call.isCanceled) {
                        val errorMessage = NetworkConfig.instance.getString(StringRes.network_message_receipt_upload_connection_error)
                        val errResponse = HttpResponse.factory.createError(errorMessage)
                        listener.onFailure(errResponse)
                    }
                }
            }

            override fun onResponse(call: Call, response: Response) {
                try {
                    var resBody: String
                    val body = response.body()

                    if (body == null) {
                        resBody = ""
                    } else {
                        // The body is read fully into a string here on OkHttp's thread, and only
                        // the finished string is passed to the executor.
                        resBody = body.string() ?: ""
                    }

                    Logger.logDebug("IscNetwork", "Receipt Upload: Response: $resBody")

                    val finalBody = resBody
                    executor.execute {
                        // Only a 2xx code is parsed. Any other code becomes a status-based error
                        // and the body is discarded.
                        if (response.isSuccessful) {
                            val finalResponse = HttpResponse.factory.parse(
                                finalBody,
                                response.code()
                            )
                            listener.onSuccess(finalResponse)
                        } else {
                            val errResponse = HttpResponse.factory.errorForStatus(response.code())
                            listener.onFailure(errResponse)
                        }
                    }
                } catch (e: IOException) {
                    Logger.logHandled(e)

                    val errorMessage = NetworkConfig.instance.getString(StringRes.generic_error_toast)
                    executor.execute {
                        val errResponse = HttpResponse.factory.createError(errorMessage)
                        listener.onFailure(errResponse)
                    }
                }

            }
        })
    }

    /**
     * A second cancel finds the call already cancelled and does nothing.
     */
    fun cancel() {
        if (!call.isCanceled) {
            call.cancel()
        }
    }

    interface UploadListener {
        fun onSuccess(response: ApiResponse)

        fun onFailure(response: ApiResponse)
    }
}
