/*
 * Builds a new UserAuth on every get() call, taking a NetworkQueue from its provider at that
 * moment rather than at construction; create() only wraps the constructor.
 */
package app.account;

import com.fenlevo.network.NetworkQueue;

import javax.inject.Provider;

import dagger.internal.Factory;

final public class AdServiceFactory implements Factory<UserAuth> {
    private final Provider<NetworkQueue> networkProvider;

    public AdServiceFactory(Provider<NetworkQueue> networkProvider) {
        this.networkProvider = networkProvider;
    }

    public static AdServiceFactory create(Provider<NetworkQueue> networkProvider) {
        return new AdServiceFactory(networkProvider);
    }

    @Override
    public UserAuth get() {
        return new UserAuth(networkProvider.get());
    }
}
