/*
 * Dagger factory with one shared instance whose get builds a fresh ScrapeExecutor on every call,
 * needing no inputs.
 */
package com.fenlevo.webscrape;

public final class EmptyFactory implements dagger.internal.Factory<ScrapeExecutor> {
  private static final EmptyFactory INSTANCE = new EmptyFactory();

  public static EmptyFactory getInstance() {
    return INSTANCE;
  }

  @Override public ScrapeExecutor get() {
    return new ScrapeExecutor();
  }
}
