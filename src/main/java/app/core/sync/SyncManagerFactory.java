/*
 * Dagger factory for SyncManager. It holds a Context provider and a PushConfig provider and keeps
 * no SyncManager of its own.
 */
package app.core.sync;

import android.content.Context;

import com.fenlevo.model.PushConfig;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Each get() builds a new SyncManager from the provided Context and PushConfig.
 */
public final class SyncManagerFactory implements Factory<SyncManager> {
  private final Provider<Context> contextProvider;

  private final Provider<PushConfig> pushConfigProvider;

  public SyncManagerFactory(Provider<Context> contextProvider,
      Provider<PushConfig> pushConfigProvider) {
    this.contextProvider = contextProvider;
    this.pushConfigProvider = pushConfigProvider;
  }

  /**
   * Static creation method that does the same as calling the constructor; the providers are stored
   * as given.
   */
  public static SyncManagerFactory create(Provider<Context> contextProvider,
      Provider<PushConfig> pushConfigProvider) {
    return new SyncManagerFactory(contextProvider, pushConfigProvider);
  }

  @Override
  public SyncManager get() {
    // Context is fetched first and PushConfig second, in the order of the constructor's
    // parameters.
    return new SyncManager(contextProvider.get(), pushConfigProvider.get());
  }
}
