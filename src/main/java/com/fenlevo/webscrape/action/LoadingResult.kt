/*
 * Singleton status result that the view model posts on reset.
 */
package com.fenlevo.webscrape.action

object LoadingResult : StatusResult()
