/*
 * Drives a scrape session for one provider through the ecommlink endpoints on the API root: login,
 * starting the scrape, submitting each action result and logout. Every request names the provider
 * and carries the device's current Wi-Fi state as a query parameter. Each is run through the
 * shared NetworkQueue. Its response becomes a Result holding the returned ScraperActionData or the
 * error message.
 */
package app.account

import com.android.volley.Request
import com.fenlevo.network.ApiResponse
import com.fenlevo.network.HttpRequest
import com.fenlevo.network.HttpRequest.HttpRequestBuilder
import com.fenlevo.network.NetworkConfig
import com.fenlevo.network.NetworkQueue
import com.fenlevo.network.NetworkUtil
import com.fenlevo.network.NetworkParams
import com.fenlevo.webscrape.model.ScraperActionData
import com.fenlevo.webscrape.model.ScraperDataWrapper
import com.fenlevo.webscrape.model.actionFromJson

/**
 * Open so that subclasses such as KrogerScraper can fix the provider name passed to every request.
 */
open class ScraperService(
    private val networkProvider: NetworkQueue,
    private val provider: String
) {
    fun networkUtil(): NetworkUtil {
        return networkProvider.networkUtil
    }

    /**
     * A GET, so provider and loginID go in the query string; submitActionResult posts to the same
     * ecommlink/scrape path but sends its values as body parameters.
     */
    fun startScrape(loginId: String): Result<ScraperActionData> {
        val request = HttpRequestBuilder(
            requestMethod = Request.Method.GET,
            rootEndpoint = NetworkConfig.getApiRoot(),
            endpoint = "ecommlink/scrape")
            .addQueryParam("provider", provider)
            .addQueryParam("loginID", loginId)
            .let(this::addWifiParam)
            .build()
        return request.execute().let(this::parseResponse)
    }

    fun startLogin(loginId: String): Result<ScraperActionData> {
        val request = HttpRequestBuilder(
            requestMethod = Request.Method.POST,
            rootEndpoint = NetworkConfig.getApiRoot(),
            endpoint = "ecommlink/login")
            .addBodyParam("provider", provider)
            .addBodyParam("loginID", loginId)
            .let(this::addWifiParam)
            .build()
        return request.execute().let(this::parseResponse)
    }

    fun logout(): Result<ScraperActionData> {
        val request = HttpRequestBuilder(
            requestMethod = Request.Method.POST,
            rootEndpoint = NetworkConfig.getApiRoot(),
            endpoint = "ecommlink/logout")
            .addBodyParam("provider", provider)
            .let(this::addWifiParam)
            .build()
        return request.execute().let(this::parseResponse)
    }

    /**
     * The action result string is forwarded exactly as given, and no loginID is sent with it.
     */
    fun submitActionResult(actionResult: String): Result<ScraperActionData> {
        val request = HttpRequestBuilder(
            requestMethod = Request.Method.POST,
            rootEndpoint = NetworkConfig.getApiRoot(),
            endpoint = "ecommlink/scrape")
            .addBodyParam("provider", provider)
            .addBodyParam("actionResult", actionResult)
            .let(this::addWifiParam)
            .build()
        return request.execute().let(this::parseResponse)
    }

    /**
     * Reads the Wi-Fi state when the request is built, so each call reports the state at that
     * moment. The flag is always a query parameter, even on POST requests whose other values
     * travel in the body.
     */
    private fun addWifiParam(httpRequestBuilder: HttpRequestBuilder): HttpRequestBuilder {
        val onWifi = NetworkParams.boolToString(networkUtil().isOnWifi())
        return httpRequestBuilder.addQueryParam("wifi", onWifi)
    }

    private fun HttpRequest.execute() = networkProvider.execute(this)

    /**
     * On success the body's actionFromJson value is wrapped directly in Result.Success; any other
     * response turns its message into Result.Error.
     */
    private fun parseResponse(response: ApiResponse): Result<ScraperActionData> {
        return if (response.isSuccess) {
            Result.Success(ScraperDataWrapper.actionFromJson(response.responseBody))
        } else {
            Result.Error(response.message)
        }
    }
}
