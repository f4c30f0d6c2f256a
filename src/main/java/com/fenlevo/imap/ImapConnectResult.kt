package com.fenlevo.imap

import androidx.annotation.StringRes
import com.fenlevo.webview.EmailConnectResult

/**
 * State of a connect attempt: Connecting states are still running, Completed states end it.
 */
sealed class ImapConnectResult {
    sealed class Connecting : ImapConnectResult()
    sealed class Completed : ImapConnectResult()

    object Idle : Connecting()
    object Loading : Connecting()
    object Dismissed : Completed()

    /** The back-end took the account; errorRes is the result page it sent. */
    class Failed(val errorRes: EmailConnectResult) : Completed()

    data class NeedsAuthSetting(val action: AuthSettingPage) : Completed()

    /** Shows errorMessage, or errorMessageResId when the message is empty. */
    class Error(val errorMessage: String = "", @StringRes val errorMessageResId: Int = 0) : Completed()
}
