/*
 * Sends registration, email/password login, Facebook token login and password-reset requests by
 * enqueuing them on the shared NetworkQueue. None of the methods return an outcome. Instead each
 * request carries a listener that wraps the ApiResponse in an event and passes it to the queue's
 * NetworkUtil log. Registration and the two logins can also carry the device position.
 */
package app.account

import android.location.Location
import com.android.volley.Request
import com.fenlevo.model.BaseResponse
import com.fenlevo.network.ApiResponse
import com.fenlevo.network.HttpRequest
import com.fenlevo.network.HttpRequest.HttpRequestBuilder
import com.fenlevo.network.NetworkConfig
import com.fenlevo.network.NetworkQueue
import com.fenlevo.network.ResponseCallback

class UserAuth(private val networkProvider: NetworkQueue) {

    /**
     * Wraps replies to register, login and loginWithFacebook; PasswordResetEvent wraps
     * password-reset replies, so the two kinds can be told apart.
     */
    class ResponseEvent(response: ApiResponse): BaseResponse(response)
    class PasswordResetEvent(response: ApiResponse): BaseResponse(response)

    /**
     * Returns before the server replies; the outcome only arrives later, through the listener, as
     * a ResponseEvent.
     */
    fun register(email: String, location: Location?) {
        val request = HttpRequestBuilder(requestMethod = Request.Method.POST,
            rootEndpoint = NetworkConfig.getApiRoot(),
            endpoint = "user/register")
            .addBodyParam("email", email)

            .apply {
                addLocation(this, location)
            }
            .setListener(createResponseListener())
            .build()

        request.sendRequest()
    }

    private fun HttpRequest.sendRequest() {
        networkProvider.enqueue(this)
    }

    fun login(email: String, password: String, location: Location?) {
        val request = HttpRequestBuilder(requestMethod = Request.Method.POST,
            rootEndpoint = NetworkConfig.getApiRoot(),
            endpoint = "user/login")
            .addBodyParam("email", email)
            .addBodyParam("password", password)
            .apply {
                addLocation(this, location)
            }
            .setListener(createResponseListener())
            .build()

        request.sendRequest()
    }

    fun loginWithFacebook(accessToken: String, location: Location?) {
        val request = HttpRequestBuilder(requestMethod = Request.Method.POST,
            rootEndpoint = NetworkConfig.getApiRoot(),
            endpoint = "user/fblogin")
            .addBodyParam("access_token", accessToken)
            .apply {
                addLocation(this, location)
            }
            .setListener(createResponseListener())
            .build()

        request.sendRequest()
    }

    /**
     * Builds its own inline listener so the reply is logged as a PasswordResetEvent rather than a
     * ResponseEvent; no location is sent.
     */
    fun requestPasswordReset(email: String) {
        HttpRequestBuilder(requestMethod = Request.Method.POST,
            rootEndpoint = NetworkConfig.getApiRoot(),
            endpoint = "emailpass")
            .addBodyParam("email", email)
            .setListener(object : ResponseCallback {
                override fun onResponse(response: ApiResponse) {
                    networkProvider.networkUtil.log(PasswordResetEvent(response))
                }
            })
            .build()
            .sendRequest()
    }

    /**
     * Does nothing when location is null. It ignores what addBodyParam returns, so lat and long
     * reach the request only if those calls change the builder itself. A position of 40.5, -3.25
     * is sent as lat 40.5 and long -3.25.
     */
    private fun addLocation(requestBuilder: HttpRequestBuilder, location: Location?) {
        location?.let {
            requestBuilder.addBodyParam("lat", it.latitude.toString())
            requestBuilder.addBodyParam("long", it.longitude.toString())
        }
    }

    /**
     * A new listener for each request, which logs every reply as a ResponseEvent whether or not it
     * succeeded.
     */
    private fun createResponseListener(): ResponseCallback {
        return object: ResponseCallback {
            override fun onResponse(response: ApiResponse) {
                networkProvider.networkUtil.log(ResponseEvent(response))
            }
        }
    }
}
