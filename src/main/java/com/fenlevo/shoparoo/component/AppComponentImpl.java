/*
 * Builds the app's second-level dependency graph on top of a core component passed to the Builder.
 * Core objects are pulled from that core component on demand: the context, analytics tracker,
 * network queue, experiment manager, campaign repository, micro-survey manager and user session.
 * The API objects are made by factories and cached. initialize wires every provider once in the
 * constructor, so each public getter only calls get() on a ready provider or forwards to the core
 * component. Build it with builder().component(core).build(), setting the core component before
 * build.
 */
package com.fenlevo.shoparoo.component;

import android.content.Context;

import app.account.CampaignRepository;
import app.account.MicroSurveyManager;
import app.account.ReceiptRepository;
import app.core.sync.SyncManager;

import com.fenlevo.analytics.AnalyticsTracker;
import com.fenlevo.network.NetworkQueue;
import com.fenlevo.network.ReceiptUploadManagerImpl;
import com.fenlevo.shoparoo.UserSession;
import com.fenlevo.shoparoo.home.api.AccountManager;
import com.fenlevo.shoparoo.home.api.AccountManagerFactory;
import com.fenlevo.shoparoo.home.api.ApiClientFactory;
import com.fenlevo.shoparoo.home.api.AppComponentFactory;
import com.fenlevo.shoparoo.home.api.CharityAPI;
import com.fenlevo.shoparoo.home.api.ChangeGradeAPI;
import com.fenlevo.shoparoo.home.api.ConfigFactory;
import com.fenlevo.shoparoo.home.api.GradeCompetitionAPI;
import com.fenlevo.shoparoo.home.api.GradeLeadersAPI;
import com.fenlevo.shoparoo.home.api.HomeAPI;
import com.fenlevo.shoparoo.home.api.MyActivityAPI;
import com.fenlevo.shoparoo.home.api.RepositoryFactory;
import com.fenlevo.shoparoo.home.api.SchoolLeadersAPI;
import com.fenlevo.shoparoo.home.api.SessionFactory;
import com.fenlevo.shoparoo.home.api.SettingsFactory;
import com.fenlevo.shoparoo.home.api.StorageManagerFactory;
import com.fenlevo.shoparoo.home.api.SweepstakesAPI;
import com.fenlevo.shoparoo.home.api.SyncFactory;
import com.fenlevo.storage.AppPreferences;
import com.fenlevo.storage.ExperimentManager;
import com.fenlevo.storage.ReceiptStoreFactory;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings("ConstantConditions")
public final class AppComponentImpl implements AppComponent {
    /**
     * Core component that the adapter providers and the forwarding getters read from; it is set
     * once in the constructor and never replaced.
     */
    private final app.di.AppComponent appComponent;

    /**
     * These providers are assigned only in initialize. The adapter-class providers ask the core
     * component again on every get(), while the DoubleCheck-wrapped ones keep the first object
     * they create.
     */
    private Provider<Context> contextProvider;
    private Provider<AnalyticsTracker> analyticsProvider;
    private Provider<UserSession> appSettingsProvider;
    private Provider<NetworkQueue> networkProvider;
    private Provider<AppPreferences> storageProvider;
    private Provider<ExperimentManager> experimentManagerProvider;
    private Provider<CampaignRepository> campaignRepositoryProvider;
    private Provider<MicroSurveyManager> microSurveyManagerProvider;
    private Provider<SweepstakesAPI> sweepstakesAPIProvider;
    private Provider<MyActivityAPI> myActivityAPIProvider;
    private Provider<SchoolLeadersAPI> schoolLeadersAPIProvider;
    private Provider<GradeLeadersAPI> gradeLeadersAPIProvider;
    private Provider<GradeCompetitionAPI> gradeCompetitionAPIProvider;
    private Provider<HomeAPI> homeAPIProvider;
    private Provider<CharityAPI> charityAPIProvider;
    private Provider<ChangeGradeAPI> changeGradeAPIProvider;
    private Provider<AccountManager> accountManagerProvider;

    /**
     * The constructor is private, so this Builder is the way callers obtain an instance.
     */
    public static Builder builder() {
        return new Builder();
    }

    private AppComponentImpl(final app.di.AppComponent appComponent) {
        this.appComponent = appComponent;
        // All providers are wired here, before any getter can run, so a getter never meets an
        // unassigned provider.
        initialize(appComponent);
    }

