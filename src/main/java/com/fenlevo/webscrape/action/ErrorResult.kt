/*
 * Status result carrying an error message string for observers.
 */
package com.fenlevo.webscrape.action

class ErrorResult(val errorMessage: String) : StatusResult()
