/*
 * Dagger factory for LocalStore. It pulls a ReceiptStorageService from its provider on every get()
 * and keeps no LocalStore itself.
 */
package app.storage;

import com.fenlevo.storage.ReceiptStorageService;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Each get() wraps the provided ReceiptStorageService in a new LocalStore.
 */
public final class LocalStoreFactory implements Factory<LocalStore> {
  private final Provider<ReceiptStorageService> storageProvider;

  public LocalStoreFactory(Provider<ReceiptStorageService> storageProvider) {
    this.storageProvider = storageProvider;
  }

  public static LocalStoreFactory create(Provider<ReceiptStorageService> storageProvider) {
    return new LocalStoreFactory(storageProvider);
  }

  @Override
  public LocalStore get() {
    // Whether two LocalStores share one ReceiptStorageService depends on what the provider
    // returns, not on this factory.
    return new LocalStore(storageProvider.get());
  }
}
