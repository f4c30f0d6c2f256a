/*
 * Holds the matched URL, its hook name (empty when none matched) and an optional query value.
 */
package com.fenlevo.webview

class HookResult(val url: String, val hookName: String, val param: String?)
