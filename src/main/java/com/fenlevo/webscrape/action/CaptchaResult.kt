/*
 * Action result that carries a captcha address alongside the action payload.
 */
package com.fenlevo.webscrape.action

class CaptchaResult(
    actionData: String,
    val captchaUrl: String
) :
    ActionResult(actionData)
