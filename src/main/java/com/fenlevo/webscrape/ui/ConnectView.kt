package com.fenlevo.webscrape.ui

interface ConnectView {
    fun showProgress()
    fun hideProgress()
    fun onConnectSuccess()
    fun onConnectFailed()

    /**
     * Empty defaults let implementers skip login, MFA and actions.
     */
    fun submitLogin(loginId: String, loginPass: String, captcha: String, actionDataJson: String) {
    }

    fun submitMfa(mfaCode: String, actionDataJson: String) {
    }

    fun submitAction(actionName: String, actionDataJson: String) {
    }
}
