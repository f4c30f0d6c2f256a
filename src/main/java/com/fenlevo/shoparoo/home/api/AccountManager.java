/*
 * Handles account actions. The instance methods send user requests through the injected
 * NetworkQueue and update UserSession when they succeed. The static methods need no instance.
 * handleLogin stores the user JSON, starts a sync and, when a charity is set, refreshes the
 * activity web view. logout shows a message, opens LoginActivity and closes the task's activities,
 * then wipes session state, restarts components and empties the receipt queue.
 */
package com.fenlevo.shoparoo.home.api;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import app.core.AppBootstrap;
import app.di.AppComponentHolder;
import app.receipt.ReceiptPrefs;
import app.receipt.ReceiptQueue;

import com.android.volley.Request;
import com.fenlevo.analytics.AnalyticsTracker;
import com.fenlevo.network.ApiRequest;
import com.fenlevo.network.HttpRequest;
import com.fenlevo.network.NetworkConfig;
import com.fenlevo.network.NetworkQueue;
import com.fenlevo.shoparoo.UserSession;
import com.fenlevo.shoparoo.appcomponent.AppComponentKt;
import com.fenlevo.shoparoo.component.AppComponent;
import com.fenlevo.shoparoo.registration.AuthModel;
import com.fenlevo.shoparoo.registration.LoginActivity;

import org.json.JSONObject;

public final class AccountManager {

	private NetworkQueue api;
	private UserSession prefs;
	private AnalyticsTracker analytics;

	AccountManager(
			NetworkQueue api,
			UserSession prefs,
			AnalyticsTracker analytics
	) {
		this.api = api;
		this.prefs = prefs;
		this.analytics = analytics;
	}

	private void sendRequest(ApiRequest request) {
		api.enqueue(request);
	}

	public static void trackInstall() {
		// Uses GET against the web root, not the default root. It is sent through the image
		// loader's queue, so it needs no AccountManager instance.
		HttpRequest trackInstall = new HttpRequest.HttpRequestBuilder(Request.Method.GET, NetworkConfig.getWebRoot(), "mtracking/install").build();
		AppComponentHolder.getComponent().getImageLoader().enqueue(trackInstall);
	}

	public void handleLogin(Context context, AppComponent component, JSONObject user) {
		// Stored first, so that the hasCharity check below reflects the user who just logged in.
		prefs.updateFromJson(user);
		component.getSyncManager().sync();
		if(prefs.hasCharity()) {
			component.getWebViewFactory().refreshMyActivity();
		}
		analytics.setPushDisabled(context, false);
	}

	public void refreshUser() {
		// An unregistered user gets no request at all.
		if (!prefs.isRegistered())
			return;
		sendRequest(new HttpRequest.HttpRequestBuilder(Request.Method.GET,
				NetworkConfig.getDefaultRoot(), "user/" + NetworkConfig.getUserId())
				.setListener(response -> {
					// Only on success is the stored user updated and the UserSession posted to
					// listeners; a failure changes nothing.
					if (response.isSuccess()) {
						prefs.updateFromJson(response.getJson());
						api.getNetworkUtil().post(prefs);
					}
				}).build());
	}

	public void updateName(String firstName, String lastName) {
		sendRequest(new HttpRequest.HttpRequestBuilder(Request.Method.PUT,
				NetworkConfig.getDefaultRoot(), "user/" + NetworkConfig.getUserId())
				.addBodyParam("first_name", firstName)
				.addBodyParam("last_name", lastName)
				.setListener(response -> {
					if (response.isSuccess()) {
						prefs.setName(firstName, lastName);
					}
					// Posted for both success and failure, so listeners always hear the outcome,
					// while the stored name changes only on success.
					api.getNetworkUtil().post(new AuthModel(response));
				}).build());
	}

	public static void logout(Activity activity, int messageRes) {
		Toast.makeText(activity, messageRes, Toast.LENGTH_LONG).show();
		Intent intent = new Intent(activity, LoginActivity.class);
		activity.startActivity(intent);
		// finishAffinity closes this activity and the ones below it in the task, so Back cannot
		// return to logged-in screens.
		activity.finishAffinity();
		clearSession(activity);
	}

	private static void clearSession(Context context) {
		// Uses the application context, which stays valid while the calling activity finishes.
		Context appContext = context.getApplicationContext();
		AppComponent component = AppComponentKt.getAppComponent(appContext);
		component.getConfig().clear();
		component.getWebViewFactory().invalidate();
		AppBootstrap.restartComponents();
		ReceiptQueue.getInstance(appContext).clear();
		ReceiptPrefs.setLaunchCameraOnStart(appContext, false);
		component.getAnalytics().trackEvent("Settings.LOGOUT");
	}

}
