/*
 * Constant order fixes each ordinal used in JSON; fromOrdinal returns STOP for any unmatched
 * number, such as 3 or -1.
 */
package com.fenlevo.webscrape.model

enum class ScraperActionType {
    STOP, LOAD_URL, RUN_JS;

    companion object {
        fun fromOrdinal(ord: Int): ScraperActionType {
            for (action in values()) {
                if (action.ordinal == ord) {
                    return action
                }
            }
            return STOP
        }
    }
}
