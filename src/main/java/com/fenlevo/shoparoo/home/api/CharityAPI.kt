package com.fenlevo.shoparoo.home.api

import android.content.Context
import android.content.SharedPreferences
import com.android.volley.Request
import com.fenlevo.network.ApiRequest
import com.fenlevo.network.ApiResponse
import com.fenlevo.network.HttpRequest
import com.fenlevo.network.NetworkConfig
import com.fenlevo.network.NetworkQueue
import com.fenlevo.network.ResponseCallback
import com.fenlevo.shoparoo.UserSession
import com.fenlevo.shoparoo.charity.CharityDAO
import com.fenlevo.shoparoo.charity.CharityListResponse
import com.fenlevo.shoparoo.charity.CharityStatusResponse
import app.ui.util.toList
import org.json.JSONException
import org.json.JSONObject

class CharityAPI(private val networkProvider: NetworkQueue,
                 private val shoparooUser: UserSession) {

    private fun openPreferences(context: Context): SharedPreferences {
        return context.getSharedPreferences(CHARITY_API, Context.MODE_PRIVATE)

    }

    private fun executeRequest(r: ApiRequest) {
        networkProvider.enqueue(r)
    }

    fun saveDefaultCharity(context: Context) {
        // Fetches the "national" list and keeps the match only in local preferences; nothing is
        // posted to the NetworkUtil.
        executeRequest(
                HttpRequest.HttpRequestBuilder(Request.Method.GET, NetworkConfig.defaultRoot, "charity")
                        .addQueryParam("filter", LOCATION_STATUS)
                        .setListener(object : ResponseCallback {
                            override fun onResponse(response: ApiResponse) {
                                // A failed fetch leaves any previously saved default untouched.
                                if (!response.isSuccess) {
                                    return
                                }
                                // Entries may parse to null, hence the safe call; if several share
                                // the name, the last one in the list wins.
                                val defaultCharity = response.jsonArray.toList(CharityDAO::fromJson).findLast {
                                    it?.name == "American Red Cross"
                                }

                                // With no match, the earlier saved value is kept rather than
                                // cleared.
                                if (defaultCharity != null) {
                                    with(openPreferences(context)) {
                                        edit()
                                                .putString(DEFAULT_CHARITY_KEY, defaultCharity.toJson())
                                                .apply()
                                    }
                                }
                            }
                        }).build())
    }

    fun getSavedCharity(context: Context): CharityDAO? {
        val preferences = openPreferences(context)
        // The preference key is the same string as the charity name matched in saveDefaultCharity.
        preferences.getString(DEFAULT_CHARITY_KEY, null)?.let {
            try {
                return CharityDAO.fromJson(JSONObject(it))
            } catch (je: JSONException) {
                // A saved value that is not valid JSON is dropped.
                preferences.edit().putString(DEFAULT_CHARITY_KEY, null).apply()
                return null
            }
        }
        return null
    }

    /**
     * Search for charities. The response will be posted to the NetworkUtil in the
     * response object as a CharityListResponse.
     *
     * @param search The charity name to search by.
     */
    fun searchCharities(lat: Double, lon: Double, search: String) {
        executeRequest(
                HttpRequest.HttpRequestBuilder(Request.Method.GET, NetworkConfig.defaultRoot, "charity")
                        .addQueryParam("filter", LOCALITY_STATUS)
                        .addQueryParam("lat", java.lang.Double.toString(lat))
                        .addQueryParam("lon", java.lang.Double.toString(lon))
                        .addQueryParam("search", search)
                        .setListener(object : ResponseCallback {
                            override fun onResponse(response: ApiResponse) {
                                networkProvider.networkUtil.post(CharityListResponse(response))
                            }
                        }).build())
    }

    /**
     * Selects a charity as the user's default.
     */
    fun selectCharity(charity: CharityDAO) {
        executeRequest(
                HttpRequest.HttpRequestBuilder(Request.Method.PUT, NetworkConfig.defaultRoot, "user/" + NetworkConfig.userId)
                        .addBodyParam("charity", charity.charityId.toString())
                        .setListener(object : ResponseCallback {
                            // Runs for any response; the charity is saved locally only when the
                            // server accepts the change.
                            override fun onResponse(response: ApiResponse) {
                                // If the user did not already have a charity selected, then this
                                // is their first time selecting a charity.
                                val firstTime = !shoparooUser.hasCharity()
                                // firstTime must be read before this save, since saving changes
                                // what hasCharity() reports.
                                if (response.isSuccess) shoparooUser.saveCharity(charity)
                                networkProvider.networkUtil.post(
                                        CharityStatusResponse(response, firstTime))
                            }
                        }).build())
    }

    companion object {

        /**
         * Used for the default-charity lookup; LOCALITY_STATUS is used for location searches.
         */
        const val LOCATION_STATUS = "national"

        const val LOCALITY_STATUS = "local"

        private const val DEFAULT_CHARITY_KEY = "American Red Cross"

        private const val CHARITY_API = "charity_api"
    }
}
