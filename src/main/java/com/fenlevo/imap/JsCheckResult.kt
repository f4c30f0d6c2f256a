/*
 * Turns a script result string into one of three states.
 */
package com.fenlevo.imap

enum class JsCheckResult {
    ERROR,
    CHECKED,
    UNCHECKED;

    companion object {

        /**
         * Strips all double quotes and upper-cases before matching, so a quoted checked gives
         * CHECKED; null or other text gives ERROR.
         */
        fun parse(jsCheckResult: String?): JsCheckResult {
            return values().firstOrNull { it.name == jsCheckResult?.replace("\"", "")?.uppercase() } ?: ERROR
        }
    }
}
