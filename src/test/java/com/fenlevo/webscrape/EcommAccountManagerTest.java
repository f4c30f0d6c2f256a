package com.fenlevo.webscrape;

import static org.junit.Assert.assertTrue;
import static testsupport.AppTests.apiGet;
import static testsupport.AppTests.app;
import static testsupport.AppTests.awaitTrue;
import static testsupport.AppTests.component;

import app.di.AppComponentHolder;
import com.fenlevo.network.NetworkConfig;
import com.fenlevo.webscrape.model.EcommProvider;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import testsupport.AppTests;
import testsupport.TestBackend;

/** The background harvest of linked shop accounts, as the app's sync (SyncTrigger) starts it. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShopSite.class)
public class EcommAccountManagerTest {
    @BeforeClass public static void backend() { TestBackend.server(); }

    /** Links a shop account as the connect screen does, through the manager's UI task. */
    private static void link(String email, String password) {
        AppComponentHolder.getComponent().getWebScraper().createUiTask(EcommProvider.AMAZON).login(email, password);
        ShopSite.browse("the account linked", () -> apiGet("ecommlink/accounts").contains(email));
    }

    @Test
    public void syncHarvestsLinkedAccountWithStoredCredentials() {
        AppTests.register("harvest@example.com");
        link("shopper@example.com", "shop-pass");
        // no shop session left: the harvest signs in with the credentials kept on the device
        ShopSite.cookies.clear();
        component().getSyncManager().sync();
        String receipts = "user/" + NetworkConfig.getUserId() + "/receipts";
        ShopSite.browse("the harvested orders", () -> apiGet(receipts).contains("23.45"));
        assertTrue(apiGet(receipts).contains("8.99"));
        assertTrue(apiGet("ecommlink/accounts").contains("shopper@example.com"));
    }

    @Test
    public void accountWithoutStoredCredentialsIsUnlinked() {
        AppTests.register("harvest-lost@example.com");
        link("shopper@example.com", "shop-pass");
        new AmazonCredentialStore(app()).clearCredentials();
        component().getSyncManager().sync();
        awaitTrue("the account unlinked", () -> !apiGet("ecommlink/accounts").contains("shopper@example.com"));
    }
}
