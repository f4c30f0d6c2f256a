package com.fenlevo.shoparoo.home.api;

import app.account.CampaignRepository;
import app.account.MicroSurveyManager;

import com.fenlevo.network.NetworkQueue;
import com.fenlevo.shoparoo.UserSession;
import com.fenlevo.storage.AppPreferences;
import com.fenlevo.storage.ExperimentManager;

import d.a.a_2;

import dagger.internal.b_2;

/**
 * Builds HomeAPI in two steps. The constructor takes the network queue, preferences and
 * experiments, and the other eight dependencies are assigned afterwards through
 * AppMembersInjector.
 */
public final class AppComponentFactory implements b_2<HomeAPI> {

	private final a_2<NetworkQueue> networkProvider;
	private final a_2<AppPreferences> storageProvider;
	private final a_2<ExperimentManager> experimentsProvider;
	private final a_2<UserSession> userProvider;
	private final a_2<CampaignRepository> messagesProvider;
	private final a_2<MicroSurveyManager> configProvider;
	private final a_2<SweepstakesAPI> sessionProvider;
	private final a_2<MyActivityAPI> settingsProvider;
	private final a_2<SchoolLeadersAPI> syncProvider;
	private final a_2<GradeLeadersAPI> repositoryProvider;
	private final a_2<GradeCompetitionAPI> cacheProvider;

	public AppComponentFactory(a_2<NetworkQueue> networkProvider, a_2<AppPreferences> storageProvider, a_2<ExperimentManager> experimentsProvider, a_2<UserSession> userProvider, a_2<CampaignRepository> messagesProvider, a_2<MicroSurveyManager> configProvider, a_2<SweepstakesAPI> sessionProvider, a_2<MyActivityAPI> settingsProvider, a_2<SchoolLeadersAPI> syncProvider, a_2<GradeLeadersAPI> repositoryProvider, a_2<GradeCompetitionAPI> cacheProvider) {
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

	public static AppComponentFactory create(a_2<NetworkQueue> networkProvider, a_2<AppPreferences> storageProvider, a_2<ExperimentManager> experimentsProvider, a_2<UserSession> userProvider, a_2<CampaignRepository> messagesProvider, a_2<MicroSurveyManager> configProvider, a_2<SweepstakesAPI> sessionProvider, a_2<MyActivityAPI> settingsProvider, a_2<SchoolLeadersAPI> syncProvider, a_2<GradeLeadersAPI> repositoryProvider, a_2<GradeCompetitionAPI> cacheProvider) {
		return new AppComponentFactory(networkProvider, storageProvider, experimentsProvider, userProvider, messagesProvider, configProvider, sessionProvider, settingsProvider, syncProvider, repositoryProvider, cacheProvider);
	}

	@Override
	public HomeAPI get() {
		// Every provider is queried on each get, so each HomeAPI receives whatever its providers
		// return at that moment.
		HomeAPI instance = new HomeAPI(networkProvider.get(), storageProvider.get(), experimentsProvider.get());
		// These fields are set only after construction, so the HomeAPI constructor sees their
		// initial values, not these dependencies.
		AppMembersInjector.injectPrefs(instance, userProvider.get());
		AppMembersInjector.injectMessages(instance, messagesProvider.get());
		AppMembersInjector.injectConfig(instance, configProvider.get());
		AppMembersInjector.injectSession(instance, sessionProvider.get());
		AppMembersInjector.injectSettings(instance, settingsProvider.get());
		AppMembersInjector.injectSync(instance, syncProvider.get());
		// injectRepository takes GradeLeadersAPI and injectStorage takes GradeCompetitionAPI. Keep
		// each provider paired with the method of its type.
		AppMembersInjector.injectRepository(instance, repositoryProvider.get());
		AppMembersInjector.injectStorage(instance, cacheProvider.get());
		return instance;
	}
}
