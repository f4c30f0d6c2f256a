/*
 * Dagger factory that builds an ImapSchedule from a KeyValueStore and an ExperimentManager, both
 * obtained through Providers when get() is called, so each call yields a new schedule.
 */
package com.fenlevo.imap;

import com.fenlevo.storage.ExperimentManager;
import com.fenlevo.storage.KeyValueStore;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class StorageExperimentFactory implements Factory<ImapSchedule> {
  private final Provider<KeyValueStore> storeProvider;
  private final Provider<ExperimentManager> experimentManagerProvider;

  public StorageExperimentFactory(
      Provider<KeyValueStore> storeProvider,
      Provider<ExperimentManager> experimentManagerProvider) {
    this.storeProvider = storeProvider;
    this.experimentManagerProvider = experimentManagerProvider;
  }

  @Override
  public ImapSchedule get() {
    // The providers are queried store first and experiment manager second, since Java evaluates
    // arguments left to right.
    return new ImapSchedule(storeProvider.get(), experimentManagerProvider.get());
  }

  public static StorageExperimentFactory create(
      Provider<KeyValueStore> storeProvider,
      Provider<ExperimentManager> experimentManagerProvider) {
    return new StorageExperimentFactory(storeProvider, experimentManagerProvider);
  }
}
