package com.fenlevo.shoparoo.home.api

import android.annotation.SuppressLint
import android.content.Context
import com.android.volley.Request
import com.fenlevo.network.ApiRequest
import com.fenlevo.network.ApiResponse
import com.fenlevo.network.HttpRequest
import com.fenlevo.network.NetworkConfig
import com.fenlevo.network.NetworkQueue
import com.fenlevo.network.ResponseCallback
import com.fenlevo.shoparoo.charity.CharityConfigResponse
import com.fenlevo.shoparoo.charity.CharityResponse
import com.fenlevo.storage.PreferencesUtil

/**
 * Grade requests share the "switch_grade" path and differ only in the builder's first argument and
 * in which response type is posted.
 */
class ChangeGradeAPI(private val networkProvider: NetworkQueue) {

    private fun executeRequest(r: ApiRequest) {
        networkProvider.enqueue(r)
    }

    /**
     * Requests the user's grade settings. The response is posted to the NetworkUtil
     * as a CharityConfigResponse.
     */
    fun clearGrade() {
        executeRequest(
                HttpRequest.HttpRequestBuilder(Request.Method.GET, NetworkConfig.defaultRoot, "switch_grade")
                        .setListener(object : ResponseCallback {
                            override fun onResponse(response: ApiResponse) {
                                // Posted for every response, success or failure; the receiver has
                                // to check the result itself.
                                networkProvider.networkUtil.post(CharityConfigResponse(response))
                            }
                        }).build())
    }

    /**
     * Set the user's grade to the string received. The success or failure of this request should
     * be reflected in the CharityResponse that is sent back via the NetworkUtil.
     */
    fun setGrade(grade: String) {
        executeRequest(
                HttpRequest.HttpRequestBuilder(Request.Method.POST, NetworkConfig.defaultRoot, "switch_grade")
                        .addBodyParam("grade", grade)
                        .setListener(object : ResponseCallback {
                            override fun onResponse(response: ApiResponse) {
                                // The requested grade travels with the response, so receivers know
                                // which value was asked for even if the call failed.
                                networkProvider.networkUtil.post(CharityResponse(response, grade))
                            }
                        }).build())
    }

    /**
     * commit() writes synchronously, so the flag is stored when this returns; the annotation
     * silences the lint check that prefers apply().
     */
    @SuppressLint("ApplySharedPref")
    fun setShouldHide(context: Context, shouldHide: Boolean) {
        PreferencesUtil.getPreferences(context).edit()
                .putBoolean(PREF_SHOULD_HIDE, shouldHide)
                .commit()
    }

    fun shouldHide(context: Context): Boolean {
        // Reads false until setShouldHide has stored a value.
        return PreferencesUtil.getPreferences(context).getBoolean(PREF_SHOULD_HIDE, false)
    }

    companion object {
        const val PREF_SHOULD_HIDE = "com.fenlevo.api.ChangeGradeAPI.should_hide"
    }
}
