/*
 * Builds a new NetworkConsumer on each get() call from the NetworkQueue its provider returns at
 * that moment; create() is a static shorthand for the constructor.
 */
package app.account;

import com.fenlevo.network.NetworkQueue;

import javax.inject.Provider;

import dagger.internal.Factory;

final public class ProfileClientFactory implements Factory<NetworkConsumer> {
    private final Provider<NetworkQueue> networkProvider;

    public ProfileClientFactory(Provider<NetworkQueue> networkProvider) {
        this.networkProvider = networkProvider;
    }

    public static ProfileClientFactory create(Provider<NetworkQueue> networkProvider) {
        return new ProfileClientFactory(networkProvider);
    }

    @Override
    public NetworkConsumer get() {
        return new NetworkConsumer(networkProvider.get());
    }
}
