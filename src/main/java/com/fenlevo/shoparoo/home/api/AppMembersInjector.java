/*
 * Static setters that each write one HomeAPI field directly; the fields are reached from this
 * package, so they are not private. Each call overwrites the field, so a second call keeps the
 * last value, and a null is stored as given.
 */
package com.fenlevo.shoparoo.home.api;

import app.account.CampaignRepository;
import app.account.MicroSurveyManager;

import com.fenlevo.shoparoo.UserSession;

public final class AppMembersInjector {

	public static void injectStorage(HomeAPI instance, GradeCompetitionAPI gradeCompetitionAPI) {
		instance.gradeCompetitionAPI = gradeCompetitionAPI;
	}

	public static void injectRepository(HomeAPI instance, GradeLeadersAPI gradeLeadersAPI) {
		instance.gradeLeadersAPI = gradeLeadersAPI;
	}

	public static void injectPrefs(HomeAPI instance, UserSession shoparooUser) {
		instance.shoparooUser = shoparooUser;
	}

	public static void injectMessages(HomeAPI instance, CampaignRepository campaignsAPI) {
		instance.campaignsAPI = campaignsAPI;
	}

	public static void injectConfig(HomeAPI instance, MicroSurveyManager microSurveyAPI) {
		instance.microSurveyAPI = microSurveyAPI;
	}

	public static void injectSession(HomeAPI instance, SweepstakesAPI sweepstakesAPI) {
		instance.sweepstakesAPI = sweepstakesAPI;
	}

	public static void injectSettings(HomeAPI instance, MyActivityAPI myActivityAPI) {
		instance.myActivityAPI = myActivityAPI;
	}

	public static void injectSync(HomeAPI instance, SchoolLeadersAPI schoolLeadersAPI) {
		instance.schoolLeadersAPI = schoolLeadersAPI;
	}
}
