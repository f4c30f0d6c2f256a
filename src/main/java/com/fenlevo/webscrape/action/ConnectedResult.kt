/*
 * Singleton result for a successful connection, with no extra data.
 */
package com.fenlevo.webscrape.action

object ConnectedResult : SimpleResult()
