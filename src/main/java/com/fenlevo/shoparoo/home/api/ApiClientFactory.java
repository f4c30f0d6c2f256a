/*
 * Returns a new ChangeGradeAPI built from the NetworkQueue provider on every get call; nothing is
 * cached, so each call yields a separate instance.
 */
package com.fenlevo.shoparoo.home.api;

import com.fenlevo.network.NetworkQueue;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class ApiClientFactory implements Factory<ChangeGradeAPI> {

	private final Provider<NetworkQueue> networkProvider;

	public ApiClientFactory(Provider<NetworkQueue> networkProvider) {
		this.networkProvider = networkProvider;
	}

	public static ApiClientFactory create(Provider<NetworkQueue> networkProvider) {
		return new ApiClientFactory(networkProvider);
	}

	@Override
	public ChangeGradeAPI get() {
		return new ChangeGradeAPI(networkProvider.get());
	}
}
