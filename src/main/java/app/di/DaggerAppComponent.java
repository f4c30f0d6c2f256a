/*
 * Wires the app's object graph: Builder takes an AppModule, the constructor stores it, initialize
 * creates one provider per dependency, and the AppComponent getters hand objects out from those
 * providers. Providers wrapped in DoubleCheck create their object on the first get() and return
 * that same object afterwards, so the NetworkQueue, repositories, survey manager, analytics
 * tracker and scrape managers are shared across the component. Unwrapped providers call their
 * factory again on every get(). The factories shown here only keep provider references, so their
 * objects are made when a getter first pulls on them, not during initialize.
 */
package app.di;

import android.content.Context;

import app.account.AdServiceFactory;
import app.account.AmazonRepository;
import app.account.AuthClientFactory;
import app.account.CampaignRepository;
import app.account.ContextApiFactory;
import app.account.ContextClientFactory;
import app.account.EcommAccountRepository;
import app.account.KrogerScraper;
import app.account.MicroSurveyManager;
import app.account.MicroSurveyManagerFactory;
import app.account.ProfileClientFactory;
import app.account.ReceiptRepository;
import app.account.ReceiptRepositoryFactory;
import app.account.ReceiptServiceFactory;
import app.account.SessionFactory;
import app.account.TripSurveyStore;
import app.account.UploadServiceFactory;
import app.account.UserAuth;
import app.account.UserServiceFactory;
import app.account.UserSurveyRepository;

import app.core.AppExecutors;
import app.core.SingletonFactory;
import app.core.sync.SyncManager;
import app.core.sync.SyncManagerFactory;
import app.storage.LocalStore;
import app.storage.LocalStoreFactory;

