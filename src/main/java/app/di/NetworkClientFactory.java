/*
 * Supplies the app's NetworkQueue by passing an AppExecutors, an OkHttpClient and a NetworkUtil to
 * AppModule.createNetworkProvider. The three dependencies arrive as providers and are resolved
 * only when get() runs, so constructing this factory builds nothing. DaggerAppComponent caches the
 * result, which makes the queue the single instance that the survey manager, repositories and
 * upload manager share.
 */
package app.di;

import app.core.AppExecutors;

import com.fenlevo.network.NetworkQueue;
import com.fenlevo.network.NetworkUtil;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class NetworkClientFactory implements Factory<NetworkQueue> {
  private final AppModule module;

  private final Provider<AppExecutors> configProvider;

  private final Provider<OkHttpClient> okHttpProvider;

  private final Provider<NetworkUtil> interceptorProvider;

  public NetworkClientFactory(AppModule module, Provider<AppExecutors> configProvider,
      Provider<OkHttpClient> okHttpProvider, Provider<NetworkUtil> interceptorProvider) {
    this.module = module;
    this.configProvider = configProvider;
    this.okHttpProvider = okHttpProvider;
    this.interceptorProvider = interceptorProvider;
  }

  public static NetworkClientFactory create(AppModule module,
      Provider<AppExecutors> configProvider, Provider<OkHttpClient> okHttpProvider,
      Provider<NetworkUtil> interceptorProvider) {
    return new NetworkClientFactory(module, configProvider, okHttpProvider, interceptorProvider);
  }

  /**
   * Takes already-resolved objects, so it works without providers; a null result throws
   * NullPointerException with the message below.
   */
  public static NetworkQueue provideNetworkClient(AppModule instance, AppExecutors config,
      OkHttpClient okHttpClient, NetworkUtil interceptor) {
    return Preconditions.checkNotNull(
        instance.createNetworkProvider(config, okHttpClient, interceptor),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Pulls all three providers on every call and builds a new queue each time; the single shared
   * queue comes from the DoubleCheck wrapper around this factory.
   */
  @Override
  public NetworkQueue get() {
    return provideNetworkClient(module, configProvider.get(), okHttpProvider.get(),
        interceptorProvider.get());
  }
}
