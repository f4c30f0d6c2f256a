/*
 * Reads and writes the push opt-out flag that AnalyticsTracker implements.
 */
package com.fenlevo.analytics

import android.content.Context

interface PushProvider {
    fun setPushDisabled(context: Context, disabled: Boolean)
    fun isPushDisabled(context: Context): Boolean
}
