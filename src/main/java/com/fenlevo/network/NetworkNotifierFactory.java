/*
 * Supplies NetworkNotifier instances for Dagger: the factory keeps a Context provider, and on each
 * get call it resolves a Context and wraps it in a new NetworkNotifier.
 */
package com.fenlevo.network;

import android.content.Context;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class NetworkNotifierFactory implements Factory<NetworkNotifier> {
    private final Provider<Context> contextProvider;

    public NetworkNotifierFactory(Provider<Context> context) {
        this.contextProvider = context;
    }

    public static NetworkNotifierFactory create(Provider<Context> context) {
        return new NetworkNotifierFactory(context);
    }

    @Override
    public NetworkNotifier get() {
        return new NetworkNotifier(contextProvider.get());
    }
}
