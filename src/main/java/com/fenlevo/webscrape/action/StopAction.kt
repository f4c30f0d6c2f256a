/*
 * Singleton action that tells the controller to stop the scraper.
 */
package com.fenlevo.webscrape.action

object StopAction : ScraperAction()
