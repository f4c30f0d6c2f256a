/*
 * Exposes process-wide network settings from one Config. That Config must be assigned to config
 * before any other member is read, since each getter forwards to it and an unassigned lateinit
 * throws. Roots, user agent, common params, listeners and the receipt queue come from Config. User
 * id, token and sync time come from its UserProvider.
 */
package com.fenlevo.network

import android.app.Activity
import androidx.annotation.StringRes
import app.core.AppBootstrap

object NetworkConfig {

    interface UserProvider {
        var lastSync: Long
        val userId: Int
        val userToken: String

        /**
         * lastSync in epoch milliseconds; the receipt sync sends it in seconds as "since".
         */
        fun getSinceTimestamp(): Long = lastSync

        /**
         * Takes the newest receipt last_update, in epoch seconds.
         */
        fun setLastSyncTime(seconds: Long) {
            // Seconds become milliseconds, so 60 stores 60000, which getSinceTimestamp then
            // returns unchanged.
            lastSync = seconds * 1000
        }
    }

    interface GlobalEventListener {
        fun onForbidden(activity: Activity)
    }

    val instance: NetworkConfig
        get() = this

    @JvmStatic
    lateinit var config: Config

    /**
     * Each read goes through Config's getter, which calls NetworkParams again rather than
     * returning a stored map.
     */
    val commonApiParams: MutableMap<String, String>
        get() = config.commonApiParams

    @JvmStatic
    val defaultRoot: String
        get() = config.defaultRoot

    /**
     * The API root is the default root.
     */
    @JvmStatic
    fun getApiRoot(): String = defaultRoot

    @JvmStatic
    val emailServiceRoot: String
        get() = config.emailServiceRoot

    /**
     * Read through userProvider on every access, so a change of user shows up without reassigning
     * config.
     */
    @JvmStatic
    val userToken: String
        get() = userProvider.userToken

    @JvmStatic
    val uploadRoot: String
        get() = config.uploadRoot

    @JvmStatic
    val userId: Int
        get() = userProvider.userId

    @JvmStatic
    val userProvider: UserProvider
        get() = config.userProvider

    @JvmStatic
    val webRoot: String
        get() = config.webRoot

    val globalEventListener: GlobalEventListener
        get() = config.globalEventListener

    val receiptQueue: ReceiptQueue
        get() = config.receiptQueue

    val userAgent: String
        get() = config.userAgent

    /**
     * Resolves through Config with the context from AppBootstrap, and the vararg overload fills
     * format arguments into the resource.
     */
    fun getString(@StringRes resId: Int): String {
        return config.getString(resId)
    }

    fun getString(@StringRes resId: Int, vararg args: Any): String {
        return config.getString(resId, *args)
    }

    /**
     * commonApiParams and userAgent are recomputed from AppBootstrap.getAppContext() on every read
     * rather than stored.
     */
    class Config(val defaultRoot: String,
               val uploadRoot: String,
               val webRoot: String,
               val emailServiceRoot: String,
               val userProvider: UserProvider,
               val globalEventListener: GlobalEventListener,
               val receiptQueue: ReceiptQueue) {

        val commonApiParams: MutableMap<String, String>
            get() = NetworkParams.getDefaultParams(AppBootstrap.getAppContext())

        val userAgent: String
            get() = NetworkParams.getUserAgent(AppBootstrap.getAppContext())

        fun getString(@StringRes resId: Int): String {
            return AppBootstrap.getAppContext().getString(resId)
        }

        fun getString(@StringRes resId: Int, vararg args: Any): String {
            return AppBootstrap.getAppContext().getString(resId, *args)
        }
    }
}
