/*
 * Creates a new CharityAPI from the current NetworkQueue and UserSession on each get call. The
 * provider named localeProvider is the one that supplies the UserSession. Nothing is cached
 * between calls.
 */
package com.fenlevo.shoparoo.home.api;

import com.fenlevo.network.NetworkQueue;
import com.fenlevo.shoparoo.UserSession;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class ConfigFactory implements Factory<CharityAPI> {

	private final Provider<NetworkQueue> networkProvider;
	private final Provider<UserSession> localeProvider;

	public ConfigFactory(Provider<NetworkQueue> networkProvider, Provider<UserSession> localeProvider) {
		this.networkProvider = networkProvider;
		this.localeProvider = localeProvider;
	}

	public static ConfigFactory create(Provider<NetworkQueue> networkProvider, Provider<UserSession> localeProvider) {
		return new ConfigFactory(networkProvider, localeProvider);
	}

	@Override
	public CharityAPI get() {
		return new CharityAPI(networkProvider.get(), localeProvider.get());
	}
}
