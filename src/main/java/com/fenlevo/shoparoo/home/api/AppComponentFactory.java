/*
 * Builds a HomeAPI in two stages. The constructor takes the network queue, preferences and
 * experiment manager, and eight more dependencies are then written through AppMembersInjector
 * before the instance is returned. Every get call creates a new HomeAPI and reads each provider
 * once. Several provider field names differ from the type they supply; cacheProvider, for example,
 * yields a GradeCompetitionAPI that goes to injectStorage. The types, not the names, decide where
 * each value ends up.
 */
package com.fenlevo.shoparoo.home.api;

import app.account.CampaignRepository;
import app.account.MicroSurveyManager;

import com.fenlevo.network.NetworkQueue;
import com.fenlevo.shoparoo.UserSession;
import com.fenlevo.storage.AppPreferences;
import com.fenlevo.storage.ExperimentManager;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class AppComponentFactory implements Factory<HomeAPI> {

	private final Provider<NetworkQueue> networkProvider;
	private final Provider<AppPreferences> storageProvider;
	private final Provider<ExperimentManager> experimentsProvider;
	private final Provider<UserSession> userProvider;
	private final Provider<CampaignRepository> messagesProvider;
	private final Provider<MicroSurveyManager> configProvider;
	private final Provider<SweepstakesAPI> sessionProvider;
	private final Provider<MyActivityAPI> settingsProvider;
	private final Provider<SchoolLeadersAPI> syncProvider;
	private final Provider<GradeLeadersAPI> repositoryProvider;
	private final Provider<GradeCompetitionAPI> cacheProvider;

	/**
	 * All eleven provider types differ, so the compiler rejects any swapped argument here or in
	 * create.
	 */
	public AppComponentFactory(Provider<NetworkQueue> networkProvider, Provider<AppPreferences> storageProvider, Provider<ExperimentManager> experimentsProvider, Provider<UserSession> userProvider, Provider<CampaignRepository> messagesProvider, Provider<MicroSurveyManager> configProvider, Provider<SweepstakesAPI> sessionProvider, Provider<MyActivityAPI> settingsProvider, Provider<SchoolLeadersAPI> syncProvider, Provider<GradeLeadersAPI> repositoryProvider, Provider<GradeCompetitionAPI> cacheProvider) {
		this.networkProvider = networkProvider;
		this.storageProvider = storageProvider;
		this.experimentsProvider = experimentsProvider;
		this.userProvider = userProvider;
		this.messagesProvider = messagesProvider;
		this.configProvider = configProvider;
		this.sessionProvider = sessionProvider;
		this.settingsProvider = settingsProvider;
		this.syncProvider = syncProvider;
		this.repositoryProvider = repositoryProvider;
		this.cacheProvider = cacheProvider;
	}

	public static AppComponentFactory create(Provider<NetworkQueue> networkProvider, Provider<AppPreferences> storageProvider, Provider<ExperimentManager> experimentsProvider, Provider<UserSession> userProvider, Provider<CampaignRepository> messagesProvider, Provider<MicroSurveyManager> configProvider, Provider<SweepstakesAPI> sessionProvider, Provider<MyActivityAPI> settingsProvider, Provider<SchoolLeadersAPI> syncProvider, Provider<GradeLeadersAPI> repositoryProvider, Provider<GradeCompetitionAPI> cacheProvider) {
		return new AppComponentFactory(networkProvider, storageProvider, experimentsProvider, userProvider, messagesProvider, configProvider, sessionProvider, settingsProvider, syncProvider, repositoryProvider, cacheProvider);
	}

	@Override
	public HomeAPI get() {
		// The injected fields are assigned only after construction, so HomeAPI's constructor still
		// sees them as null.
		HomeAPI instance = new HomeAPI(networkProvider.get(), storageProvider.get(), experimentsProvider.get());
		// Each call is one independent field assignment, so their order has no effect on the
		// result.
		AppMembersInjector.injectPrefs(instance, userProvider.get());
		AppMembersInjector.injectMessages(instance, messagesProvider.get());
		AppMembersInjector.injectConfig(instance, configProvider.get());
		AppMembersInjector.injectSession(instance, sessionProvider.get());
		AppMembersInjector.injectSettings(instance, settingsProvider.get());
		AppMembersInjector.injectSync(instance, syncProvider.get());
		AppMembersInjector.injectRepository(instance, repositoryProvider.get());
		AppMembersInjector.injectStorage(instance, cacheProvider.get());
		return instance;
	}
}
