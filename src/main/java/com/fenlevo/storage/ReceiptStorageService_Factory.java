/*
 * Builds ReceiptStorageService instances for dependency injection, taking the ReceiptStorage from
 * the supplied Provider on each get.
 */
package com.fenlevo.storage;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class ReceiptStorageService_Factory implements Factory<ReceiptStorageService> {
  private final Provider<ReceiptStorage> storageProvider;

  public ReceiptStorageService_Factory(Provider<ReceiptStorage> storageProvider) {
    this.storageProvider = storageProvider;
  }

  @Override
  public ReceiptStorageService get() {
    // Each call creates a new service, and with it a new started background thread.
    return new ReceiptStorageService(storageProvider.get());
  }

  public static ReceiptStorageService_Factory create(Provider<ReceiptStorage> storageProvider) {
    return new ReceiptStorageService_Factory(storageProvider);
  }
}
