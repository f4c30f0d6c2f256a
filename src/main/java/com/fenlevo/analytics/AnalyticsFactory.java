/*
 * Dagger factory for AnalyticsTracker. It holds a Context provider and a PushConfig provider,
 * resolves both on every get() and keeps no tracker itself.
 */
package com.fenlevo.analytics;

import android.content.Context;

import com.fenlevo.model.PushConfig;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Each get() builds a new AnalyticsTracker from the provided Context and PushConfig.
 */
public final class AnalyticsFactory implements Factory<AnalyticsTracker> {
  private final Provider<Context> contextProvider;

  private final Provider<PushConfig> pushConfigProvider;

  public AnalyticsFactory(Provider<Context> contextProvider,
      Provider<PushConfig> pushConfigProvider) {
    this.contextProvider = contextProvider;
    this.pushConfigProvider = pushConfigProvider;
  }

  /**
   * Static creation method that does the same as the constructor; the providers are stored as
   * given.
   */
  public static AnalyticsFactory create(Provider<Context> contextProvider,
      Provider<PushConfig> pushConfigProvider) {
    return new AnalyticsFactory(contextProvider, pushConfigProvider);
  }

  @Override
  public AnalyticsTracker get() {
    // Context is fetched first and PushConfig second, in the order of the constructor's
    // parameters.
    return new AnalyticsTracker(contextProvider.get(), pushConfigProvider.get());
  }
}
