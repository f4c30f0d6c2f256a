package com.fenlevo.shoparoo.home.api;

import com.fenlevo.network.NetworkQueue;
import com.fenlevo.storage.AppPreferences;

import d.a.a_2;

import dagger.internal.b_2;

/**
 * Every get returns a new GradeCompetitionAPI, with the network queue and then the preferences in
 * constructor order. No instance is reused.
 */
public final class RepositoryFactory implements b_2<GradeCompetitionAPI> {

	private final a_2<NetworkQueue> networkProvider;
	private final a_2<AppPreferences> storageProvider;

	public RepositoryFactory(a_2<NetworkQueue> networkProvider, a_2<AppPreferences> storageProvider) {
		this.networkProvider = networkProvider;
		this.storageProvider = storageProvider;
	}

	public static RepositoryFactory create(a_2<NetworkQueue> networkProvider, a_2<AppPreferences> storageProvider) {
		return new RepositoryFactory(networkProvider, storageProvider);
	}

	@Override
	public GradeCompetitionAPI get() {
		return new GradeCompetitionAPI(networkProvider.get(), storageProvider.get());
	}
}
