/*
 * Sets up the generic connect flow for the Kroger provider. createIntent fixes the country to "US"
 * and passes a factory that builds KrogerInfoFragment screens, and createViewModel binds the
 * shared view model to EcommProvider.KROGER.
 */
package com.fenlevo.webscrape.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders
import app.di.AppComponentHolder
import com.fenlevo.webscrape.model.EcommProvider

class KrogerConnectActivity : EcommConnectActivity() {

    companion object Factory {

        /**
         * createFragment always opens at the start state. createFragmentForConnect shows CONNECTED
         * when disconnect is true and NOT_CONNECTED otherwise.
         */
        private class InfoFragmentFactory : EcommConnectFragmentFactory() {
            override fun createFragment(bundle: Bundle): Fragment {
                return KrogerInfoFragment.newInstance(
                    bundle,
                    KrogerInfoFragment.InfoState.NOT_CONNECTED_SHOW_START
                )
            }

            override fun createFragmentForConnect(bundle: Bundle, disconnect: Boolean): Fragment {
                val info = if (disconnect) {
                    KrogerInfoFragment.InfoState.CONNECTED
                } else {
                    KrogerInfoFragment.InfoState.NOT_CONNECTED
                }
                return KrogerInfoFragment.newInstance(
                    bundle,
                    info
                )
            }
        }

        fun createIntent(context: Context, url: String): Intent {
            return EcommConnectActivity.createIntent(
                KrogerConnectActivity::class.java,
                context,
                url,
                "US",
                InfoFragmentFactory()
            )
        }
    }

    /**
     * ViewModelProviders.of ties the view model to this activity, so the same instance survives
     * configuration changes.
     */
    override fun createViewModel(): EcommConnectActivityViewModel {
        val accountManager = AppComponentHolder.getComponent().ecommAccountManager()
        return ViewModelProviders.of(
            this,
            EcommConnectActivityViewModel.Factory(
                accountManager,
                EcommProvider.KROGER
            )
        ).get(EcommConnectActivityViewModel::class.java)
    }
}
