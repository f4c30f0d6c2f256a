/*
 * Builds a new instance of the repository type in its Factory parameter on each get() call, from
 * the NetworkQueue its provider returns; create() only wraps the constructor.
 */
package app.account;

import com.fenlevo.network.NetworkQueue;

import javax.inject.Provider;

import dagger.internal.Factory;

final public class ReceiptServiceFactory implements Factory<AmazonRepository> {
    private final Provider<NetworkQueue> networkProvider;

    public ReceiptServiceFactory(Provider<NetworkQueue> networkProvider) {
        this.networkProvider = networkProvider;
    }

    public static ReceiptServiceFactory create(Provider<NetworkQueue> networkProvider) {
        return new ReceiptServiceFactory(networkProvider);
    }

    @Override
    public AmazonRepository get() {
        return new AmazonRepository(networkProvider.get());
    }
}
