/*
 * Checks the background harvest of receipt e-mails that a sync starts. connected registers a
 * member with a mailbox, waits for home data to enable the experiment, and runs the same account
 * confirmation the connect screen uses. The tests then deliver mail or change the mailbox
 * password, call sync, and read the receipts and the IMAP account record from the backend.
 */
package com.fenlevo.imap;

import static org.junit.Assert.assertFalse;
import static testsupport.AppTests.apiGet;
import static testsupport.AppTests.app;
import static testsupport.AppTests.awaitTrue;

import androidx.lifecycle.LiveData;
import app.di.AppComponentHolder;
import com.fenlevo.network.NetworkConfig;
import com.icegreen.greenmail.user.GreenMailUser;
import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;
import testsupport.AppTests;
import testsupport.TestBackend;

/** The background harvest of receipt e-mails that the sync at login starts. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class ImapScrapeTest {
    @BeforeClass
    public static void servers() { TestBackend.server(); MailServer.start(); }

    /** A member whose mailbox is connected as the connect screen does it. */
    static GreenMailUser connected(String email) {
        ImapConnectTest.member(email, "mail-pass");
        LiveData<ImapConnectResult> result = AppComponentHolder.getComponent().getImapConnector()
                .confirmAccountLiveData(ImapProvider.YAHOO, email, "mail-pass");
        // The confirmation's LiveData value is polled until it holds a Failed result, and only
        // then is the mailbox returned.
        awaitTrue("the connect", () -> result.getValue() instanceof ImapConnectResult.Failed);
        return MailServer.mailbox(email, "mail-pass");
    }

    static String receipts() { return apiGet("user/" + NetworkConfig.getUserId() + "/receipts"); }

    static JSONObject account() throws Exception {
        return new JSONObject(apiGet("user/" + NetworkConfig.getUserId() + "/emailconnect/imap"));
    }

    @Test
    public void syncUploadsMatchingReceiptsOncePerEightHours() throws Exception {
        AppTests.register("imap-sync-off@example.com");
        // without the ImapClientScrape experiment (it comes with home) no harvest is due
        assertFalse(AppComponentHolder.getComponent().getImapConnector().startScrapeIfNeeded());

        GreenMailUser mailbox = connected("imap-sync@example.com");
        MailServer.deliver(mailbox, "orders@bookbarn.example", "Order confirmation", "Your books.\nTotal: $23.45");
        // Both mails carry a total, but only the order confirmation may be uploaded: 23.45 must
        // appear and the sale mail's 99.99 must not.
        MailServer.deliver(mailbox, "news@bookbarn.example", "Spring sale", "Nothing bought. Total: $99.99");

        AppTests.component().getSyncManager().sync();
        awaitTrue("the e-mailed receipt", () -> receipts().contains("23.45"));
        assertFalse(receipts(), receipts().contains("99.99"));
        // the next harvest waits eight hours
        assertFalse(AppComponentHolder.getComponent().getImapConnector().startScrapeIfNeeded());
    }

    @Test
    public void rejectedPasswordRevokesTheAccount() throws Exception {
        String email = "imap-revoked@example.com";
        GreenMailUser mailbox = connected(email);
        String id = account().getString("id");
        // Changing the password on the server makes the saved credentials fail at the next sync.
        mailbox.setPassword("changed-elsewhere");

        AppTests.component().getSyncManager().sync();
        // revoked on the back end, and the password is gone from the device
        awaitTrue("the revoke", () -> apiGet("user/" + NetworkConfig.getUserId() + "/emailconnect/imap").contains("IMAP_REVOKED")
                && new ImapContextWorker(app()).getCredentials(id, email) == null);
    }
}
