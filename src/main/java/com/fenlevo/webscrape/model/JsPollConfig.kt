/*
 * Holds a JavaScript snippet to poll and the interval between polls.
 */
package com.fenlevo.webscrape.model

class JsPollConfig(
    val jsToPoll: String,
    val pollInterval: Int
)
