/*
 * Singleton result signalling that the supplied credentials were rejected.
 */
package com.fenlevo.webscrape.action

object InvalidCredentialsResult : SimpleResult()
