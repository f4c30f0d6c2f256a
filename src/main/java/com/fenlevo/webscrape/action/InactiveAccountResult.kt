/*
 * Singleton result signalling that the account was found inactive.
 */
package com.fenlevo.webscrape.action

object InactiveAccountResult : SimpleResult()
