/*
 * Builds a new TripSurveyStore on each get() call, reading the NetworkQueue and the Context from
 * their providers at call time and passing them in that order. create() only wraps the
 * constructor, and the factory holds no built instance.
 */
package app.account;

import android.content.Context;

import com.fenlevo.network.NetworkQueue;

import javax.inject.Provider;

import dagger.internal.Factory;

final public class ContextApiFactory implements Factory<TripSurveyStore> {
    private final Provider<NetworkQueue> networkProvider;
    private final Provider<Context> contextProvider;

    public ContextApiFactory(Provider<NetworkQueue> networkProvider, Provider<Context> contextProvider) {
        this.networkProvider = networkProvider;
        this.contextProvider = contextProvider;
    }

    public static ContextApiFactory create(Provider<NetworkQueue> networkProvider, Provider<Context> contextProvider) {
        return new ContextApiFactory(networkProvider, contextProvider);
    }

    @Override
    public TripSurveyStore get() {
        return new TripSurveyStore(networkProvider.get(), contextProvider.get());
    }
}
