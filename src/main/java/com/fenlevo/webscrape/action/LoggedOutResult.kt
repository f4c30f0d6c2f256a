/*
 * Singleton result signalling that the user has been logged out.
 */
package com.fenlevo.webscrape.action

object LoggedOutResult : SimpleResult()
