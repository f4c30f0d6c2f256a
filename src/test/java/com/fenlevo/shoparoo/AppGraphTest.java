package com.fenlevo.shoparoo;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import app.core.AppBootstrap;
import app.di.AppComponentHolder;
import com.fenlevo.receipts.ReceiptList;
import com.fenlevo.shoparoo.component.AppComponent;
import java.lang.reflect.Method;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import testsupport.AppTests;
import testsupport.TestBackend;

/** The manifest's Application builds the whole graph, and its parts reach the stand-in and each other. */
@RunWith(RobolectricTestRunner.class)
public class AppGraphTest {
    @BeforeClass
    public static void backend() { TestBackend.server(); }

    @Test
    public void applicationBuildsAWholeGraph() throws Exception {
        AppComponent app = AppTests.component();
        app.di.AppComponent core = AppComponentHolder.getComponent();
        // Every accessor of both components hands out its part.
        for (Method m : AppComponent.class.getMethods()) assertNotNull(m.getName(), m.invoke(app));
        for (Method m : app.di.AppComponent.class.getMethods()) assertNotNull(m.getName(), m.invoke(core));
        // Both components share the one session and receipt repository; the network settings read that session.
        assertSame(core.getUserSession(), app.getUserSession());
        assertSame(app.getConfig(), app.getUserSession());
        assertSame(core.getReceiptRepository(), app.getReceiptRepository());
        assertSame(core.getUserSession(), com.fenlevo.network.NetworkConfig.getUserProvider());

        // The network queue reaches the stand-in: log-in, then the linked accounts as startComponents reads them.
        AppTests.logIn("member@example.com", "secret1");
        assertNotNull("accounts from the stand-in", core.getEcommRepository().getAccounts());

        // A result event reaches a registered subscriber: startComponents' local store posts its receipts.
        try (AppTests.Events events = new AppTests.Events()) {
            AppBootstrap.restartComponents();
            assertNotNull(events.await(ReceiptList.class));
        }
    }
}
