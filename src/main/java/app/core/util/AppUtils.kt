@file:JvmName("AppUtils")

package app.core.util

import android.content.Context

/**
 * The application's label as the launcher shows it. Java: AppUtils.getAppName(context).
 */
val Context.appName: String
    get() = applicationInfo.loadLabel(packageManager).toString()
