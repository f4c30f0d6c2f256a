package com.fenlevo.shoparoo.home.api;

import com.fenlevo.network.NetworkQueue;
import com.fenlevo.storage.AppPreferences;

import d.a.a_2;

import dagger.internal.b_2;

/**
 * Every get returns a new SchoolLeadersAPI, with the network queue and then the preferences in
 * constructor order. No instance is reused.
 */
public final class SessionFactory implements b_2<SchoolLeadersAPI> {

	private final a_2<NetworkQueue> networkProvider;
	private final a_2<AppPreferences> storageProvider;

	public SessionFactory(a_2<NetworkQueue> networkProvider, a_2<AppPreferences> storageProvider) {
		this.networkProvider = networkProvider;
		this.storageProvider = storageProvider;
	}

	public static SessionFactory create(a_2<NetworkQueue> networkProvider, a_2<AppPreferences> storageProvider) {
		return new SessionFactory(networkProvider, storageProvider);
	}

	@Override
	public SchoolLeadersAPI get() {
		return new SchoolLeadersAPI(networkProvider.get(), storageProvider.get());
	}
}
