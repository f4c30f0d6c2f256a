package com.fenlevo.model

import android.content.Context
import android.content.Intent

open class PushConfig(
    gcmPushId: String,
    open val splashIntent: (Context) -> Intent,
    open val cameraDeepLink: Pair<String, String>,
    open val messageRes: Int,
    open val titleRes: Int,
    open val iconRes: Int
)
