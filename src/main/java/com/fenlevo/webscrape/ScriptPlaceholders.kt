/*
 * Detects placeholder tokens in scraping scripts and replaces them with the user's login ID,
 * password, MFA code or captcha answer before the script runs.
 */
package com.fenlevo.webscrape

object ScriptPlaceholders {

fun hasMfaPlaceholder(javascript: String): Boolean {
    return javascript.contains("@@ISC_USER_MFA@@") ||
        javascript.contains("@@ISC_USER_CVF@@")
}

fun hasCaptchaPlaceholder(javascript: String): Boolean {
    return javascript.contains("@@ISC_CAPTCHA_ANSWER@@")
}

/**
 * Both MFA tokens receive the same code.
 */
fun injectMfaCode(javascript: String, mfaCode: String): String {
    return javascript.replace("@@ISC_USER_MFA@@", mfaCode)
        .replace("@@ISC_USER_CVF@@", mfaCode)
}

fun hasKnownPlaceholder(javascript: String): Boolean {
    return ScrapeTokens.getPlaceholders().any { javascript.contains(it) }
}

/**
 * An empty loginId or loginPass leaves its token untouched in the script.
 */
fun injectCredentials(javascript: String, loginId: String, loginPass: String): String {
    var js = javascript
    if (loginId.isNotEmpty() && js.contains("@@ISC_USER_EMAIL@@")) {
        js = js.replace("@@ISC_USER_EMAIL@@", loginId)
    }
    if (loginPass.isNotEmpty() && js.contains("@@ISC_USER_PW@@")) {
        js = js.replace("@@ISC_USER_PW@@", loginPass)
    }
    return js
}

/**
 * Replaces every token without checks, so an empty argument removes its token; MFA tokens are not
 * touched here.
 */
fun injectAll(
    javascript: String,
    email: String,
    password: String,
    captchaCode: String
): String {
    return javascript
        .replace("@@ISC_USER_EMAIL@@", email)
        .replace("@@ISC_USER_PW@@", password)
        .replace("@@ISC_CAPTCHA_ANSWER@@", captchaCode)
}
}
