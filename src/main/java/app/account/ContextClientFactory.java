/*
 * Builds a new CampaignRepository on each get() call, reading the NetworkQueue and the Context
 * from their providers at call time and passing them in that order. create() only wraps the
 * constructor, and the factory keeps no built instance.
 */
package app.account;

import android.content.Context;

import com.fenlevo.network.NetworkQueue;

import javax.inject.Provider;

import dagger.internal.Factory;

final public class ContextClientFactory implements Factory<CampaignRepository> {
    private final Provider<NetworkQueue> networkProvider;
    private final Provider<Context> contextProvider;

    public ContextClientFactory(Provider<NetworkQueue> networkProvider, Provider<Context> contextProvider) {
        this.networkProvider = networkProvider;
        this.contextProvider = contextProvider;
    }

    public static ContextClientFactory create(Provider<NetworkQueue> networkProvider, Provider<Context> contextProvider) {
        return new ContextClientFactory(networkProvider, contextProvider);
    }

    @Override
    public CampaignRepository get() {
        return new CampaignRepository(networkProvider.get(), contextProvider.get());
    }
}
