package testsupport;

import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;

/**
 * Before Robolectric builds each test's Application: the back-end stand-in runs, and the process-wide
 * singletons that a real process builds once (the component holder, the event bus, FileProvider's
 * roots) start empty, so no test sees the previous test's graph, subscribers or directories.
 */
public class FreshAppState implements TestEnvironmentLifecyclePlugin {
    @Override
    public void onSetupApplicationState() {
        TestBackend.server();
        clear(app.di.AppComponentHolder.class, "instance");
        clear(org.greenrobot.eventbus.EventBus.class, "defaultInstance");
        try {   // FileProvider keeps each authority's roots, which name the previous test's directories
            java.lang.reflect.Field roots = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
            roots.setAccessible(true);
            ((java.util.Map<?, ?>) roots.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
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
