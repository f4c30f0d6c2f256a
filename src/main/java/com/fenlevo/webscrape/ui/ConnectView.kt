package com.fenlevo.webscrape.ui

interface ConnectView {
    fun showProgress()
    fun hideProgress()
    fun onConnectSuccess()
    fun onConnectFailed()

    /**
     * Empty defaults let implementers skip captcha login, credential login and actions.
     */
    fun submitLogin(loginId: String, loginPass: String, captcha: String, actionDataJson: String) {
    }

    fun submitCredentials(loginId: String, loginPass: String) {
    }

    fun submitAction(actionName: String, actionDataJson: String) {
    }
}
