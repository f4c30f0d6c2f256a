package com.fenlevo.shoparoo.home.api;

import com.fenlevo.analytics.AnalyticsTracker;
import com.fenlevo.network.NetworkQueue;
import com.fenlevo.shoparoo.UserSession;

import d.a.a_2;

import dagger.internal.b_2;

/**
 * Every get builds a new AccountManager. Its package-private constructor is reachable because this
 * factory shares the package, and the arguments follow constructor order: network queue, session,
 * analytics.
 */
public final class AccountManagerFactory implements b_2<AccountManager> {

	private final a_2<NetworkQueue> networkProvider;
	private final a_2<UserSession> prefsProvider;
	private final a_2<AnalyticsTracker> analyticsProvider;

	public AccountManagerFactory(a_2<NetworkQueue> networkProvider, a_2<UserSession> prefsProvider, a_2<AnalyticsTracker> analyticsProvider) {
		this.networkProvider = networkProvider;
		this.prefsProvider = prefsProvider;
		this.analyticsProvider = analyticsProvider;
	}

	public static AccountManagerFactory create(a_2<NetworkQueue> networkProvider, a_2<UserSession> prefsProvider, a_2<AnalyticsTracker> analyticsProvider) {
		return new AccountManagerFactory(networkProvider, prefsProvider, analyticsProvider);
	}

	@Override
	public AccountManager get() {
		return new AccountManager(networkProvider.get(), prefsProvider.get(), analyticsProvider.get());
	}
}
