/*
 * Sealed root of every outcome the scraper reports to observers.
 */
package com.fenlevo.webscrape.action

sealed class ScraperResult
