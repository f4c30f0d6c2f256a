package com.fenlevo.shoparoo

import android.app.Activity
import android.app.Application
import app.core.AppBootstrap
import app.di.AppComponentHolder
import com.fenlevo.network.NetworkConfig
import com.fenlevo.shoparoo.component.AppComponent
import com.fenlevo.shoparoo.component.AppComponentImpl
import com.fenlevo.shoparoo.home.api.AccountManager
import com.fenlevo.shoparoo.rater.Rater
import com.fenlevo.shoparoo.rater.RaterPrefs
import fenlevo.shoparoo.R

/**
 * Starts the process in the order AppBootstrap requires: initApp first (context, channels, core
 * graph), then this app's component and the network settings, then support, analytics, the web
 * handler and finally startComponents, whose requests need the network settings. Then a signed-in
 * member's sync runs, the first start after install is reported, and the start is counted for the
 * rating prompt.
 */
class ShoparooApplication : Application() {

    lateinit var appComponent: AppComponent
        private set

    override fun onCreate() {
        super.onCreate()
        AppBootstrap.initApp(this, cameraNotification)
        appComponent = AppComponentImpl.builder().component(AppComponentHolder.getComponent()).build()
        val userSession = appComponent.getConfig()

        // The one back-end setting: every root is this base URL plus a fixed path, ending in "/".
        val backendUrl = System.getProperty("app.backend.url", "http://127.0.0.1:8080/")
        NetworkConfig.config = NetworkConfig.Config(
                backendUrl + "api/",
                backendUrl + "upload/",
                backendUrl + "web/",
                backendUrl + "email/",
                userSession,
                object : NetworkConfig.GlobalEventListener {
                    override fun onForbidden(activity: Activity) {
                        AccountManager.logout(activity, R.string.error_403_toast)
                    }
                },
                QueuedReceiptStatus(this))

        AppBootstrap.initSupport(this, "YOUR_ZENDESK_URL", "YOUR_ZENDESK_APP_ID", "YOUR_ZENDESK_OAUTH_CLIENT_ID")
        // The session has no gender or birthday, so those are left out.
        AppBootstrap.initAnalytics(this, "YOUR_PILGRIM_KEY", "YOUR_PILGRIM_SECRET", userSession.userId, null, 0)
        AppBootstrap.registerWebHandler(WebViewIntentFactory(userSession))
        AppBootstrap.startComponents()
        if (userSession.isRegistered) appComponent.getSyncManager().sync()
        // The rater records the first use, so this holds only on the first start after install.
        if (RaterPrefs.getFirstUseTime(this) == 0) AccountManager.trackInstall()
        Rater.onAppStart(this)
    }
}
