/*
 * Dagger factory that assembles an ImapScrapeManager from seven dependencies, each held as a
 * Provider and resolved only when get() runs. The constructor and the static create take the same
 * providers in the same order, and get() passes their results to the ImapScrapeManager constructor
 * in that order too, so the parameter lists must stay aligned.
 */
package com.fenlevo.imap;

import com.fenlevo.analytics.AnalyticsTracker;
import com.fenlevo.network.NetworkUtil;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class SevenArgFactory implements Factory<ImapScrapeManager> {
  private final Provider<NetworkUtil> networkProvider;
  private final Provider<ImapClient> imapClientProvider;
  /**
   * This is a different type from the ImapClient in this package; it comes from app.account and
   * fills the third constructor argument.
   */
  private final Provider<app.account.ImapClient> accountClientProvider;
  private final Provider<ImapContextWorker> contextWorkerProvider;
  private final Provider<ImapSchedule> scheduleProvider;
  private final Provider<ImapResultSorter> resultSorterProvider;
  private final Provider<AnalyticsTracker> analyticsProvider;

  public SevenArgFactory(
      Provider<NetworkUtil> networkProvider,
      Provider<ImapClient> imapClientProvider,
      Provider<app.account.ImapClient> accountClientProvider,
      Provider<ImapContextWorker> contextWorkerProvider,
      Provider<ImapSchedule> scheduleProvider,
      Provider<ImapResultSorter> resultSorterProvider,
      Provider<AnalyticsTracker> analyticsProvider) {
    this.networkProvider = networkProvider;
    this.imapClientProvider = imapClientProvider;
    this.accountClientProvider = accountClientProvider;
    this.contextWorkerProvider = contextWorkerProvider;
    this.scheduleProvider = scheduleProvider;
    this.resultSorterProvider = resultSorterProvider;
    this.analyticsProvider = analyticsProvider;
  }

  public static SevenArgFactory create(
      Provider<NetworkUtil> networkProvider,
      Provider<ImapClient> imapClientProvider,
      Provider<app.account.ImapClient> accountClientProvider,
      Provider<ImapContextWorker> contextWorkerProvider,
      Provider<ImapSchedule> scheduleProvider,
      Provider<ImapResultSorter> resultSorterProvider,
      Provider<AnalyticsTracker> analyticsProvider) {
    return new SevenArgFactory(networkProvider, imapClientProvider, accountClientProvider,
        contextWorkerProvider, scheduleProvider, resultSorterProvider, analyticsProvider);
  }

  @Override
  public ImapScrapeManager get() {
    // Each call resolves all seven providers afresh, left to right from network to analytics, and
    // builds a new manager. Whether a provider hands back a shared instance depends on how it was
    // bound.
    return new ImapScrapeManager(networkProvider.get(), imapClientProvider.get(),
        accountClientProvider.get(), contextWorkerProvider.get(), scheduleProvider.get(),
        resultSorterProvider.get(), analyticsProvider.get());
  }
}