import com.fenlevo.analytics.AnalyticsFactory;
import com.fenlevo.analytics.AnalyticsTracker;
import com.fenlevo.imap.ImapClient;
import com.fenlevo.imap.ImapContextWorker;
import com.fenlevo.imap.ContextArgFactoryJ;
import com.fenlevo.imap.ImapScrapeManager;
import com.fenlevo.imap.ImapSchedule;
import com.fenlevo.imap.ContextArgFactory;
import com.fenlevo.imap.NoArgSingletonFactory;
import com.fenlevo.imap.SevenArgFactory;
import com.fenlevo.imap.StorageExperimentFactory;
import com.fenlevo.model.PushConfig;
import com.fenlevo.network.NetworkUtilFactory;
import com.fenlevo.network.NetworkNotifierFactory;
import com.fenlevo.network.MultiDependencyFactory;
import com.fenlevo.network.NetworkNotifier;
import com.fenlevo.network.NetworkQueue;
import com.fenlevo.network.NetworkUtil;
import com.fenlevo.network.ReceiptUploadManagerImpl;
import com.fenlevo.storage.AppPreferences;
import com.fenlevo.storage.ExperimentManager;
import com.fenlevo.storage.ExperimentManagerFactory;
import com.fenlevo.storage.ReceiptStorage;
import com.fenlevo.storage.ReceiptStorageService;
import com.fenlevo.storage.ReceiptStorageService_Factory;
import com.fenlevo.storage.ReceiptStorage_Factory;
import com.fenlevo.storage.ReceiptStoreFactory;
import com.fenlevo.webscrape.AmazonCredentialStore;
import com.fenlevo.webscrape.ContextSpoolFactory;
import com.fenlevo.webscrape.EcommAccountManager;
import com.fenlevo.webscrape.EmptyFactory;
import com.fenlevo.webscrape.KrogerCredentialStore;
import com.fenlevo.webscrape.ContextStoreFactory;
import com.fenlevo.webscrape.WebScrapeManager;
import com.fenlevo.webscrape.ecomm.CaptchaEcommTask;
import com.fenlevo.webscrape.ecomm.ConnectionFactory;
import com.fenlevo.webscrape.ecomm.DefaultEcommTask;
import com.fenlevo.webscrape.ecomm.ScraperEcommTask;
import com.fenlevo.webscrape.ecomm.ScraperServiceImpl;
import com.fenlevo.webscrape.ecomm.AccountFactory;
import com.fenlevo.shoparoo.UserSession;
import com.fenlevo.shoparoo.UserSessionFactory;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class DaggerAppComponent implements AppComponent {
  /**
   * Kept so getContext can read the application context straight from the module.
   */
  private final AppModule module;

  private Provider<AppExecutors> configProvider;

  private Provider<OkHttpClient> okHttpProvider;

  /**
   * Not cached: each get() asks AppModule for the application context again.
   */
  private Provider<Context> contextProvider;

  private Provider<NetworkUtil> interceptorProvider;

  /**
   * Holds the single cached NetworkQueue that most repositories, the survey manager and the upload
   * manager receive.
   */
  private Provider<NetworkQueue> networkClientProvider;

  private Provider<ReceiptUploadManagerImpl> apiProvider;

  private Provider<AmazonRepository> surveyApiProvider;

  private Provider<TripSurveyStore> requestFactoryProvider;

  private Provider<ReceiptStorage> preferencesProvider;

  private Provider<ReceiptStorageService> storageProvider;

  private Provider<ReceiptRepository> eventProvider;

  private Provider<CampaignRepository> receiptProvider;

  private Provider<UserAuth> sessionStoreProvider;

  private Provider<UserSurveyRepository> sessionManagerProvider;

  private Provider<AppPreferences> dbProvider;

  private Provider<ExperimentManager> experimentManagerProvider;

  private Provider<PushConfig> userModelProvider;

  private Provider<AnalyticsTracker> analyticsProvider;

  private Provider<SyncManager> syncProvider;

  /**
   * Cached, so every holder sees the same MicroSurveyManager and therefore the same in-memory
   * paused flag that loadSurvey sets and recordAnswer clears.
   */
  private Provider<MicroSurveyManager> microSurveyProvider;

  private Provider<app.account.ImapClient> imapParserProvider;

  private Provider<EcommAccountRepository> surveyRepoProvider;

  private Provider<ImapContextWorker> imapClientProvider;

  private Provider<KrogerCredentialStore> webScrapeHelperProvider;

  private Provider<ImapSchedule> imapSessionProvider;

  private Provider<ImapClient> imapHelperProvider;

  private Provider<ImapScrapeManager> imapServiceProvider;

  private Provider<ScraperServiceImpl> retryTaskProvider;

  private Provider<ScraperEcommTask> fetchTaskProvider;

  private Provider<KrogerScraper> sessionProvider;

  private Provider<WebScrapeManager> scraperProvider;

  private Provider<NetworkNotifier> networkStateProvider;

  private Provider<AmazonCredentialStore> scrapeConfigProvider;

  private Provider<CaptchaEcommTask> scrapeTaskProviderB;

  private Provider<DefaultEcommTask> scrapeTaskProvider;

  private Provider<EcommAccountManager> scrapeServiceProvider;

  private Provider<LocalStore> localStoreProvider;

  private Provider<UserSession> userSessionProvider;

  /**
   * Private: only Builder.build reaches it, after checking that a module was set.
   */
  private DaggerAppComponent(AppModule module) {
    this.module = module;
    initialize(module);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Order matters: each factory captures the provider fields as they stand when it is created, so
   * a provider must be assigned before any line that passes it on. Moving networkClientProvider
   * below its users, for example, would hand them null.
   */
  private void initialize(final AppModule module) {

    // One AppExecutors per component, since DoubleCheck caches the first instance.
    this.configProvider = DoubleCheck.provider(SingletonFactory.getInstance());

    // The OkHttpClient is built at most once, the first time the network queue is requested.
    this.okHttpProvider = DoubleCheck.provider(HttpClientFactory.create(module));

    this.contextProvider = ContextFactory.create(module);

    // Unwrapped: each get() calls NetworkUtilFactory again instead of returning a cached
    // NetworkUtil.
    this.interceptorProvider = NetworkUtilFactory.create(contextProvider);

    // Depends on the three providers above; DoubleCheck turns the resulting queue into the single
    // instance that every later network-backed provider shares.
    this.networkClientProvider =
        DoubleCheck.provider(
            NetworkClientFactory.create(
                module, configProvider, okHttpProvider, interceptorProvider));

    // Storage chain: ReceiptStorage comes from the context and ReceiptStorageService from that
    // storage. Both are cached, so the receipt repository and LocalStore get the same service.
    this.preferencesProvider = DoubleCheck.provider(ReceiptStorage_Factory.create(contextProvider));

    this.storageProvider =
        DoubleCheck.provider(ReceiptStorageService_Factory.create(preferencesProvider));

    // Needs the queue, storage and service, so it must follow all three.
    this.eventProvider =
        DoubleCheck.provider(
            ReceiptRepositoryFactory.create(
                networkClientProvider, preferencesProvider, storageProvider));

    this.requestFactoryProvider =
        DoubleCheck.provider(ContextApiFactory.create(networkClientProvider, contextProvider));

    // The manager is built from the shared queue and the plain context provider.
    this.microSurveyProvider =
        DoubleCheck.provider(MicroSurveyManagerFactory.create(networkClientProvider, contextProvider));

    // Unwrapped, so each get() calls the factory anew.
    this.networkStateProvider = NetworkNotifierFactory.create(contextProvider);

    // PushConfig is cached here and passed on to both the analytics tracker and the sync manager.
    this.userModelProvider = DoubleCheck.provider(UserModelFactory.create(module));

    this.analyticsProvider =
        DoubleCheck.provider(AnalyticsFactory.create(contextProvider, userModelProvider));

    // Gathers seven providers, including the survey manager, notifier and analytics, so it must
    // come after all of them; getRequestQueue returns its cached result.
    this.apiProvider =
        DoubleCheck.provider(
            MultiDependencyFactory.create(
                configProvider,
                eventProvider,
                requestFactoryProvider,
                microSurveyProvider,
                networkClientProvider,
                networkStateProvider,
                analyticsProvider));

    this.receiptProvider =
        DoubleCheck.provider(ContextClientFactory.create(networkClientProvider, contextProvider));

    this.sessionStoreProvider =
        DoubleCheck.provider(AdServiceFactory.create(networkClientProvider));

    DoubleCheck.provider(
        ProfileClientFactory.create(networkClientProvider));

    this.sessionManagerProvider =
        DoubleCheck.provider(UserServiceFactory.create(networkClientProvider));

    this.experimentManagerProvider =
        DoubleCheck.provider(ExperimentManagerFactory.create(contextProvider));

    this.syncProvider =
        DoubleCheck.provider(SyncManagerFactory.create(contextProvider, userModelProvider));

    // IMAP inputs: these context-based providers stay uncached and feed the IMAP manager below.
    this.imapHelperProvider = ContextArgFactory.create(contextProvider);

    this.imapParserProvider =
        DoubleCheck.provider(SessionFactory.create(networkClientProvider));

    this.imapClientProvider = ContextArgFactoryJ.create(contextProvider);

    this.dbProvider = ReceiptStoreFactory.create(contextProvider);

    this.imapSessionProvider =
        StorageExperimentFactory.create((Provider) dbProvider, experimentManagerProvider);

    // The cached IMAP manager takes seven providers in the order SevenArgFactory.create declares
    // them; reordering the arguments would mix up same-typed inputs.
    this.imapServiceProvider =
        DoubleCheck.provider(
            SevenArgFactory.create(
                interceptorProvider,
                imapHelperProvider,
                imapParserProvider,
                imapClientProvider,
                imapSessionProvider,
                NoArgSingletonFactory.getInstance(),
                analyticsProvider));

    this.surveyRepoProvider =
        DoubleCheck.provider(AuthClientFactory.create(networkClientProvider));

    // Unwrapped context-based provider shared by all four scrape-task providers below.
    this.scraperProvider = ContextSpoolFactory.create(contextProvider);

    this.surveyApiProvider =
        ReceiptServiceFactory.create(networkClientProvider);

    this.scrapeConfigProvider =
        com.fenlevo.webscrape.ContextFactory.create(contextProvider);

    // Each of the four task providers is built from scraperProvider, the EmptyFactory instance and
    // two providers of its own; none are cached, so every get() goes back to its factory.
    this.scrapeTaskProvider =
        com.fenlevo.webscrape.ecomm.SessionFactory.create(
            scraperProvider, EmptyFactory.getInstance(), surveyApiProvider, scrapeConfigProvider);

    this.scrapeTaskProviderB =
        ConnectionFactory.create(
            scraperProvider, EmptyFactory.getInstance(), surveyApiProvider, scrapeConfigProvider);

    this.sessionProvider =
        UploadServiceFactory.create(networkClientProvider);

    this.webScrapeHelperProvider =
        ContextStoreFactory.create(contextProvider);

    this.fetchTaskProvider =
        com.fenlevo.webscrape.ecomm.ScraperFactory.create(
            scraperProvider, EmptyFactory.getInstance(), sessionProvider, webScrapeHelperProvider);

    this.retryTaskProvider =
        AccountFactory.create(
            scraperProvider, EmptyFactory.getInstance(), sessionProvider, webScrapeHelperProvider);

    // Comes after the four task providers and surveyRepoProvider that it combines; it is cached,
    // and three getters return this one instance.
    this.scrapeServiceProvider =
        DoubleCheck.provider(
            com.fenlevo.webscrape.ScraperFactory.create(
                EmptyFactory.getInstance(),
                surveyRepoProvider,
                scrapeTaskProvider,
                scrapeTaskProviderB,
                fetchTaskProvider,
                retryTaskProvider));

    // Built on the same cached ReceiptStorageService that the receipt repository uses.
    this.localStoreProvider = DoubleCheck.provider(LocalStoreFactory.create(storageProvider));

    // The one UserSession of the process; AppComponentImpl hands out this instance too.
    this.userSessionProvider =
        DoubleCheck.provider(UserSessionFactory.create(contextProvider, analyticsProvider));
  }

  /**
   * getNetworkProvider and getImageLoader return the same cached queue.
   */
  @Override
  public NetworkQueue getNetworkProvider() {
    return networkClientProvider.get();
  }

  @Override
  public NetworkQueue getImageLoader() {
    return networkClientProvider.get();
  }

  @Override
  public ReceiptUploadManagerImpl getRequestQueue() {
    return apiProvider.get(); }

  @Override
  public AnalyticsTracker getAnalytics() {
    return analyticsProvider.get();
  }

  /**
   * Returns the same manager on every call, so a pause started by one caller holds for all.
   */
  @Override
  public MicroSurveyManager microSurveyManager() {
    return microSurveyProvider.get();
  }

  @Override
  public EcommAccountRepository getEcommRepository() {
    return surveyRepoProvider.get();
  }

  /**
   * getReceiptRepository and receiptDao return one shared repository.
   */
  @Override
  public ReceiptRepository getReceiptRepository() {
    return eventProvider.get();
  }

  @Override
  public ReceiptRepository receiptDao() {
    return eventProvider.get();
  }

  @Override
  public UserSurveyRepository getUserSurveyRepository() {
    return sessionManagerProvider.get();
  }

  /**
   * Goes to the module directly on each call, just as contextProvider does.
   */
  @Override
  public Context getContext() {
    return ContextFactory.provideContext(module);
  }

  /**
   * getExperimentManager and featureFlags return the same cached manager.
   */
  @Override
  public ExperimentManager getExperimentManager() {
    return experimentManagerProvider.get();
  }

  @Override
  public ExperimentManager featureFlags() {
    return experimentManagerProvider.get();
  }

  @Override
  public UserAuth getUserAuth() {
    return sessionStoreProvider.get();
  }

  @Override
  public UserSession getUserSession() {
    return userSessionProvider.get();
  }

  @Override
  public LocalStore getLocalStore() {
    return localStoreProvider.get();
  }

  @Override
  public SyncManager receiptSyncManager() {
    return syncProvider.get();
  }

  @Override
  public ImapScrapeManager getImapConnector() {
    return imapServiceProvider.get();
  }

  /**
   * getWebScraper, getEcommAccountManager and ecommAccountManager all return this one cached
   * instance.
   */
  @Override
  public EcommAccountManager getWebScraper() {
    return scrapeServiceProvider.get();
  }

  @Override
  public EcommAccountManager getEcommAccountManager() {
    return scrapeServiceProvider.get();
  }

  @Override
  public EcommAccountManager ecommAccountManager() {
    return scrapeServiceProvider.get();
  }

  @Override
  public TripSurveyStore tripSurveyStore() {
    return requestFactoryProvider.get();
  }

  @Override
  public CampaignRepository campaignRepository() {
    return receiptProvider.get();
  }

  /**
   * Collects the single required AppModule before the component can be created.
   */
  public static final class Builder {
    private AppModule module;

    private Builder() {}

    /**
     * Each build makes a new component with its own caches, so two builds yield two separate
     * NetworkQueues and survey managers.
     */
    public AppComponent build() {
      // Throws IllegalStateException if appModule() was never called.
      Preconditions.checkBuilderRequirement(module, AppModule.class);
      return new DaggerAppComponent(module);
    }

    public Builder appModule(AppModule module) {
      // A null module fails here with NullPointerException, before build is ever called.
      this.module = Preconditions.checkNotNull(module);
      return this;
    }
  }
}