    @SuppressWarnings("unchecked")
    private void initialize(app.di.AppComponent appComponent) {
        // Each adapter below turns one core-component getter into a Provider; every get() re-asks
        // the core component and throws NullPointerException if it returns null.
        contextProvider = new ContextProvider(appComponent);
        analyticsProvider = new AnalyticsTrackerProvider(appComponent);

        // The core component keeps the one UserSession, so getConfig, getUserSession and every
        // dependent share it with the core graph.
        appSettingsProvider = appComponent::getUserSession;
        networkProvider = new NetworkQueueProvider(appComponent);
        // Storage is built from the context provider, so contextProvider must be assigned first;
        // unlike the APIs below, it is not wrapped in DoubleCheck here.
        storageProvider = ReceiptStoreFactory.create(contextProvider);
        experimentManagerProvider = new ExperimentManagerProvider(appComponent);
        campaignRepositoryProvider = new CampaignRepositoryProvider(appComponent);
        microSurveyManagerProvider = new MicroSurveyManagerProvider(appComponent);

        // DoubleCheck caches the object the factory makes on the first get() and returns that same
        // instance afterwards, so each API below is one shared instance per component.
        sweepstakesAPIProvider = DoubleCheck.provider(
                SyncFactory.create(networkProvider, storageProvider));

        myActivityAPIProvider = DoubleCheck.provider(
                SettingsFactory.create(networkProvider, storageProvider));

        schoolLeadersAPIProvider = DoubleCheck.provider(
                SessionFactory.create(networkProvider, storageProvider));

        gradeLeadersAPIProvider = DoubleCheck.provider(
                StorageManagerFactory.create(networkProvider, storageProvider));

        gradeCompetitionAPIProvider = DoubleCheck.provider(
                RepositoryFactory.create(networkProvider, storageProvider));

        // This comes after the five API providers it takes, because the factory captures the
        // provider fields as they stand now; moving it earlier would pass nulls.
        homeAPIProvider = DoubleCheck.provider(
                AppComponentFactory.create(networkProvider,
                        storageProvider,
                        experimentManagerProvider,
                        appSettingsProvider,
                        campaignRepositoryProvider,
                        microSurveyManagerProvider,
                        sweepstakesAPIProvider,
                        myActivityAPIProvider,
                        schoolLeadersAPIProvider,
                        gradeLeadersAPIProvider,
                        gradeCompetitionAPIProvider));

        // Depends on the user session rather than storage, so appSettingsProvider must already be
        // set.
        charityAPIProvider = DoubleCheck.provider(
                ConfigFactory.create(networkProvider, appSettingsProvider));

        changeGradeAPIProvider = DoubleCheck.provider(
                ApiClientFactory.create(networkProvider));

        // Needs the network queue, user session and analytics tracker, all assigned earlier in
        // this method.
        accountManagerProvider = DoubleCheck.provider(
                AccountManagerFactory.create(networkProvider,
                        appSettingsProvider,
                        analyticsProvider));
    }

    /**
     * Getters backed by DoubleCheck providers return the same cached instance on every call; the
     * first call triggers creation of it and of any cached APIs it depends on.
     */
    @Override
    public ChangeGradeAPI getPreferences() {
        return changeGradeAPIProvider.get();
    }

    @Override
    public CharityAPI getReceiptStore() {
        return charityAPIProvider.get();
    }

    @Override
    public SweepstakesAPI getSessionStore() {
        return sweepstakesAPIProvider.get();
    }

    @Override
    public GradeLeadersAPI getProfileStore() {
        return gradeLeadersAPIProvider.get();
    }

    @Override
    public SchoolLeadersAPI getRewardsStore() {
        return schoolLeadersAPIProvider.get();
    }

