/*
 * Reports low memory when the system currently flags it or the device is classed as low-RAM.
 */
package app.ui.util

import android.app.ActivityManager
import android.content.Context

fun Context.isLowMemoryConcerned(): Boolean {
    val activityManager = this.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
    val memoryInfo = ActivityManager.MemoryInfo().also {
        activityManager.getMemoryInfo(it)
    }

    return memoryInfo.lowMemory || activityManager.isLowRamDevice
}
