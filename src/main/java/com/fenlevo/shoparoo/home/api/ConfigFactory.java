package com.fenlevo.shoparoo.home.api;

import com.fenlevo.network.NetworkQueue;
import com.fenlevo.shoparoo.UserSession;

import d.a.a_2;

import dagger.internal.b_2;

/**
 * Every get builds a new CharityAPI from the current network queue and user session. Nothing is
 * cached here.
 */
public final class ConfigFactory implements b_2<CharityAPI> {

	private final a_2<NetworkQueue> networkProvider;
	private final a_2<UserSession> localeProvider;

	public ConfigFactory(a_2<NetworkQueue> networkProvider, a_2<UserSession> localeProvider) {
		this.networkProvider = networkProvider;
		this.localeProvider = localeProvider;
	}

	public static ConfigFactory create(a_2<NetworkQueue> networkProvider, a_2<UserSession> localeProvider) {
		return new ConfigFactory(networkProvider, localeProvider);
	}

	@Override
	public CharityAPI get() {
		return new CharityAPI(networkProvider.get(), localeProvider.get());
	}
}
