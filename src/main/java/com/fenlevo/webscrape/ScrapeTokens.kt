/*
 * Exposes the fixed set of placeholder tokens; getPlaceholders returns the same array instance on
 * every call.
 */
package com.fenlevo.webscrape

object ScrapeTokens {

  private val PLACEHOLDERS = arrayOf(
    "@@ISC_USER_EMAIL@@",
    "@@ISC_USER_PW@@",
    "@@ISC_CAPTCHA_ANSWER@@",
    "@@ISC_USER_MFA@@",
    "@@ISC_USER_CVF@@"
  )

  @JvmStatic fun getPlaceholders(): Array<String> {
    return PLACEHOLDERS
  }
}
