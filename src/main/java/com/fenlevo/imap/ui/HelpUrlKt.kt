package com.fenlevo.imap.ui

import android.content.Context

/**
 * Gets the help url for this application.
 */
fun getHelpUrl(context: Context): String {
    // Chosen by package name, so each app gets its own page and any other app gets none.
    val helpUrl: String = when (context.packageName) {
        "com.fenlevo.receipthog" -> "https://help-desk-one.example/hc/en-us/articles/360022340233"
        "fenlevo.shoparoo" -> "https://help-desk-two.example/hc/en-us/articles/360022151654"
        else -> "" // No help page for other apps.
    }

    return helpUrl
}
