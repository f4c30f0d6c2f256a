/*
 * Constant order fixes each ordinal used in JSON, so reordering changes encoded values;
 * fromOrdinal returns SCRAPE for any unmatched number, such as 3 or -1.
 */
package com.fenlevo.webscrape.model

enum class ScraperActionSetObjective {
    SCRAPE, LOGIN, LOGOUT;

    companion object {
        fun fromOrdinal(ord: Int): ScraperActionSetObjective {
            for (action in values()) {
                if (action.ordinal == ord) {
                    return action
                }
            }
            return SCRAPE
        }
    }
}
