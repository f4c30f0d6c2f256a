/*
 * Creates a new SchoolLeadersAPI on every get call from the NetworkQueue and AppPreferences
 * providers. Both providers are read once per call and no instance is kept, so callers each get
 * their own object.
 */
package com.fenlevo.shoparoo.home.api;

import com.fenlevo.network.NetworkQueue;
import com.fenlevo.storage.AppPreferences;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class SessionFactory implements Factory<SchoolLeadersAPI> {

	private final Provider<NetworkQueue> networkProvider;
	private final Provider<AppPreferences> storageProvider;

	public SessionFactory(Provider<NetworkQueue> networkProvider, Provider<AppPreferences> storageProvider) {
		this.networkProvider = networkProvider;
		this.storageProvider = storageProvider;
	}

	public static SessionFactory create(Provider<NetworkQueue> networkProvider, Provider<AppPreferences> storageProvider) {
		return new SessionFactory(networkProvider, storageProvider);
	}

	@Override
	public SchoolLeadersAPI get() {
		return new SchoolLeadersAPI(networkProvider.get(), storageProvider.get());
	}
}
