/*
 * Builds a new formatter on each call: compact year-month-day, dash, hour-minute-second, always in
 * GMT, suitable as a lazy initializer.
 */
package com.fenlevo.storage

import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone

internal object DateFormatProvider : () -> SimpleDateFormat {
  override fun invoke(): SimpleDateFormat {
    val format = SimpleDateFormat("yyyyMMdd-HHmmss", Locale.US)

    format.timeZone = TimeZone.getTimeZone("GMT")

    return format
  }
}
