/*
 * Supplies a ScraperEcommTask to the dependency graph. Each get() call takes one object from each
 * of the four injected providers and hands them to a new ScraperEcommTask, so every call yields a
 * fresh task. Whether those four parts are shared or new is left to the providers. create() only
 * wraps the constructor.
 */
package com.fenlevo.webscrape.ecomm;

import app.account.KrogerScraper;

import com.fenlevo.webscrape.KrogerCredentialStore;
import com.fenlevo.webscrape.ScrapeExecutor;
import com.fenlevo.webscrape.WebScrapeManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ScraperFactory implements Factory<ScraperEcommTask> {
  private final Provider<WebScrapeManager> scraperProvider;
  private final Provider<ScrapeExecutor> clientProvider;
  private final Provider<KrogerScraper> handlerProvider;
  private final Provider<KrogerCredentialStore> configProvider;


  public ScraperFactory(Provider<WebScrapeManager> scraperProvider, Provider<ScrapeExecutor> clientProvider, Provider<KrogerScraper> handlerProvider, Provider<KrogerCredentialStore> configProvider) {
    this.scraperProvider = scraperProvider;
    this.clientProvider = clientProvider;
    this.handlerProvider = handlerProvider;
    this.configProvider = configProvider;
  }

  public static ScraperFactory create(Provider<WebScrapeManager> scraperProvider, Provider<ScrapeExecutor> clientProvider, Provider<KrogerScraper> handlerProvider, Provider<KrogerCredentialStore> configProvider) {
    return new ScraperFactory(scraperProvider, clientProvider, handlerProvider, configProvider);
  }

  @Override
  public ScraperEcommTask get() {
    // Nothing is cached here: two calls resolve all four providers twice and return two distinct
    // ScraperEcommTask objects.
    return new ScraperEcommTask(scraperProvider.get(), clientProvider.get(), handlerProvider.get(), configProvider.get());
  }
}
