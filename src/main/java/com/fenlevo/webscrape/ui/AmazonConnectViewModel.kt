/*
 * Drives the Amazon connect flow by showing the progress dialog and then passing login, captcha
 * and MFA submissions to the inherited ecommConnection, cast to CaptchaEcommTask. The dialog state
 * is set before each submission, and the nested factory builds the model around the shared account
 * manager.
 */
package com.fenlevo.webscrape.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.fenlevo.webscrape.EcommAccountManager
import com.fenlevo.webscrape.ecomm.CaptchaEcommTask
import com.fenlevo.webscrape.model.EcommProvider

class AmazonConnectViewModel(ecommManager: EcommAccountManager) : EcommConnectActivityViewModel(ecommManager, EcommProvider.AMAZON) {

    class AmazonViewModelFactory(private val ecommManager: EcommAccountManager) : ViewModelProvider.Factory {
        /**
         * The cast is unchecked, so this factory returns an AmazonConnectViewModel whatever
         * modelClass is requested.
         */
        override fun <T : ViewModel> create(modelClass: Class<T>): T =
                AmazonConnectViewModel(ecommManager) as T
    }

    fun startLogin(loginId: String, loginPass: String, captcha: String, actionDataJson: String) {
        mutableDialogState.setValue(EcommConnectActivityViewModel.DialogState.SHOW)
        (ecommConnection as CaptchaEcommTask).submitCaptcha(loginId, loginPass, captcha, actionDataJson)
    }

    fun submitMfa(mfaCode: String, actionDataJson: String) {
        mutableDialogState.setValue(EcommConnectActivityViewModel.DialogState.SHOW)
        (ecommConnection as CaptchaEcommTask).submitMfaCode(mfaCode, actionDataJson)
    }

}
