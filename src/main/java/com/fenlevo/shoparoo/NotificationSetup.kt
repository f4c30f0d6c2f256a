/*
 * Builds one shared push configuration whose intent provider targets SplashActivity from any given
 * context, paired with a deep_link extra of camera.
 */
package com.fenlevo.shoparoo

import android.content.Intent
import com.fenlevo.appbase.activity.SplashActivity
import com.fenlevo.model.PushConfig
import fenlevo.shoparoo.R

/**
 * Created once at top level, so every reader shares this single instance.
 */
val cameraNotification: PushConfig = PushConfig(
        senderId = "YOUR_GCM_SENDER_ID",
        intentProvider = { context -> Intent(context, SplashActivity::class.java) },
        extra = Pair("deep_link", "camera"),
        smallIconRes = R.drawable.notification_icon,
        smallIconColorRes = R.color.green,
        channelNameRes = R.string.app_name)
