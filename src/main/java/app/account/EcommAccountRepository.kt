package app.account

import com.android.volley.Request
import com.fenlevo.network.HttpRequest.HttpRequestBuilder
import com.fenlevo.network.NetworkConfig
import com.fenlevo.network.NetworkQueue
import com.fenlevo.webscrape.model.EcommAccount
import com.fenlevo.webscrape.model.EcommAccountList
import com.fenlevo.webscrape.model.fromJson

class EcommAccountRepository(private val networkProvider: NetworkQueue) {

    fun getAccounts(): List<EcommAccount>? {
        val request = HttpRequestBuilder(
            Request.Method.GET,
            NetworkConfig.defaultRoot,
            "ecommlink/accounts"
        ).build()
        // execute returns the response directly, so this waits on the calling thread.
        val response = networkProvider.execute(request)
        // Failure gives null, so callers can tell it apart from a successful empty list.
        return if (response.isSuccess) {
            EcommAccountList.fromJson(response.responseBody).accounts
        } else {
            null
        }
    }

    fun unlinkAccount(account: EcommAccount) {
        val request = HttpRequestBuilder(
            Request.Method.POST,
            NetworkConfig.defaultRoot,
            "ecommlink/desync"
        )
            .addBodyParam("provider", account.provider.key)
            .addBodyParam("loginID", account.loginId)
            .build()
        // The response is ignored; callers get no sign whether the unlink succeeded.
        networkProvider.execute(request)
    }

}
