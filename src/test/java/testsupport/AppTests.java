package testsupport;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;

import app.account.UserAuth;
import com.fenlevo.shoparoo.ShoparooApplication;
import com.fenlevo.shoparoo.component.AppComponent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.robolectric.RuntimeEnvironment;

/**
 * Shared steps of the tests: the app as its manifest starts it, events as the app posts them, and a
 * member logged in as LoginActivity does it. FreshAppState starts the stand-in and clears the
 * process-wide singletons before each test.
 */
public final class AppTests {
    static { TestBackend.server(); }

    private AppTests() {}

    public static ShoparooApplication app() {
        return (ShoparooApplication) RuntimeEnvironment.getApplication();
    }

    public static AppComponent component() {
        return app().getAppComponent();
    }

    /** Runs the main looper (and waits for background work) until the condition holds; at most about ten seconds. */
    public static void awaitTrue(String what, java.util.function.BooleanSupplier condition) {
        for (int i = 0; i < 1000; i++) {
            shadowOf(getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            try { Thread.sleep(10); } catch (InterruptedException e) { throw new AssertionError(e); }
        }
        fail(what + " within ten seconds");
    }

    /** Records every event posted on the app's bus while registered. */
    public static final class Events implements AutoCloseable {
        private final List<Object> seen = new ArrayList<>();

        public Events() { EventBus.getDefault().register(this); }

        @Subscribe
        public void onEvent(Object event) { synchronized (seen) { seen.add(event); } }

        /** The next recorded event of this type, removed from the record. */
        public <T> T await(Class<T> type) {
            Object[] found = new Object[1];
            awaitTrue("No " + type.getSimpleName(), () -> {
                synchronized (seen) {
                    for (Object e : seen) if (type.isInstance(e)) { seen.remove(e); found[0] = e; return true; }
                }
                return false;
            });
            return type.cast(found[0]);
        }

        @Override public void close() { EventBus.getDefault().unregister(this); }
    }

    /** Logs a member of the stand-in's seed in through the app's UserAuth and stores the session as LoginActivity does. */
    public static void logIn(String email, String password) {
        Context context = app();
        try (Events events = new Events()) {
            app.di.AppComponentHolder.getComponent().getUserAuth().login(email, password, null);
            UserAuth.ResponseEvent event = events.await(UserAuth.ResponseEvent.class);
            assertTrue(event.getBody(), event.isSuccess());
            component().getSurveyHandler().handleLogin(context, component(), event.getJsonObject());
        }
    }

    /** Registers a new member (e-mail only) through the app's UserAuth and stores the session as LoginActivity does. */
    public static void register(String email) {
        try (Events events = new Events()) {
            app.di.AppComponentHolder.getComponent().getUserAuth().register(email, null);
            UserAuth.ResponseEvent event = events.await(UserAuth.ResponseEvent.class);
            assertTrue(event.getBody(), event.isSuccess());
            component().getSurveyHandler().handleLogin(app(), component(), event.getJsonObject());
        }
    }

    /**
     * A new default EventBus: screens of an earlier test that finished without being stopped stay
     * registered on the old one and no longer see (or answer) this test's events.
     */
    public static void freshBus() {
        try {
            java.lang.reflect.Field instance = EventBus.class.getDeclaredField("defaultInstance");
            instance.setAccessible(true);
            instance.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** The stand-in's answer body to a GET of an API path (e.g. "user/7/receipts") as the stored session. */
    public static String apiGet(String path) {
        String url = TestBackend.server().defaultRoot() + path + "?session_key=" + com.fenlevo.network.NetworkConfig.getUserToken();
        try (java.io.InputStream in = new java.net.URL(url).openStream()) {
            return new String(in.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
        } catch (java.io.IOException e) {
            throw new AssertionError(url, e);
        }
    }

    /** Uploads one receipt photo (a new colour each call, so never a duplicate) through the app's ReceiptRepository as the stored session. */
    public static com.fenlevo.network.ApiResponse uploadReceipt() {
        java.io.File jpg = new java.io.File(app().getCacheDir(), "upload.jpg");
        java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(240, 320, java.awt.image.BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics g = image.getGraphics();
        g.setColor(new java.awt.Color((int) System.nanoTime()));
        g.fillRect(0, 0, 240, 320);
        try { javax.imageio.ImageIO.write(image, "jpg", jpg); } catch (java.io.IOException e) { throw new AssertionError(e); }
        com.fenlevo.network.ReceiptQueue queue = (com.fenlevo.network.ReceiptQueue) java.lang.reflect.Proxy.newProxyInstance(AppTests.class.getClassLoader(),
                new Class<?>[] {com.fenlevo.network.ReceiptQueue.class}, (p, m, a) -> switch (m.getName()) {
                    case "getImagePaths" -> List.of(jpg.getPath());
                    case "getLastMessage", "getLastError" -> "";
                    default -> m.getReturnType() == int.class ? (Object) 0 : (Object) 0f;
                });
        app.di.AppComponent c = app.di.AppComponentHolder.getComponent();
        com.fenlevo.network.ApiResponse[] answer = new com.fenlevo.network.ApiResponse[1];
        new com.fenlevo.network.ReceiptUploadCall(new app.core.AppExecutors.MainThreadExecutor(), c.getNetworkProvider().getClient(),
                c.getReceiptRepository().buildUploadRequest(queue)).enqueue(new com.fenlevo.network.ReceiptUploadCall.UploadListener() {
                    @Override public void onSuccess(com.fenlevo.network.ApiResponse response) { answer[0] = response; }
                    @Override public void onFailure(com.fenlevo.network.ApiResponse response) { answer[0] = response; }
                });
        awaitTrue("No upload answer", () -> answer[0] != null);
        assertTrue(answer[0].getMessage(), answer[0].isSuccess());
        return answer[0];
    }

    /** Leaves one receipt photo (a new colour each call) in the app's receipt queue, as the receipt camera does. */
    public static void queueReceiptPhoto() {
        app.receipt.ReceiptQueue queue = app.receipt.ReceiptQueue.getInstance(app());
        java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(240, 320, java.awt.image.BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics g = image.getGraphics();
        g.setColor(new java.awt.Color((int) System.nanoTime()));
        g.fillRect(0, 0, 240, 320);
        try { javax.imageio.ImageIO.write(image, "jpg", queue.newImageFile()); } catch (java.io.IOException e) { throw new AssertionError(e); }
        queue.save();
    }

    /**
     * Puts a receipt straight into the stand-in for the stored session, as a phone uploads it: one
     * photo (random pixels, so no two are alike; side 100 px or more to be readable) and the lines
     * its OCR read, the first being the store's name. Returns the stand-in's receipt.
     */
    public static org.json.JSONObject seedReceipt(int side, String... ocrLines) {
        try {
            java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(side, side * 4 / 3, java.awt.image.BufferedImage.TYPE_INT_RGB);
            java.util.Random random = new java.util.Random();
            for (int y = 0; y < image.getHeight(); y += 4) for (int x = 0; x < side; x += 4) image.setRGB(x, y, random.nextInt());
            java.io.ByteArrayOutputStream jpeg = new java.io.ByteArrayOutputStream();
            javax.imageio.ImageIO.write(image, "jpg", jpeg);
            org.json.JSONArray lines = new org.json.JSONArray();
            for (String line : ocrLines) lines.put(new org.json.JSONObject().put("angle", 0).put("value", line));
            String ocr = new org.json.JSONObject().put("ocr_frames", new org.json.JSONArray().put(new org.json.JSONObject().put("ocr_lines", lines))).toString();
            okhttp3.RequestBody body = new okhttp3.MultipartBody.Builder().setType(okhttp3.MultipartBody.FORM)
                    .addFormDataPart("image1", "receipt.jpg", okhttp3.RequestBody.create(okhttp3.MediaType.parse("image/jpg"), jpeg.toByteArray()))
                    .addFormDataPart("client_ocr", ocr).build();
            String url = TestBackend.server().uploadRoot() + "receipt?session_key=" + com.fenlevo.network.NetworkConfig.getUserToken();
            try (okhttp3.Response response = new okhttp3.OkHttpClient().newCall(new okhttp3.Request.Builder().url(url).post(body).build()).execute()) {
                return new org.json.JSONObject(response.body().string());
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** Makes the stand-in's school with this id the stored member's school, through the app's CharityAPI as CharityActivity does. */
    public static void chooseSchool(int id, String name) {
        try (Events events = new Events()) {
            component().getReceiptStore().selectCharity(new com.fenlevo.shoparoo.charity.CharityDAO(id, name, "", "", ""));
            assertTrue(events.await(com.fenlevo.shoparoo.charity.CharityStatusResponse.class).isSuccess());
        }
    }
}
