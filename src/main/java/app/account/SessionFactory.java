/*
 * Builds a new ImapClient on each get() call from the NetworkQueue its provider returns at that
 * moment; create() only wraps the constructor.
 */
package app.account;

import com.fenlevo.network.NetworkQueue;

import javax.inject.Provider;

import dagger.internal.Factory;

final public class SessionFactory implements Factory<ImapClient> {
    private final Provider<NetworkQueue> networkProvider;

    public SessionFactory(Provider<NetworkQueue> networkProvider) {
        this.networkProvider = networkProvider;
    }

    public static SessionFactory create(Provider<NetworkQueue> networkProvider) {
        return new SessionFactory(networkProvider);
    }

    @Override
    public ImapClient get() {
        return new ImapClient(networkProvider.get());
    }
}
