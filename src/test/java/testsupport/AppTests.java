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
 * member logged in as LoginActivity does it. Each test class calls TestBackend.server() from
 * @BeforeClass, so the stand-in runs before Robolectric builds the Application.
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
}
