/*
 * Dagger factory that builds a new AppPreferences from the provided Context on each get call;
 * create only wraps the given provider in a new factory.
 */
package com.fenlevo.storage;

import android.content.Context;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class ReceiptStoreFactory implements Factory<AppPreferences> {
  private final Provider<Context> contextProvider;

  public ReceiptStoreFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public AppPreferences get() {
    return new AppPreferences(contextProvider.get());
  }

  public static ReceiptStoreFactory create(Provider<Context> contextProvider) {
    return new ReceiptStoreFactory(contextProvider);
  }
}
