/*
 * A `WebViewUrlHandler` that starts intents through a `Fragment`, so results return to that
 * fragment's `onActivityResult`; the context is passed in separately.
 */
package com.fenlevo.webview

import android.content.Context
import androidx.fragment.app.Fragment
import com.fenlevo.analytics.AnalyticsTracker

class FragmentWebHookHelper(context: Context,
                            fragment: Fragment,
                            callback: WebViewUrlHandler.WebViewCallback,
                            analyticsHandler: AnalyticsTracker)
    : WebViewUrlHandler(context,
    { intent -> fragment.startActivity(intent) },
    { intent, requestCode -> fragment.startActivityForResult(intent, requestCode) },
    callback, analyticsHandler)
