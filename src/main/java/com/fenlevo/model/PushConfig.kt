package com.fenlevo.model

import android.content.Context
import android.content.Intent

/**
 * messageRes is the small icon of push notifications and primaryColor its colour resource.
 */
open class PushConfig(
    senderId: String,
    open val intentProvider: (Context) -> Intent,
    open val extra: Pair<String, String>,
    smallIconRes: Int,
    smallIconColorRes: Int,
    open val channelNameRes: Int
) {
    open val messageRes: Int = smallIconRes
    open val primaryColor: Int = smallIconColorRes
}
