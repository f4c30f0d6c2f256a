/*
 * Supplies NetworkUtil instances for Dagger: on each get call the factory resolves a Context from
 * its provider and wraps it in a new NetworkUtil.
 */
package com.fenlevo.network;

import android.content.Context;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class NetworkUtilFactory implements Factory<NetworkUtil> {
    private final Provider<Context> contextProvider;

    public NetworkUtilFactory(Provider<Context> context) {
        this.contextProvider = context;
    }

    public static NetworkUtilFactory create(Provider<Context> context) {
        return new NetworkUtilFactory(context);
    }

    @Override
    public NetworkUtil get() {
        return new NetworkUtil(contextProvider.get());
    }
}
