/*
 * Action result carrying the serialized action data of a script step.
 */
package com.fenlevo.webscrape.action

class RunJsResult(actionData: String) : ActionResult(actionData)
