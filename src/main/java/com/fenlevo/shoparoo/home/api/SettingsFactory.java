/*
 * Creates a new MyActivityAPI on every get call from a NetworkQueue and AppPreferences taken from
 * its providers. The factory holds no instance of its own, so repeated calls return separate
 * objects.
 */
package com.fenlevo.shoparoo.home.api;

import com.fenlevo.network.NetworkQueue;
import com.fenlevo.storage.AppPreferences;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class SettingsFactory implements Factory<MyActivityAPI> {

	private final Provider<NetworkQueue> networkProvider;
	private final Provider<AppPreferences> storageProvider;

	public SettingsFactory(Provider<NetworkQueue> networkProvider, Provider<AppPreferences> storageProvider) {
		this.networkProvider = networkProvider;
		this.storageProvider = storageProvider;
	}

	public static SettingsFactory create(Provider<NetworkQueue> networkProvider, Provider<AppPreferences> storageProvider) {
		return new SettingsFactory(networkProvider, storageProvider);
	}

	@Override
	public MyActivityAPI get() {
		return new MyActivityAPI(networkProvider.get(), storageProvider.get());
	}
}
