/*
 * Sealed root of scraper actions, so a when over it needs no else branch.
 */
package com.fenlevo.webscrape.action

sealed class ScraperAction
