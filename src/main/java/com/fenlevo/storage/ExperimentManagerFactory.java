/*
 * Dagger factory that builds a fresh ExperimentManager from the provided Context on every get
 * call; create only wraps the given provider in a new factory.
 */
package com.fenlevo.storage;

import android.content.Context;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class ExperimentManagerFactory implements Factory<ExperimentManager> {
  private final Provider<Context> contextProvider;

  public ExperimentManagerFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public ExperimentManager get() {
    return new ExperimentManager(contextProvider.get());
  }

  public static ExperimentManagerFactory create(Provider<Context> contextProvider) {
    return new ExperimentManagerFactory(contextProvider);
  }
}
