/*
 * Base for results that carry a serialized action payload string.
 */
package com.fenlevo.webscrape.action

abstract class ActionResult(val actionData: String) : ScraperResult()
