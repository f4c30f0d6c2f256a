package testsupport;

import backend.BackendServer;

/**
 * One back-end stand-in (stubs/backend) for the test run, on a free loopback port. FreshAppState
 * starts it before Robolectric builds each test's Application, so the app.backend.url that the
 * Application reads already names this server. Robolectric loads this class once per sandbox; a
 * run that uses one SDK has one sandbox.
 */
public final class TestBackend {
    private static final BackendServer SERVER;

    static {
        try {
            SERVER = BackendServer.start(0);
        } catch (Exception e) {
            throw new ExceptionInInitializerError(e);
        }
        System.setProperty("app.backend.url", SERVER.url());
    }

    private TestBackend() {}

    /**
     * Also points app.backend.url at this sandbox's server again: a test class with its own shadows
     * runs in a sandbox of its own, whose server took the property over.
     */
    public static BackendServer server() {
        System.setProperty("app.backend.url", SERVER.url());
        return SERVER;
    }
}
