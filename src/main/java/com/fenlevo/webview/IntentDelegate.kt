package com.fenlevo.webview

import android.content.Context
import android.content.Intent
import com.fenlevo.imap.ImapProvider
import com.fenlevo.imap.ui.ImapConnectActivity

/**
 * Implementers must supply the camera, invite and one external-connect intent. The others have
 * defaults; a null email-connect intent leaves the URL to the web hooks.
 */
interface IntentDelegate {
    fun createCameraIntent(context: Context): Intent
    fun createImapIntent(
        context: Context,
        imapProvider: ImapProvider,
        imapAddress: String?
    ): Intent {
        // imapAddress is null when the matched hook carried no param.
        return ImapConnectActivity.createIntent(context, imapProvider, imapAddress)
    }
    fun createKrogerIntent(context: Context, url: String): Intent
    /**
     * Defaults to null, which is why the handler's startActivityForResult takes an Intent?.
     */
    fun createAmazonIntent(context: Context, url: String): Intent? = null
    fun createInviteIntent(context: Context): Intent
    fun createEmailConnectIntent(context: Context, url: String): Intent? = null
}
