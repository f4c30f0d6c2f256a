package com.fenlevo.webscrape

/**
 * This is an exception that will contain an error strig in its message
 */
class ScrapeException : Exception {

  /**
   * Carries only a message; no cause can be attached.
   */
  constructor(message: String) : super(message)
}
