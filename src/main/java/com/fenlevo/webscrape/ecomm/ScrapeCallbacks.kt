package com.fenlevo.webscrape.ecomm

/**
 * Marker interface for the ecomm scrape task callbacks.
 */
interface ScrapeCallbacks
