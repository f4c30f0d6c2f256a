/*
 * Builds a new instance of the scraper type in its Factory parameter on each get() call, from the
 * NetworkQueue its provider returns; create() only wraps the constructor.
 */
package app.account;

import com.fenlevo.network.NetworkQueue;

import javax.inject.Provider;

import dagger.internal.Factory;

final public class UploadServiceFactory implements Factory<KrogerScraper> {
    private final Provider<NetworkQueue> networkProvider;

    public UploadServiceFactory(Provider<NetworkQueue> networkProvider) {
        this.networkProvider = networkProvider;
    }

    public static UploadServiceFactory create(Provider<NetworkQueue> networkProvider) {
        return new UploadServiceFactory(networkProvider);
    }

    @Override
    public KrogerScraper get() {
        return new KrogerScraper(networkProvider.get());
    }
}
