/*
 * Runs the Amazon account connect flow on top of the shared connect activity. It forwards login
 * and MFA submissions to an AmazonConnectViewModel and reacts to the results passed to
 * handleUnhandledState. A RunJsResult shows or refreshes the MFA screen, and a CaptchaResult shows
 * or refreshes the captcha login screen. Both screens are found by fixed fragment tags, so a
 * repeated result updates the existing fragment instead of stacking a new one. Showing MFA first
 * pops the captcha fragment off the back stack.
 */
package com.fenlevo.webscrape.ui

import android.content.Context
import android.content.Intent
import androidx.lifecycle.ViewModelProviders
import com.fenlevo.webscrape.action.ActionResult
import com.fenlevo.webscrape.action.CaptchaResult
import com.fenlevo.webscrape.action.RunJsResult
import com.fenlevo.webscrape.model.EcommProvider
import app.core.res.StringRes
import app.di.AppComponentHolder
import app.ui.util.KeyboardUtils

class AmazonConnectActivity : EcommConnectActivity() {
    companion object {
        /**
         * Delegates to the base createIntent and passes this class, so the intent launches the
         * Amazon variant.
         */
        fun createIntent(context: Context, url: String, countryCode: String, fragmentFactory: EcommConnectFragmentFactory): Intent =
            createIntent(AmazonConnectActivity::class.java, context, url, countryCode, fragmentFactory)
    }

    /**
     * The casts rely on createViewModel always returning an AmazonConnectViewModel.
     */
    override fun submitAction(mfaCode: String, actionDataJson: String) {
        KeyboardUtils.hideKeyboard(this)
        (viewModel as AmazonConnectViewModel).submitMfa(mfaCode, actionDataJson)
    }

    override fun submitLogin(loginId: String, loginPass: String, captcha: String, actionDataJson: String) {
        KeyboardUtils.hideKeyboard(this)
        (viewModel as AmazonConnectViewModel).startLogin(loginId, loginPass, captcha, actionDataJson)
    }

    /**
     * Result types other than RunJsResult and CaptchaResult are ignored here.
     */
    override fun handleUnhandledState(state: ActionResult) {
        when (state) {
            is RunJsResult -> {
                showMfaFragment(state.actionData)
            }
            is CaptchaResult -> {
                showCaptchaFragment(state.actionData, state.captchaUrl)
            }
        }
    }

    private fun showCaptchaFragment(actionDataJson: String, captchaUrl: String) {
        // loginId comes from the view model, where login stores it, and is passed on to the
        // captcha form.
        val loginId = viewModel.loginId
        val f = supportFragmentManager.findFragmentByTag("fragment_tag_captcha")
        // A captcha fragment that is already present gets fresh arguments with the new action data
        // and captcha URL, instead of a second instance being pushed.
        if (f != null) {
            val updatedArgs = EcommLoginFragment.Factory.createArguments(
                EcommProvider.AMAZON,
                uiConfig.county.countryCode,
                loginId,
                EcommLoginFragment.LoginType.CAPTCHA,
                actionDataJson,
                captchaUrl
            )
            (f as EcommLoginFragment).updateArguments(updatedArgs)
        } else {
            // The first captcha screen is added under the captcha tag, so later CaptchaResults
            // find and update it.
            showFragment(
                EcommLoginFragment.Factory.newInstance(
                    EcommProvider.AMAZON,
                    uiConfig.county.countryCode,
                    loginId,
                    EcommLoginFragment.LoginType.CAPTCHA,
                    actionDataJson,
                    captchaUrl
                ),
                "fragment_tag_captcha",
                true,
                backStackTag
            )
        }
    }

    private fun showMfaFragment(actionDataJson: String) {
        // when we get an MFA request, dismiss the Captcha fragment
        if (supportFragmentManager.findFragmentByTag("fragment_tag_captcha") != null) {
            // popBackStack removes only the topmost back-stack entry.
            supportFragmentManager.popBackStack()
        }

        val existingMfaFrag = supportFragmentManager.findFragmentByTag("fragment_tag_mfa")
        // A second MFA request while the MFA screen exists keeps that screen in place. The screen
        // gets the new action data, and an invalid-code error dialog is shown.
        if (existingMfaFrag != null) {
            (existingMfaFrag as AmazonMfaFragment).updateActionData(actionDataJson)
            showErrorDialog(StringRes.amazon_mfa_invalid_code)
        } else {
            showFragment(
                AmazonMfaFragment.FACTORY.newInstance(actionDataJson),
                "fragment_tag_mfa",
                true,
                backStackTag
            )
        }
    }

    /**
     * The view model comes from ViewModelProviders with an Amazon-specific factory, so it survives
     * configuration changes and the casts in submitAction and submitLogin hold.
     */
    override fun createViewModel(): EcommConnectActivityViewModel {
        val manager = AppComponentHolder.component.ecommAccountManager
        val factory = AmazonConnectViewModel.AmazonViewModelFactory(manager)
        return ViewModelProviders.of(this, factory).get(AmazonConnectViewModel::class.java)
    }
}
