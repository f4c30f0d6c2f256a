/*
 * Dagger factory that builds a new WebScrapeManager on each get call, passing it the Context the
 * injected provider yields at that moment.
 */
package com.fenlevo.webscrape;

import android.content.Context;

import javax.inject.Provider;

public final class ContextSpoolFactory implements dagger.internal.Factory<WebScrapeManager> {
  private final Provider<Context> contextProvider;

  public ContextSpoolFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  public static ContextSpoolFactory create(Provider<Context> contextProvider) {
    return new ContextSpoolFactory(contextProvider);
  }

  @Override public WebScrapeManager get() {
    return new WebScrapeManager(contextProvider.get());
  }
}
