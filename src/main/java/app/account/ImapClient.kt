/*
 * Wraps the email-account endpoints in calls that hand back their results as return values instead
 * of through callbacks. Status changes and the account lookup go to the API root under a per-user
 * path. Search criteria and parsing uploads go unauthenticated to the email service root, with the
 * user ID as a query parameter. Each method builds one request and runs it through the shared
 * NetworkQueue's execute. It then maps the ApiResponse to a nullable value, a Result or a Boolean.
 */
package app.account

import com.android.volley.Request
import com.fenlevo.imap.EmailCriteriaList
import com.fenlevo.imap.EmailResult
import com.fenlevo.imap.ImapAccount
import com.fenlevo.imap.ImapAccountRecord
import com.fenlevo.imap.ImapPostAccount
import com.fenlevo.network.ApiResponse
import com.fenlevo.network.HttpRequest.HttpRequestBuilder
import com.fenlevo.network.NetworkConfig
import com.fenlevo.network.NetworkQueue

/**
 * Service for talking with the email parsing API
 */
class ImapClient(private val networkProvider: NetworkQueue) {
    /**
     * Shared by revokeAccess and authorizeAccount. The status is sent as the enum constant's name,
     * so IMAP_REVOKED travels as the text IMAP_REVOKED.
     */
    private fun updateStatus(email: String, status: ImapAccount.Status): ApiResponse {
        val request = HttpRequestBuilder(
            requestMethod = Request.Method.POST,
            rootEndpoint = NetworkConfig.getApiRoot(),
            endpoint = imapEndpoint)
            .addBodyParam("email", email)
            .addBodyParam("status", status.name)
            .build()
        return networkProvider.execute(request)
    }

    /**
     * A getter, so the path is rebuilt on every access and picks up the current userId; with
     * userId 42 it reads user/42/emailconnect/imap.
     */
    private val imapEndpoint
        get() = "user/${NetworkConfig.userId}/emailconnect/imap"

    fun revokeAccess(email: String): ApiResponse = updateStatus(email, ImapAccount.Status.IMAP_REVOKED)

    /**
     * Any unsuccessful response yields null, and its message is not passed on to the caller.
     */
    fun getSearchCriteria(): EmailCriteriaList? {
        val request = HttpRequestBuilder(
            requestMethod = Request.Method.GET,
            endpoint = "imap/search_criteria/",
            rootEndpoint = NetworkConfig.emailServiceRoot,
            authenticated = false)
            .addQueryParam(param = "user_id", value = NetworkConfig.userId.toString())
            .build()
        val response = networkProvider.execute(request)
        return if (response.isSuccess) {
            EmailCriteriaList.parse(response.responseBody)
        } else null
    }

    /**
     * A successful response whose body fromJson cannot turn into a record still becomes
     * Result.Error, carrying the response message.
     */
    fun fetchAccount(): Result<ImapAccountRecord> {
        val request = HttpRequestBuilder(
            requestMethod = Request.Method.GET,
            rootEndpoint = NetworkConfig.getApiRoot(),
            endpoint = imapEndpoint
        ).build()

        val response = networkProvider.execute(request)
        return if (response.isSuccess) {
            ImapAccountRecord.fromJson(response.responseBody)
                ?.let { Result.Success(it) }
                ?: Result.Error(response.message)

        } else {
            Result.Error(response.message)
        }
    }

    /**
     * Posts IMAP_AUTHORIZED through updateStatus and, unlike revokeAccess, parses the reply into
     * an ImapPostAccount, with the same null-to-error rule as fetchAccount.
     */
    fun authorizeAccount(email: String): Result<ImapPostAccount> {
        val response = updateStatus(email, ImapAccount.Status.IMAP_AUTHORIZED)
        return if (response.isSuccess) {
            ImapPostAccount.fromJson(response.responseBody)
                ?.let { Result.Success(it) }
                ?: Result.Error(response.message)
        } else {
            Result.Error(response.message)
        }
    }

    /**
     * Sends the result's JSON as the request body; only the success flag is returned, so the
     * response body and message are dropped.
     */
    fun uploadParsingResult(emailResult: EmailResult): Boolean {
        val request = HttpRequestBuilder(
                requestMethod = Request.Method.POST,
                endpoint = "parsing/upload/",
                rootEndpoint = NetworkConfig.emailServiceRoot,
                authenticated = false)
                .addQueryParam(param = "user_id", value = NetworkConfig.userId.toString())
                .setJsonBody(emailResult.toJson())
                .build()
        val response = networkProvider.execute(request)
        return response.isSuccess
    }
}
