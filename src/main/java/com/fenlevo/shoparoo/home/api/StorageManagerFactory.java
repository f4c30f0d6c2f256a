/*
 * Creates a new GradeLeadersAPI on every get call, passing the NetworkQueue and AppPreferences
 * read from its providers at that moment. No result is cached, so two calls yield two distinct
 * instances.
 */
package com.fenlevo.shoparoo.home.api;

import com.fenlevo.network.NetworkQueue;
import com.fenlevo.storage.AppPreferences;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class StorageManagerFactory implements Factory<GradeLeadersAPI> {

	private final Provider<NetworkQueue> networkProvider;
	private final Provider<AppPreferences> storageProvider;

	public StorageManagerFactory(Provider<NetworkQueue> networkProvider, Provider<AppPreferences> storageProvider) {
		this.networkProvider = networkProvider;
		this.storageProvider = storageProvider;
	}

	public static StorageManagerFactory create(Provider<NetworkQueue> networkProvider, Provider<AppPreferences> storageProvider) {
		return new StorageManagerFactory(networkProvider, storageProvider);
	}

	@Override
	public GradeLeadersAPI get() {
		return new GradeLeadersAPI(networkProvider.get(), storageProvider.get());
	}
}
