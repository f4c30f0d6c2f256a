package com.fenlevo.shoparoo.home.api;

import com.fenlevo.network.NetworkQueue;
import com.fenlevo.storage.AppPreferences;

import d.a.a_2;

import dagger.internal.b_2;

/**
 * Every get returns a new SweepstakesAPI, with the network queue and then the preferences in
 * constructor order. No instance is reused.
 */
public final class SyncFactory implements b_2<SweepstakesAPI> {

	private final a_2<NetworkQueue> networkProvider;
	private final a_2<AppPreferences> storageProvider;

	public SyncFactory(a_2<NetworkQueue> networkProvider, a_2<AppPreferences> storageProvider) {
		this.networkProvider = networkProvider;
		this.storageProvider = storageProvider;
	}

	public static SyncFactory create(a_2<NetworkQueue> networkProvider, a_2<AppPreferences> storageProvider) {
		return new SyncFactory(networkProvider, storageProvider);
	}

	@Override
	public SweepstakesAPI get() {
		return new SweepstakesAPI(networkProvider.get(), storageProvider.get());
	}
}
