package app.account

import com.android.volley.Request
import com.fenlevo.network.ApiResponse
import com.fenlevo.network.HttpRequest.HttpRequestBuilder
import com.fenlevo.network.NetworkConfig
import com.fenlevo.network.NetworkQueue
import com.fenlevo.network.ResponseCallback
import com.fenlevo.survey.SurveyItemResponse

class UserSurveyRepository(private val networkProvider: NetworkQueue) {

    fun fetchUserSurvey(userSurveyId: String) {
        // 0 = GET
        val request = HttpRequestBuilder(Request.Method.GET, NetworkConfig.defaultRoot, "usersurvey/$userSurveyId")
            .setListener(object : ResponseCallback {
                override fun onResponse(response: ApiResponse) {
                    // Posted whether or not the request succeeded; receivers must check the
                    // response.
                    networkProvider.networkUtil.post(SurveyItemResponse(response))
                }
            }).build()
        networkProvider.enqueue(request)
    }

}
