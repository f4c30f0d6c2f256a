/*
 * Maps app event and attribute names to the Firebase names that sanitizeKey uses.
 */
package com.fenlevo.analytics

object EventNameMap {
    val events: Map<String, String> = mapOf(
            // Manual renames
            "LoginActivity.LOGIN_EVENT" to "login",
            "LoginActivity.SIGN_UP_EVENT" to "sign_up",
            // Attributes
            "Auth Type" to "method"
    )
}
