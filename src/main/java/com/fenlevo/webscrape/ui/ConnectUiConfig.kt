/*
 * Holds the setup for a connect screen: the start state, the country, the connect and ongoing
 * reward values and types, the login id and the provider. It can be built from a Bundle or from a
 * URL, and written back with toBundle. toBundle uses the same keys that fromBundle reads, so a
 * config survives being passed through fragment arguments. Text fields that are missing become
 * empty strings rather than null.
 */
package com.fenlevo.webscrape.ui

import android.net.Uri
import android.os.Bundle

import com.fenlevo.model.Country
import com.fenlevo.model.countryForCode
import com.fenlevo.webscrape.model.EcommProvider

data class ConnectUiConfig(val startState: ConnectStartState,
                                    val county: Country,
                                    val connectReward: String,
                                    val connectRewardType: String,
                                    val onGoingReward: String,
                                    val onGoingRewardType: String,
                                    val loginId: String,
                                    val provider: EcommProvider){

    companion object {
        /**
         * The Bundle must hold both "connect_start_state" and "provider", because casting a
         * missing value with as throws. A missing "country_code" is passed on to countryForCode as
         * "".
         */
        fun fromBundle(bundle: Bundle): ConnectUiConfig {
            return ConnectUiConfig(
                startState = bundle.getSerializable("connect_start_state") as ConnectStartState,
                county = countryForCode(bundle.getString("country_code") ?: ""),
                connectReward = bundle.getString("connect_incentive") ?: "",
                connectRewardType = bundle.getString("connect_incentive_type") ?: "",
                onGoingReward = bundle.getString("ongoing_incentive") ?: "",
                onGoingRewardType = bundle.getString("ongoing_incentive_type") ?: "",
                loginId = bundle.getString("login_id") ?: "",
                provider = bundle.getSerializable("provider") as EcommProvider
            )
        }

        /**
         * The start state and provider are parsed from the whole URL by their own fromUrl methods,
         * and the other strings come from query parameters. For example, "...?login_id=abc" gives
         * loginId "abc" with empty rewards. The country comes from the separate, nullable
         * countryCode argument.
         */
        fun fromUrl(url: String, countryCode: String?): ConnectUiConfig {
            val uri = Uri.parse(url)
            return ConnectUiConfig(
                startState = ConnectStartState.fromUrl(url),
                county = countryForCode(countryCode),
                connectReward = uri.getQueryParameter("connect_incentive") ?: "",
                connectRewardType = uri.getQueryParameter("connect_incentive_type") ?: "",
                onGoingReward = uri.getQueryParameter("ongoing_incentive") ?: "",
                onGoingRewardType = uri.getQueryParameter("ongoing_incentive_type") ?: "",
                loginId = uri.getQueryParameter("login_id") ?: "",
                provider = EcommProvider.fromUrl(url)
            )
        }
    }

    /**
     * Only the country's code is stored, so fromBundle rebuilds the Country through
     * countryForCode.
     */
    fun toBundle(): Bundle {
        val bundle = Bundle()
        bundle.putSerializable("connect_start_state", startState)
        bundle.putString("country_code", county.countryCode)
        bundle.putString("connect_incentive", connectReward)
        bundle.putString("connect_incentive_type", connectRewardType)
        bundle.putString("ongoing_incentive", onGoingReward)
        bundle.putString("ongoing_incentive_type", onGoingRewardType)
        bundle.putString("login_id", loginId)
        bundle.putSerializable("provider", provider)
        return bundle
    }

}
