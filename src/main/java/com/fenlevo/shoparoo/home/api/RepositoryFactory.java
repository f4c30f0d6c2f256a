/*
 * Creates a new GradeCompetitionAPI on every get call from a NetworkQueue and AppPreferences read
 * at that moment. Nothing is cached, so each call yields a separate instance built from fresh
 * provider values.
 */
package com.fenlevo.shoparoo.home.api;

import com.fenlevo.network.NetworkQueue;
import com.fenlevo.storage.AppPreferences;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class RepositoryFactory implements Factory<GradeCompetitionAPI> {

	private final Provider<NetworkQueue> networkProvider;
	private final Provider<AppPreferences> storageProvider;

	public RepositoryFactory(Provider<NetworkQueue> networkProvider, Provider<AppPreferences> storageProvider) {
		this.networkProvider = networkProvider;
		this.storageProvider = storageProvider;
	}

	public static RepositoryFactory create(Provider<NetworkQueue> networkProvider, Provider<AppPreferences> storageProvider) {
		return new RepositoryFactory(networkProvider, storageProvider);
	}

	@Override
	public GradeCompetitionAPI get() {
		return new GradeCompetitionAPI(networkProvider.get(), storageProvider.get());
	}
}
