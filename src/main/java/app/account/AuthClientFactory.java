/*
 * Builds a new EcommAccountRepository on each get() call from the NetworkQueue its provider
 * returns at that moment; create() is a static shorthand for the constructor.
 */
package app.account;

import com.fenlevo.network.NetworkQueue;

import javax.inject.Provider;

import dagger.internal.Factory;

final public class AuthClientFactory implements Factory<EcommAccountRepository> {
    private final Provider<NetworkQueue> networkProvider;

    public AuthClientFactory(Provider<NetworkQueue> networkProvider) {
        this.networkProvider = networkProvider;
    }

    public static AuthClientFactory create(Provider<NetworkQueue> networkProvider) {
        return new AuthClientFactory(networkProvider);
    }

    @Override
    public EcommAccountRepository get() {
        return new EcommAccountRepository(networkProvider.get());
    }
}
