/*
 * Base for progress or failure status results without action payload.
 */
package com.fenlevo.webscrape.action

abstract class StatusResult : ScraperResult()
