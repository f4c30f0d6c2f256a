/*
 * Dagger factory that builds a new AmazonCredentialStore on each get call, passing it the Context
 * the injected provider yields at that moment.
 */
package com.fenlevo.webscrape;

import android.content.Context;

import javax.inject.Provider;

public final class ContextFactory implements dagger.internal.Factory<AmazonCredentialStore> {
	private final Provider<Context> contextProvider;

	public ContextFactory(Provider<Context> contextProvider) {
		this.contextProvider = contextProvider;
	}

	public static ContextFactory create(Provider<Context> contextProvider) {
    return new ContextFactory(contextProvider);
  }

	@Override public AmazonCredentialStore get() {
    return new AmazonCredentialStore(contextProvider.get());
  }
}
