package com.fenlevo.shoparoo.home.api;

import com.fenlevo.network.NetworkQueue;
import com.fenlevo.storage.AppPreferences;

import d.a.a_2;

import dagger.internal.b_2;

/**
 * Every get returns a new MyActivityAPI, with the network queue and then the preferences in
 * constructor order. No instance is reused.
 */
public final class SettingsFactory implements b_2<MyActivityAPI> {

	private final a_2<NetworkQueue> networkProvider;
	private final a_2<AppPreferences> storageProvider;

	public SettingsFactory(a_2<NetworkQueue> networkProvider, a_2<AppPreferences> storageProvider) {
		this.networkProvider = networkProvider;
		this.storageProvider = storageProvider;
	}

	public static SettingsFactory create(a_2<NetworkQueue> networkProvider, a_2<AppPreferences> storageProvider) {
		return new SettingsFactory(networkProvider, storageProvider);
	}

	@Override
	public MyActivityAPI get() {
		return new MyActivityAPI(networkProvider.get(), storageProvider.get());
	}
}