    /**
     * Forwards straight to the core component's getReceiptRepository on each call and throws
     * NullPointerException if that returns null; getReceiptRepository below reuses this method.
     */
    @Override
    public ReceiptRepository syncManager() {
        return Preconditions.checkNotNull(appComponent.getReceiptRepository(), "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public ReceiptRepository getReceiptRepository() {
        // Returns the same object as syncManager, since it only delegates to it.
        return syncManager();
    }

    @Override
    public SyncManager getSyncManager() {
        // Reads receiptSyncManager on the core component, with the same null check.
        return Preconditions.checkNotNull(appComponent.receiptSyncManager(), "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public AnalyticsTracker getAnalytics() {
        return Preconditions.checkNotNull(appComponent.getAnalytics(), "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public ReceiptUploadManagerImpl networkClient() {
        // Returns the core component's getRequestQueue result directly, whereas networkProvider
        // reads getNetworkProvider.
        return Preconditions.checkNotNull(appComponent.getRequestQueue(), "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public MyActivityAPI getImageLoader() {
        return myActivityAPIProvider.get();
    }

    @Override
    public HomeAPI getWebViewFactory() {
        return homeAPIProvider.get();
    }

    @Override
    public GradeCompetitionAPI getConnectHandler() {
        return gradeCompetitionAPIProvider.get();
    }

    /**
     * getConfig and getUserSession both read through appSettingsProvider, so each returns what the
     * core component's getUserSession gives at that moment.
     */
    @Override
    public UserSession getConfig() {
        return appSettingsProvider.get();
    }

    @Override
    public UserSession getUserSession() {
        return appSettingsProvider.get();
    }

    @Override
    public AccountManager getSurveyHandler() {
        return accountManagerProvider.get();
    }

    /**
     * Each nested provider holds the core component and calls one of its getters per get(), with
     * no caching, failing fast on null.
     */
    private static class ContextProvider implements Provider<Context> {
        private final app.di.AppComponent appComponent;

        ContextProvider(app.di.AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public Context get() {
            Context provided = appComponent.getContext();
            Preconditions.checkNotNull(provided, "Cannot return null from a non-@Nullable component method");

            return provided;
        }
    }

    private static class AnalyticsTrackerProvider implements Provider<AnalyticsTracker> {
        private final app.di.AppComponent appComponent;

        AnalyticsTrackerProvider(app.di.AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public AnalyticsTracker get() {
            AnalyticsTracker provided = appComponent.getAnalytics();
            Preconditions.checkNotNull(provided, "Cannot return null from a non-@Nullable component method");

            return provided;
        }
    }

    private static class NetworkQueueProvider implements Provider<NetworkQueue> {
        private final app.di.AppComponent appComponent;

        NetworkQueueProvider(app.di.AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public NetworkQueue get() {
            NetworkQueue provided = appComponent.getNetworkProvider();
            Preconditions.checkNotNull(provided, "Cannot return null from a non-@Nullable component method");

            return provided;
        }
    }

    private static class ExperimentManagerProvider implements Provider<ExperimentManager> {
        private final app.di.AppComponent appComponent;

        ExperimentManagerProvider(app.di.AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public ExperimentManager get() {
            ExperimentManager provided = appComponent.getExperimentManager();
            Preconditions.checkNotNull(provided, "Cannot return null from a non-@Nullable component method");

            return provided;
        }
    }

    private static class CampaignRepositoryProvider implements Provider<CampaignRepository> {
        private final app.di.AppComponent appComponent;

        CampaignRepositoryProvider(app.di.AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public CampaignRepository get() {
            CampaignRepository provided = appComponent.campaignRepository();
            Preconditions.checkNotNull(provided, "Cannot return null from a non-@Nullable component method");

            return provided;
        }
    }

    private static class MicroSurveyManagerProvider implements Provider<MicroSurveyManager> {
        private final app.di.AppComponent appComponent;

        MicroSurveyManagerProvider(app.di.AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public MicroSurveyManager get() {
            MicroSurveyManager provided = appComponent.microSurveyManager();
            Preconditions.checkNotNull(provided, "Cannot return null from a non-@Nullable component method");

            return provided;
        }
    }

    /**
     * Collects the one required core component before constructing the implementation.
     */
    public static final class Builder {
        private app.di.AppComponent appComponent;

        public Builder component(app.di.AppComponent appComponent) {
            // Rejects a null component immediately rather than at build time.
            this.appComponent = Preconditions.checkNotNull(appComponent);
            return this;
        }

        public AppComponent build() {
            // Throws IllegalStateException if component(...) was never called, so a graph without
            // a core component is never built.
            Preconditions.checkBuilderRequirement(this.appComponent, app.di.AppComponent.class);
            return new AppComponentImpl(appComponent);
        }

        private Builder() {
        }
    }
}
