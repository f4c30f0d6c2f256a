/*
 * Dagger factory producing ImapContextWorker. get() fetches a Context from the stored Provider at
 * call time rather than at construction, and returns a new worker on every call.
 */
package com.fenlevo.imap;

import android.content.Context;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class ContextArgFactoryJ implements Factory<ImapContextWorker> {
  private final Provider<Context> contextProvider;

  public ContextArgFactoryJ(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public ImapContextWorker get() {
    return new ImapContextWorker(contextProvider.get());
  }

  public static ContextArgFactoryJ create(Provider<Context> contextProvider) {
    return new ContextArgFactoryJ(contextProvider);
  }
}
