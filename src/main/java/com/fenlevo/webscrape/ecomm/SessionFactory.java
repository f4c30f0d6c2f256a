/*
 * Supplies a DefaultEcommTask to the dependency graph. Each get() call takes one object from each
 * of the four injected providers and hands them to a new DefaultEcommTask, so every call yields a
 * fresh task. Whether those four parts are shared or new is left to the providers. create() only
 * wraps the constructor.
 */
package com.fenlevo.webscrape.ecomm;

import app.account.AmazonRepository;

import com.fenlevo.webscrape.AmazonCredentialStore;
import com.fenlevo.webscrape.ScrapeExecutor;
import com.fenlevo.webscrape.WebScrapeManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SessionFactory implements Factory<DefaultEcommTask> {
  private final Provider<WebScrapeManager> scraperProvider;
  private final Provider<ScrapeExecutor> clientProvider;
  private final Provider<AmazonRepository> handlerProvider;
  private final Provider<AmazonCredentialStore> configProvider;

  public SessionFactory(Provider<WebScrapeManager> scraperProvider, Provider<ScrapeExecutor> clientProvider, Provider<AmazonRepository> handlerProvider, Provider<AmazonCredentialStore> configProvider) {
    this.scraperProvider = scraperProvider;
    this.clientProvider = clientProvider;
    this.handlerProvider = handlerProvider;
    this.configProvider = configProvider;
  }

  public static SessionFactory create(Provider<WebScrapeManager> scraperProvider, Provider<ScrapeExecutor> clientProvider, Provider<AmazonRepository> handlerProvider, Provider<AmazonCredentialStore> configProvider) {
    return new SessionFactory(scraperProvider, clientProvider, handlerProvider, configProvider);
  }

  @Override
  public DefaultEcommTask get() {
    // Nothing is cached here: two calls resolve all four providers twice and return two distinct
    // DefaultEcommTask objects.
    return new DefaultEcommTask(scraperProvider.get(), clientProvider.get(), handlerProvider.get(), configProvider.get());
  }
}
