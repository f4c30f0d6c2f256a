/*
 * Navigation contract that ImapConnectActivity implements: open the settings web view, show the
 * need-action fragment, or show the final connect result.
 */
package com.fenlevo.imap.ui

import com.fenlevo.imap.AuthSettingPage
import com.fenlevo.imap.ImapProvider
import com.fenlevo.webview.EmailConnectResult

interface ImapConnectView {

    fun openSettingsWebView(provider: ImapProvider, settingPage: AuthSettingPage)

    fun showLoginFragment(provider: ImapProvider, settingPage: AuthSettingPage)

    fun showConnectResult(emailConnectResult: EmailConnectResult)
}
