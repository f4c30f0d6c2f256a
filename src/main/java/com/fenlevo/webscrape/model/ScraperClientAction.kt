/*
 * Lists the action names exchanged as strings. fromName returns the constant whose name equals the
 * input exactly, and null for null or any unmatched text. For example, "load_url" yields null
 * because matching is case-sensitive.
 */
package com.fenlevo.webscrape.model

enum class ScraperClientAction {
    STOP_SCRAPER_SERVICE,
    LOAD_URL,
    RUN_JAVASCRIPT,
    RUN_JAVASCRIPT_AND_WAIT,
    INSERT_CREDS_THEN_RUN_JAVASCRIPT,
    WAIT_FOR_PLACE_HOLDERS_THEN_RUN_JAVASCRIPT,
    CONNECT_SUCCESS,
    INVALID_CREDENTIALS,
    FAILURE_INACTIVE_ACCOUNT,
    ACCOUNT_LOGOUT;

    companion object {
        fun fromName(name: String?): ScraperClientAction? {
            for (action in values()) {
                if (action.name.equals(name)) {
                    return action
                }
            }
            return null
        }
    }
}
