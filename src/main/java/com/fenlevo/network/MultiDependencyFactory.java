/*
 * Builds ReceiptUploadManagerImpl instances for Dagger from seven providers, one per constructor
 * argument. create and the constructor only store the providers, and no dependency is resolved
 * until get is called. Each get call resolves all seven and returns a new manager.
 */
package com.fenlevo.network;

import app.account.MicroSurveyManager;
import app.account.ReceiptRepository;
import app.account.TripSurveyStore;
import app.core.AppExecutors;

import com.fenlevo.analytics.AnalyticsTracker;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class MultiDependencyFactory implements Factory<ReceiptUploadManagerImpl> {
    /**
     * The field names do not follow the types they hold: coreProvider supplies AppExecutors,
     * preferencesProvider ReceiptRepository, configProvider TripSurveyStore, syncProvider
     * MicroSurveyManager, settingsProvider NetworkQueue and dataProvider NetworkNotifier.
     */
    private final Provider<AppExecutors> coreProvider;
    private final Provider<ReceiptRepository> preferencesProvider;
    private final Provider<TripSurveyStore> configProvider;
    private final Provider<MicroSurveyManager> syncProvider;
    private final Provider<NetworkQueue> settingsProvider;
    private final Provider<NetworkNotifier> dataProvider;
    private final Provider<AnalyticsTracker> analyticsProvider;

    public MultiDependencyFactory(Provider<AppExecutors> core, Provider<ReceiptRepository> preferences, Provider<TripSurveyStore> config, Provider<MicroSurveyManager> sync, Provider<NetworkQueue> settings, Provider<NetworkNotifier> data, Provider<AnalyticsTracker> analytics) {
        this.coreProvider = core;
        this.preferencesProvider = preferences;
        this.configProvider = config;
        this.syncProvider = sync;
        this.settingsProvider = settings;
        this.dataProvider = data;
        this.analyticsProvider = analytics;
    }

    public static MultiDependencyFactory create(Provider<AppExecutors> core, Provider<ReceiptRepository> preferences, Provider<TripSurveyStore> config, Provider<MicroSurveyManager> sync, Provider<NetworkQueue> settings, Provider<NetworkNotifier> data, Provider<AnalyticsTracker> analytics) {
        return new MultiDependencyFactory(core, preferences, config, sync, settings, data, analytics);
    }

    @Override
    public ReceiptUploadManagerImpl get() {
        // Providers are resolved left to right in the manager's constructor parameter order. Every
        // call builds a fresh instance, and the factory itself keeps no copy.
        return new ReceiptUploadManagerImpl(coreProvider.get(), preferencesProvider.get(), configProvider.get(), syncProvider.get(), settingsProvider.get(), dataProvider.get(), analyticsProvider.get());
    }
}
