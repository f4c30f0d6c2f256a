/*
 * A Dagger factory for UserSession whose get() resolves both providers only when it is called, so
 * each session takes the Context and AnalyticsTracker those providers hand out at that moment. The
 * constructor and create() just keep the two providers.
 */
package com.fenlevo.shoparoo;

import android.content.Context;

import com.fenlevo.analytics.AnalyticsTracker;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Each get() builds a new UserSession from the provided Context and AnalyticsTracker.
 */
public final class UserSessionFactory implements Factory<UserSession> {
  private final Provider<Context> contextProvider;

  private final Provider<AnalyticsTracker> analyticsProvider;

  public UserSessionFactory(Provider<Context> contextProvider,
      Provider<AnalyticsTracker> analyticsProvider) {
    this.contextProvider = contextProvider;
    this.analyticsProvider = analyticsProvider;
  }

  /**
   * Static entry point that does the same as the constructor, so callers can build the factory
   * from its two providers without naming the constructor.
   */
  public static UserSessionFactory create(Provider<Context> contextProvider,
      Provider<AnalyticsTracker> analyticsProvider) {
    return new UserSessionFactory(contextProvider, analyticsProvider);
  }

  @Override
  public UserSession get() {
    return new UserSession(contextProvider.get(), analyticsProvider.get());
  }
}
