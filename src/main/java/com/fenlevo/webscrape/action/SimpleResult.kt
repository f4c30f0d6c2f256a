/*
 * Base for results that carry no data beyond their type.
 */
package com.fenlevo.webscrape.action

abstract class SimpleResult : ScraperResult()
