package testsupport;

import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;

/**
 * Before Robolectric builds each test's Application: the back-end stand-in runs, and the process-wide
 * singletons that a real process builds once (the component holder, the event bus) start empty, so no
 * test sees the previous test's graph or subscribers.
 */
public class FreshAppState implements TestEnvironmentLifecyclePlugin {
    @Override
    public void onSetupApplicationState() {
        TestBackend.server();
        clear(app.di.AppComponentHolder.class, "instance");
        clear(org.greenrobot.eventbus.EventBus.class, "defaultInstance");
    }

    private static void clear(Class<?> owner, String field) {
        try {
            java.lang.reflect.Field f = owner.getDeclaredField(field);
            f.setAccessible(true);
            f.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
