/*
 * Builds ReceiptStorage instances for dependency injection from a Context supplied by a Provider.
 */
package com.fenlevo.storage;

import android.content.Context;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class ReceiptStorage_Factory implements Factory<ReceiptStorage> {
  private final Provider<Context> contextProvider;

  public ReceiptStorage_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public ReceiptStorage get() {
    // Each call makes a new ReceiptStorage with its own database helper.
    return new ReceiptStorage(contextProvider.get());
  }

  public static ReceiptStorage_Factory create(Provider<Context> contextProvider) {
    return new ReceiptStorage_Factory(contextProvider);
  }
}
