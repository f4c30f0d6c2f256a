/*
 * Dagger factory that builds an ImapClient from a Context pulled from the supplied Provider; each
 * get() call asks the provider again and constructs a new client.
 */
package com.fenlevo.imap;

import android.content.Context;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class ContextArgFactory implements Factory<ImapClient> {
  private final Provider<Context> contextProvider;

  public ContextArgFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public ImapClient get() {
    return new ImapClient(contextProvider.get());
  }

  public static ContextArgFactory create(Provider<Context> contextProvider) {
    return new ContextArgFactory(contextProvider);
  }
}
