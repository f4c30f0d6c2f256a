package com.fenlevo.shoparoo.home.api;

import com.fenlevo.network.NetworkQueue;

import d.a.a_2;

import dagger.internal.b_2;

/**
 * Every get builds a new ChangeGradeAPI, asking the provider for the network queue each time.
 */
public final class ApiClientFactory implements b_2<ChangeGradeAPI> {

	private final a_2<NetworkQueue> networkProvider;

	public ApiClientFactory(a_2<NetworkQueue> networkProvider) {
		this.networkProvider = networkProvider;
	}

	public static ApiClientFactory create(a_2<NetworkQueue> networkProvider) {
		return new ApiClientFactory(networkProvider);
	}

	@Override
	public ChangeGradeAPI get() {
		return new ChangeGradeAPI(networkProvider.get());
	}
}
