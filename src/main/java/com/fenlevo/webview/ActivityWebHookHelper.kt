package com.fenlevo.webview

import androidx.appcompat.app.AppCompatActivity
import com.fenlevo.analytics.AnalyticsTracker

/**
 * Helper class to call [WebViewUrlHandler] and handle WebHooks
 */
class ActivityWebHookHelper(activity: AppCompatActivity,
                            callback: WebViewUrlHandler.WebViewCallback,
                            analyticsHandler: AnalyticsTracker)
    : WebViewUrlHandler(activity,
    { intent -> activity.startActivity(intent) },
    { intent, requestCode -> activity.startActivityForResult(intent, requestCode) },
    callback, analyticsHandler)
