/*
 * Creates a new SweepstakesAPI on every get call from the NetworkQueue and AppPreferences
 * providers. Each call reads both providers afresh and keeps nothing, so every caller receives a
 * distinct instance.
 */
package com.fenlevo.shoparoo.home.api;

import com.fenlevo.network.NetworkQueue;
import com.fenlevo.storage.AppPreferences;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class SyncFactory implements Factory<SweepstakesAPI> {

	private final Provider<NetworkQueue> networkProvider;
	private final Provider<AppPreferences> storageProvider;

	public SyncFactory(Provider<NetworkQueue> networkProvider, Provider<AppPreferences> storageProvider) {
		this.networkProvider = networkProvider;
		this.storageProvider = storageProvider;
	}

	public static SyncFactory create(Provider<NetworkQueue> networkProvider, Provider<AppPreferences> storageProvider) {
		return new SyncFactory(networkProvider, storageProvider);
	}

	@Override
	public SweepstakesAPI get() {
		return new SweepstakesAPI(networkProvider.get(), storageProvider.get());
	}
}
