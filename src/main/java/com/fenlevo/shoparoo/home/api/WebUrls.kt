package com.fenlevo.shoparoo.home.api

import android.content.Context
import com.fenlevo.network.NetworkConfig
import com.fenlevo.network.NetworkParams
import java.util.HashMap

/**
 * The device parameters are added to the URL built from this map.
 */
fun buildEarnUrl(context: Context): String {
    val params = HashMap<String, String>()
    NetworkParams.addDeviceParams(params, context)
    // The paths in this file have no leading slash, so they join correctly only if webRoot ends
    // with '/'.
    return NetworkParams.buildUrl(NetworkConfig.webRoot + "mobile/raise", params)
}

fun getReferralUrl(referralCode: String): String = NetworkConfig.webRoot + "r/" + referralCode

fun getEmailConnectUrl(): String = NetworkConfig.webRoot + "emailconnect/select"
