package com.fenlevo.shoparoo.home.api;

import com.fenlevo.network.NetworkQueue;
import com.fenlevo.storage.AppPreferences;

import d.a.a_2;

import dagger.internal.b_2;

/**
 * Every get returns a new GradeLeadersAPI, with the network queue and then the preferences in
 * constructor order. No instance is reused.
 */
public final class StorageManagerFactory implements b_2<GradeLeadersAPI> {

	private final a_2<NetworkQueue> networkProvider;
	private final a_2<AppPreferences> storageProvider;

	public StorageManagerFactory(a_2<NetworkQueue> networkProvider, a_2<AppPreferences> storageProvider) {
		this.networkProvider = networkProvider;
		this.storageProvider = storageProvider;
	}

	public static StorageManagerFactory create(a_2<NetworkQueue> networkProvider, a_2<AppPreferences> storageProvider) {
		return new StorageManagerFactory(networkProvider, storageProvider);
	}

	@Override
	public GradeLeadersAPI get() {
		return new GradeLeadersAPI(networkProvider.get(), storageProvider.get());
	}
}
