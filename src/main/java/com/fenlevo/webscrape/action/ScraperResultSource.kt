/*
 * Read side exposing scraper results as LiveData, with a way to clear them.
 */
package com.fenlevo.webscrape.action

import androidx.lifecycle.LiveData

interface ScraperResultSource {
    val results: LiveData<ScraperResult?>
    fun clear()
}
