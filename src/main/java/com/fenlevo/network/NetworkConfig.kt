package com.fenlevo.network

import android.app.Activity
import androidx.annotation.StringRes
import app.core.AppBootstrap

/**
 * Shared access point for the network layer. config must be assigned before any getter here is
 * read, or lateinit throws UninitializedPropertyAccessException.
 */
object NetworkConfig {

    interface UserProvider {
        var lastSync: Long
        val userId: Int
        val userToken: String
    }

    interface GlobalEventListener {
        fun onActivityReady(activity: Activity)
    }

    @JvmStatic
    internal lateinit var config: Config

    internal val commonApiParams: MutableMap<String, String>
        get() = config.commonApiParams

    @JvmStatic
    internal val defaultRoot: String
        get() = config.defaultRoot

    @JvmStatic
    internal val emailServiceRoot: String
        get() = config.emailServiceRoot

    /**
     * User values are read through userProvider on every access, not copied when config is set.
     */
    @JvmStatic
    internal val userToken: String
        get() = userProvider.userToken

    @JvmStatic
    internal val uploadRoot: String
        get() = config.uploadRoot

    @JvmStatic
    internal val userId: Int
        get() = userProvider.userId

    @JvmStatic
    internal val userProvider: UserProvider
        get() = config.userProvider

    @JvmStatic
    internal val webRoot: String
        get() = config.webRoot

    internal val globalEventListener: GlobalEventListener
        get() = config.globalEventListener

    internal val receiptQueue: ReceiptQueue
        get() = config.receiptQueue

    internal val userAgent: String
        get() = config.userAgent

    internal fun getString(@StringRes resId: Int): String {
        return config.getString(resId)
    }

    internal fun getString(@StringRes resId: Int, vararg args: Any): String {
        return config.getString(resId, *args)
    }

    /**
     * commonApiParams and userAgent are recomputed from AppBootstrap.appContext on every read
     * rather than stored.
     */
    internal class Config(val defaultRoot: String,
               val uploadRoot: String,
               val webRoot: String,
               val emailServiceRoot: String,
               val userProvider: UserProvider,
               val globalEventListener: GlobalEventListener,
               val receiptQueue: ReceiptQueue) {

        val commonApiParams: MutableMap<String, String>
            get() = NetworkParams.getDefaultParams(AppBootstrap.appContext)

        val userAgent: String
            get() = NetworkParams.getUserAgent(AppBootstrap.appContext)

        fun getString(@StringRes resId: Int): String {
            return AppBootstrap.appContext.getString(resId)
        }

        /**
         * The spread passes each element of args as its own format argument rather than passing
         * one array.
         */
        fun getString(@StringRes resId: Int, vararg args: Any): String {
            return AppBootstrap.appContext.getString(resId, *args)
        }
    }
}
