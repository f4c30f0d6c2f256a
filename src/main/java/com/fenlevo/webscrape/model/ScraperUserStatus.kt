/*
 * Lists user authorization states. fromName matches the exact constant name and falls back to
 * UNAUTHORIZED otherwise, so "authorized" in lower case yields UNAUTHORIZED.
 */
package com.fenlevo.webscrape.model

enum class ScraperUserStatus {
    AUTHORIZED, UNAUTHORIZED, CAPTCHA, MFA, CVF;

    companion object {
        fun fromName(status: String): ScraperUserStatus {
            for (action in values()) {
                if (action.name.equals(status)) {
                    return action
                }
            }
            return UNAUTHORIZED
        }
    }
}
