/*
 * Wraps clock, connectivity and event-bus posting behind open members that a subclass can
 * override.
 */
package com.fenlevo.network

import android.content.Context
import android.os.SystemClock
import app.core.EventBusHelper

open class NetworkUtil(open val context: Context) {

    open val elapsedRealtime: Long
        get() = SystemClock.elapsedRealtime()

    open val isNetworkConnected: Boolean
        get() = NetworkParams.isNetworkConnected(context)

    /**
     * Reports a fast connection exactly when Wi-Fi is connected, the same check as isOnWifi.
     */
    open val isConnectedFast: Boolean
        get() = NetworkParams.isWifiConnected(context)

    open fun isOnWifi(): Boolean = NetworkParams.isWifiConnected(context)

    open fun currentTimeMillis(): Long = System.currentTimeMillis()

    /**
     * Only posts to the event bus. NetworkQueue uses it to hand off dialog factories and
     * ForbiddenException.
     */
    open fun log(any: Any) {
        post(any)
    }

    open fun post(event: Any) {
        EventBusHelper.post(event)
    }
}
