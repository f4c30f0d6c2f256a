/*
 * Adds Accept-Language and User-Agent headers to each outgoing request before passing it down the
 * chain.
 */
package com.fenlevo.network

import app.ui.util.LocaleUtils
import okhttp3.Interceptor
import okhttp3.Response

class HeaderInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()

        val builder = request.newBuilder()
        builder.header("Accept-Language", LocaleUtils.getAllLocales())
        // addHeader appends rather than replaces, so a User-Agent already on the request is kept
        // alongside this one.
        builder.addHeader("User-Agent", NetworkConfig.instance.userAgent)

        return chain.proceed(builder.build())
    }
}
