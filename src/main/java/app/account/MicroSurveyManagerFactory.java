/*
 * Builds a MicroSurveyManager from a NetworkQueue and a Context that its two providers yield when
 * get() runs. It sits in app.account because the manager's constructor is package-private and
 * cannot be called from another package.
 */
package app.account;

import android.content.Context;

import com.fenlevo.network.NetworkQueue;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MicroSurveyManagerFactory implements Factory<MicroSurveyManager> {
  private final Provider<NetworkQueue> networkProvider;

  private final Provider<Context> contextProvider;

  public MicroSurveyManagerFactory(Provider<NetworkQueue> networkProvider,
      Provider<Context> contextProvider) {
    this.networkProvider = networkProvider;
    this.contextProvider = contextProvider;
  }

  public static MicroSurveyManagerFactory create(Provider<NetworkQueue> networkProvider,
      Provider<Context> contextProvider) {
    return new MicroSurveyManagerFactory(networkProvider, contextProvider);
  }

  @Override
  public MicroSurveyManager get() {
    // Each call makes a new manager; DaggerAppComponent wraps this factory in DoubleCheck, so the
    // component hands out one shared manager.
    MicroSurveyManager result =
        new MicroSurveyManager(networkProvider.get(), contextProvider.get());
    return result;
  }
}
