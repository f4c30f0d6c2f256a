/*
 * Builds a new AccountManager on every get call, reading a NetworkQueue, a UserSession and an
 * AnalyticsTracker from its providers at that moment. Because it sits in the same package, it can
 * call AccountManager's package-private constructor.
 */
package com.fenlevo.shoparoo.home.api;

import com.fenlevo.analytics.AnalyticsTracker;
import com.fenlevo.network.NetworkQueue;
import com.fenlevo.shoparoo.UserSession;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class AccountManagerFactory implements Factory<AccountManager> {

	private final Provider<NetworkQueue> networkProvider;
	private final Provider<UserSession> prefsProvider;
	private final Provider<AnalyticsTracker> analyticsProvider;

	public AccountManagerFactory(Provider<NetworkQueue> networkProvider, Provider<UserSession> prefsProvider, Provider<AnalyticsTracker> analyticsProvider) {
		this.networkProvider = networkProvider;
		this.prefsProvider = prefsProvider;
		this.analyticsProvider = analyticsProvider;
	}

	public static AccountManagerFactory create(Provider<NetworkQueue> networkProvider, Provider<UserSession> prefsProvider, Provider<AnalyticsTracker> analyticsProvider) {
		return new AccountManagerFactory(networkProvider, prefsProvider, analyticsProvider);
	}

	@Override
	public AccountManager get() {
		// Nothing is cached, so each call returns a separate AccountManager.
		return new AccountManager(networkProvider.get(), prefsProvider.get(), analyticsProvider.get());
	}
}
