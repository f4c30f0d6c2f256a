/*
 * Base for connect-flow fragments that stores the host activity as ConnectView for subclasses. It
 * tracks an analytics event in onCreate whenever a subclass gives pageKey a non-null value.
 */
package com.fenlevo.webscrape.ui

import android.content.Context
import android.os.Bundle
import app.core.ui.BaseFragment

abstract class BaseConnectFragment : BaseFragment() {

    open val pageKey: String? = null

    protected lateinit var connectHandler: ConnectView

    public override fun onAttach(context: Context) {
        super.onAttach(context)
        connectHandler = context as ConnectView
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        pageKey?.let { analyticsHandler.trackEvent(it) }
    }
}
