/*
 * Action wrapping a request that the controller dispatches to the scraper.
 */
package com.fenlevo.webscrape.action

import com.fenlevo.webscrape.model.ScraperActionRequest

class ExecuteAction(val data: ScraperActionRequest) : ScraperAction()
