/*
 * Turns a URL with the given scheme into a `HookResult`, or returns null for other schemes.
 */
package com.fenlevo.webview

import android.net.Uri

class HookMatcher(
    private val scheme: String,
    private val hookNames: List<String>,
    //hook name and query param key pair
    private val queryParamKeys: Map<String, String>? = null
) {

    fun match(url: String): HookResult? {
        val uri = Uri.parse(url)
        if (uri.scheme != scheme) {
            return null
        } else {
            for (hookName in hookNames) {
                val lowerCaseUrl = url.split("?")[0].toLowerCase()
                if (lowerCaseUrl.contains(hookName)) {
                    val param = queryParamKeys?.takeIf {
                        it.containsKey(hookName)
                    }?.let {
                        uri.getQueryParameter(queryParamKeys[hookName])
                    }
                    return HookResult(url, hookName, param)
                }
            }
            // The scheme matched but no hook did, so the hook name is empty.
            return HookResult(url, "", null)
        }
    }
}
