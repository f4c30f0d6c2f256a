/*
 * Builds a fragment's ConnectUiConfig from its arguments, or from an empty Bundle.
 */
package com.fenlevo.webscrape.ui

import android.os.Bundle

import androidx.fragment.app.Fragment

fun Fragment.getUiConfig(): ConnectUiConfig {
  return ConnectUiConfig.fromBundle(arguments ?: Bundle())
}
