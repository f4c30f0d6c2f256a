/*
 * Dagger factory that builds a new KrogerCredentialStore on each get call, handing it the Context
 * the injected provider yields at that moment.
 */
package com.fenlevo.webscrape;

import android.content.Context;

import javax.inject.Provider;

public final class ContextStoreFactory implements dagger.internal.Factory<KrogerCredentialStore> {
  private final Provider<Context> contextProvider;

  public ContextStoreFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  public static ContextStoreFactory create(Provider<Context> contextProvider) {
    return new ContextStoreFactory(contextProvider);
  }

  @Override public KrogerCredentialStore get() {
    return new KrogerCredentialStore(contextProvider.get());
  }
}
