package com.fenlevo.network;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import app.account.ReceiptRepository;
import app.account.UserAuth;
import app.core.AppBootstrap;
import app.core.AppExecutors;
import app.di.AppComponent;
import app.di.AppComponentHolder;
import com.fenlevo.model.PushConfig;
import com.fenlevo.receipts.ReceiptChangeEvent;
import com.fenlevo.shoparoo.UserSession;
import com.fenlevo.storage.ReceiptDAO;
import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import javax.imageio.ImageIO;
import kotlin.Pair;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import testsupport.TestBackend;

/** Issue 5: the app's NetworkQueue gets the stand-in's answers for register, login and the receipt list. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class) // the app's Application does not compile yet; the test sets NetworkConfig as it does
public class BackendStandInTest {
    private final List<Object> events = new ArrayList<>();

    @BeforeClass
    public static void startBackend() { TestBackend.server(); }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAuth(UserAuth.ResponseEvent e) { events.add(e); }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceipts(ReceiptChangeEvent e) { events.add(e); }

    @Test
    public void registerLoginAndListReceipts() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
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
        AppBootstrap.setAppContext(app);
        AppComponent component = AppComponentHolder.init(app, new PushConfig("", c -> new Intent(), new Pair<>("", ""), 0, 0, 0));
        UserSession session = component.getUserSession();
        String url = System.getProperty("app.backend.url", "http://127.0.0.1:8080/");
        NetworkConfig.setConfig(new NetworkConfig.Config(url + "api/", url + "upload/", url + "web/", url + "email/", session, activity -> { }, queue));
        EventBus.getDefault().register(this);
        UserAuth auth = component.getUserAuth();

        String email = "new" + System.nanoTime() + "@example.com";
        auth.register(email, null);
        UserAuth.ResponseEvent registered = await(UserAuth.ResponseEvent.class);
        assertTrue(registered.isSuccess());
        assertEquals(email, registered.getJsonObject().getString("email"));
        assertFalse(registered.getJsonObject().getString("session_key").isEmpty());

        auth.login("member@example.com", "wrong", null);
        UserAuth.ResponseEvent wrong = await(UserAuth.ResponseEvent.class);
        assertFalse(wrong.isSuccess());
        assertEquals("InvalidPassword", wrong.getBody());
        auth.login("member@example.com", "secret1", null);
        UserAuth.ResponseEvent right = await(UserAuth.ResponseEvent.class);
        assertTrue(right.isSuccess());
        session.updateFromJson(right.getJsonObject());
        assertEquals(right.getJsonObject().getInt("user_id"), NetworkConfig.getUserId());
        assertEquals("Pat", session.getFirstName());

        ReceiptRepository receipts = component.getReceiptRepository();
        new ReceiptUploadCall(new AppExecutors.MainThreadExecutor(), component.getNetworkProvider().getClient(), receipts.buildUploadRequest(queue))
                .enqueue(new ReceiptUploadCall.UploadListener() {
                    @Override public void onSuccess(ApiResponse response) { events.add(response); }
                    @Override public void onFailure(ApiResponse response) { events.add(response); }
                });
        ApiResponse uploaded = await(ApiResponse.class);
        assertTrue(uploaded.getMessage(), uploaded.isSuccess());

        receipts.loadMoreReceipts(0);
        ReceiptChangeEvent listed = await(ReceiptChangeEvent.class);
        assertTrue(listed.isAdd());
        ReceiptDAO newest = listed.getReceipts().get(0);
        assertEquals(uploaded.getJson().getInt("id"), newest.getItemId());
        assertEquals(ReceiptDAO.ReceiptState.COMPLETE, newest.getState());
        assertEquals("12.34", newest.getTotal());
        EventBus.getDefault().unregister(this);
    }

    /** Runs the main looper until an event of this type arrives; at most about ten seconds. */
    private <T> T await(Class<T> type) throws InterruptedException {
        for (int i = 0; i < 1000; i++) {
            shadowOf(getMainLooper()).idle();
            for (Object e : events) if (type.isInstance(e)) { events.remove(e); return type.cast(e); }
            Thread.sleep(10);
        }
        fail("No " + type.getSimpleName() + " within ten seconds");
        return null;
    }
}
