/*
 * Supplies the web view layer's IntentDelegate with intents for camera, retailer connect, invite
 * and email/IMAP flows. Camera intents route back into MainTabActivity. Amazon intents carry a
 * nested factory that picks the info or preview fragment. Invite intents read the referral code
 * and school name from the injected UserSession each time.
 */
package com.fenlevo.shoparoo

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import com.fenlevo.imap.ImapProvider
import com.fenlevo.shoparoo.amazon.AmazonInfoFragment
import com.fenlevo.shoparoo.amazon.AmazonPreviewFragment
import com.fenlevo.shoparoo.amazon.InviteIntents
import com.fenlevo.webscrape.ui.AmazonConnectActivity
import com.fenlevo.webscrape.ui.EcommConnectFragmentFactory
import com.fenlevo.webscrape.ui.KrogerConnectActivity
import com.fenlevo.webview.IntentDelegate

class WebViewIntentFactory(private val user: UserSession) : IntentDelegate {

    /**
     * Create an intent that leads to the appropriate IMAP flow.
     */
    override fun createImapIntent(context: Context, provider: ImapProvider, title: String?): Intent {
        // Overrides only to call the interface's default, so behaviour matches not overriding at
        // all.
        return super.createImapIntent(context, provider, title)
    }

    override fun createCameraIntent(context: Context): Intent {
        // CLEAR_TOP finishes activities above an existing MainTabActivity instead of stacking a
        // second one. setFlags replaces any flags intentFor already set. The deep link opens the
        // camera there.
        return MainTabActivity.intentFor(context)
                .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                .putExtra(MainTabActivity.EXTRA_DEEP_LINK, "camera")
    }

    override fun createEmailConnectIntent(context: Context, url: String): Intent? {
        // The nullable return type lets the default decline to build an intent.
        return super.createEmailConnectIntent(context, url)
    }

    override fun createAmazonIntent(context: Context, url: String): Intent {
        // A new factory is made per intent and handed to the connect activity along with the URL
        // and the fixed "US" argument.
        val factory = ConnectFragmentFactory()
        return AmazonConnectActivity.createIntent(context, url, "US", factory)
    }

    override fun createKrogerIntent(context: Context, url: String): Intent {
        return KrogerConnectActivity.createIntent(context, url)
    }

    override fun createInviteIntent(context: Context): Intent {
        // Reads the session at call time, so changes to the user between calls are picked up.
        return InviteIntents.createInviteIntent(context, user.referralCode, user.schoolName)
    }

    /**
     * Decides which Amazon fragment the connect screen shows: the info fragment for connecting,
     * honouring the disabled flag, otherwise the preview fragment.
     */
    internal class ConnectFragmentFactory : EcommConnectFragmentFactory() {

        override fun createFragmentForConnect(bundle: Bundle, disabled: Boolean): Fragment {
            return AmazonInfoFragment.newInstance(bundle, disabled)
        }

        override fun createFragment(bundle: Bundle): Fragment {
            return AmazonPreviewFragment.newInstance(bundle)
        }
    }

}
