package com.fenlevo.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import app.account.ReceiptRepository;
import app.account.UserAuth;
import app.core.AppExecutors;
import app.di.AppComponent;
import app.di.AppComponentHolder;
import com.fenlevo.receipts.ReceiptChangeEvent;
import com.fenlevo.shoparoo.UserSession;
import com.fenlevo.storage.ReceiptDAO;
import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.reflect.Proxy;
import java.util.List;
import javax.imageio.ImageIO;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import testsupport.AppTests;
import testsupport.TestBackend;

/** Issue 5: the app's NetworkQueue gets the stand-in's answers for register, login and the receipt list. */
@RunWith(RobolectricTestRunner.class)
public class BackendStandInTest {
    @BeforeClass
    public static void startBackend() { TestBackend.server(); }

    @Test
    public void registerLoginAndListReceipts() throws Exception {
        Application app = AppTests.app();
        File jpg = new File(app.getCacheDir(), "receipt.jpg");
        ImageIO.write(new BufferedImage(240, 320, BufferedImage.TYPE_INT_RGB), "jpg", jpg);
        // The upload queue as ReceiptRepository.buildUploadRequest reads it: one photo and its OCR text.
        ReceiptQueue queue = (ReceiptQueue) Proxy.newProxyInstance(ReceiptQueue.class.getClassLoader(), new Class<?>[] {ReceiptQueue.class},
                (p, m, a) -> switch (m.getName()) {
                    case "getImagePaths" -> List.of(jpg.getPath());
                    case "getLastMessage" -> "TOTAL 12.34";
                    case "getLastError" -> "";
                    default -> m.getReturnType() == int.class ? (Object) 0 : (Object) 0f;
                });
        AppComponent component = AppComponentHolder.getComponent();
        UserSession session = component.getUserSession();
        UserAuth auth = component.getUserAuth();
        try (AppTests.Events events = new AppTests.Events()) {
            String email = "new" + System.nanoTime() + "@example.com";
            auth.register(email, null);
            UserAuth.ResponseEvent registered = events.await(UserAuth.ResponseEvent.class);
            assertTrue(registered.isSuccess());
            assertEquals(email, registered.getJsonObject().getString("email"));
            assertFalse(registered.getJsonObject().getString("session_key").isEmpty());

            auth.login("member@example.com", "wrong", null);
            UserAuth.ResponseEvent wrong = events.await(UserAuth.ResponseEvent.class);
            assertFalse(wrong.isSuccess());
            assertEquals("InvalidPassword", wrong.getBody());
        }
        AppTests.logIn("member@example.com", "secret1");
        assertEquals("Pat", session.getFirstName());
        assertTrue(NetworkConfig.getUserId() > 0);

        ReceiptRepository receipts = component.getReceiptRepository();
        ApiResponse[] uploaded = new ApiResponse[1];
        new ReceiptUploadCall(new AppExecutors.MainThreadExecutor(), component.getNetworkProvider().getClient(), receipts.buildUploadRequest(queue))
                .enqueue(new ReceiptUploadCall.UploadListener() {
                    @Override public void onSuccess(ApiResponse response) { uploaded[0] = response; }
                    @Override public void onFailure(ApiResponse response) { uploaded[0] = response; }
                });
        AppTests.awaitTrue("No upload answer", () -> uploaded[0] != null);
        assertTrue(uploaded[0].getMessage(), uploaded[0].isSuccess());

        try (AppTests.Events events = new AppTests.Events()) {
            receipts.loadMoreReceipts(0);
            ReceiptChangeEvent listed = events.await(ReceiptChangeEvent.class);
            assertTrue(listed.isAdd());
            ReceiptDAO newest = listed.getReceipts().get(0);
            assertEquals(uploaded[0].getJson().getInt("id"), newest.getItemId());
            assertEquals(ReceiptDAO.ReceiptState.COMPLETE, newest.getState());
            assertEquals("12.34", newest.getTotal());
        }
    }
}
