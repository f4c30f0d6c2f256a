/*
 * Picks the connect flow's start state from a URL by its current or legacy path.
 */
package com.fenlevo.webscrape.ui

enum class ConnectStartState(val urlPath: String, val oldUrlPath: String, val canReward: Boolean) {
    NEW_CONNECT("/available", "/create", true),
    CONNECTED("/connected", "/info", false),
    RECONNECT_EXISTING("/error", "/login", false),
    RECONNECT_ANY("/reconnect", "/reconnect", false);

    companion object {
        /**
         * Checks the states in declaration order and returns the first whose path is a substring;
         * for example, ".../reconnect" gives RECONNECT_ANY, and no match gives NEW_CONNECT.
         */
        fun fromUrl(url: String): ConnectStartState {
            for (c: ConnectStartState in ConnectStartState.values()) {
                if (url.contains(c.urlPath) || url.contains(c.oldUrlPath)) return c
            }

            return NEW_CONNECT
        }
    }

}
