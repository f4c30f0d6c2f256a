package app.core;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;

import app.core.cache.CacheInitializer;
import app.di.AppComponent;
import app.di.AppComponentHolder;
import app.ui.util.NotificationChannelsKt;

import com.crashlytics.android.Crashlytics;
import com.crashlytics.android.core.CrashlyticsCore;
import com.fenlevo.analytics.AnalyticsTracker;
import com.fenlevo.model.PushConfig;
import com.fenlevo.support.SupportHelper;
import com.fenlevo.webview.IntentDelegate;
import com.fenlevo.webview.IntentDelegateHolder;
import com.fenlevo.webview.WebViewHelper;

import io.fabric.sdk.android.Fabric;

/**
 * Static entry points for process start-up. initApp must run before startComponents or
 * initAnalytics, because both read the component holder and the stored context.
 */
final public class AppBootstrap {
    /**
     * Public so that Kotlin callers can read it as AppBootstrap.appContext.
     */
    @SuppressLint("StaticFieldLeak")
    public static Context appContext;

    /**
     * Keeps the application context rather than the passed one, so a static field never holds an
     * Activity. A null argument throws.
     */
    public static void setAppContext(Context currentContext) {
        appContext = currentContext.getApplicationContext();
    }

    /**
     * Touches common components so that they are created up front.
     */
    public static void startComponents() {
        // Requires initApp to have run first. Each call only touches a component so that it is
        // built now rather than on first use.
        AppComponent daggerComponent = AppComponentHolder.getComponent();
        // getAccounts waits for the network, so it runs on its own thread, not the main one.
        new Thread(daggerComponent.getEcommRepository()::getAccounts).start();
        daggerComponent.getWebScraper().fetchAccounts();
        daggerComponent.getLocalStore().queryAll();
        // Uses the stored context, which is null until setAppContext has run.
        WebViewHelper.clearCookies(getAppContext());
    }

    /**
     * Readies the components for the next user after a logout: stops the last user's harvest,
     * reloads the local store and clears cookies. It sends no request, since the session is gone;
     * the next login's sync fetches the accounts.
     */
    public static void restartComponents() {
        AppComponent daggerComponent = AppComponentHolder.getComponent();
        daggerComponent.getWebScraper().cancelAll();
        daggerComponent.getLocalStore().queryAll();
        WebViewHelper.clearCookies(getAppContext());
    }

    public static Context getAppContext() {
        return appContext;
    }

    /**
     * Initializes the app context, the component graph, caches and crash reporting.
     */
    public static void initApp(Application app, PushConfig push) {
        // Stored first so that any later step calling getAppContext sees the context.
        setAppContext(app);
        NotificationChannelsKt.createNotificationChannels(app);
        // Must run before anything calls AppComponentHolder.getComponent.
        AppComponentHolder.init(app, push);
        CacheInitializer.initialize(app);
        Fabric.with(app, new Crashlytics.Builder().core(new CrashlyticsCore.Builder()
                .disabled(BuildUtils.isDevBuild())
                .build()).build());
    }

    /**
     * Initializes the support library.
     */
    public static void initSupport(Application app, String key, String domain, String section) {
        SupportHelper.init(app, key, domain, section);
    }

    /**
     * Initializes analytics and passes the user info to it.
     */
    public static void initAnalytics(Application app,
                                     String pilgrimKey,
                                     String pilgrimSecret,
                                     int userId,
                                     String userName,
                                     int userAge) {
        // Depends on AppComponentHolder.init from initApp having run first.
        AnalyticsTracker tracker = AppComponentHolder.getComponent().getAnalytics();
        tracker.initPilgrimSdk(app, pilgrimKey, pilgrimSecret);
        tracker.updateUserInfo(userId, userName, userAge);
    }

    public static void registerWebHandler(IntentDelegate delegate) {
        IntentDelegateHolder.setDelegate(delegate);
    }
}
