/*
 * Hosts the sign-in flow and carries out every AuthListener request from its fragments. A fresh
 * onCreate shows LocationRationaleFragment when fine location is not granted and
 * FacebookLoginFragment otherwise. Each fragment request shows a progress indicator, calls
 * UserAuth, and records authType. The results arrive as bus events while the activity is started.
 * A successful UserAuth.ResponseEvent stores the login through AccountManager. The user is then
 * sent to ChooseSchoolActivity when there is no charity, and otherwise to the walkthrough or the
 * main tabs. Analytics are logged and the activity finishes. Failed responses only hide progress
 * here, because RegisterLoginFragment shows their messages.
 */
package com.fenlevo.shoparoo.registration;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.core.EventBusHelper;
import app.account.AdvertisingIdHelper;
import app.account.UserAuth;
import app.di.AppComponentHolder;
import app.core.login.BaseLoginActivity;
import app.ui.util.KeyboardUtils;
import app.ui.util.ToastUtils;

import com.fenlevo.network.ForbiddenEvent;
import com.fenlevo.network.ForceUpgradeDialogFactory;
import com.fenlevo.network.MaintenanceDialogFactory;
import com.fenlevo.shoparoo.MainTabActivity;
import com.fenlevo.shoparoo.UserSession;
import com.fenlevo.shoparoo.home.api.AccountManager;
import com.fenlevo.shoparoo.charity.ChooseSchoolActivity;
import com.fenlevo.shoparoo.component.AppComponent;
import com.fenlevo.shoparoo.appcomponent.AppComponentKt;
import com.fenlevo.webview.WebViewActivity;

import fenlevo.shoparoo.R;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LoginActivity extends BaseLoginActivity implements AuthListener {

	/**
	 * Empty until a request is made; trackAuthEvent skips tracking while it is empty.
	 */
	private String authType = "";

	private UserAuth authClient;
	private UserSession userSession;
	private AccountManager profileStore;
	private AppComponent appComponent;


	/**
	 * Runs after handleLogin, so hasCharity reflects the new login. For example, "facebook" with
	 * no charity becomes "FB Sign Up" and is logged as the sign-up event.
	 */
	private void trackAuthEvent() {
		if (!TextUtils.isEmpty(authType)) {
			if ("facebook".equals(authType)) {
				authType = userSession.hasCharity() ? "FB Login" : "FB Sign Up";
			}

			// Any other value, for example "facebook" left unresolved, matches no case and logs
			// nothing.
			switch (authType) {
				case "Email Login":
				case "FB Login":
					getAnalyticsHandler().trackEventWithAttribute("LoginActivity.LOGIN_EVENT", "Auth Type", authType);
					break;
				case "Email Sign Up":
				case "FB Sign Up":
					getAnalyticsHandler().trackEventWithAttribute("LoginActivity.SIGN_UP_EVENT", "Auth Type", authType);
					break;
			}
		}
	}

	/**
	 * Tagged so forgotPassword can find the fragment and read its email. Adding it to the back
	 * stack lets Back or its cancel button return to the previous screen.
	 */
	private void showRegisterScreen(boolean isLogin) {
		FragmentManager fm = getSupportFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();
		ft.setCustomAnimations(R.anim.slide_in_right_full, R.anim.slide_out_left_full, R.anim.slide_in_left_full, R.anim.slide_out_right_full);
		ft.replace(R.id.content, RegisterLoginFragment.newInstance(isLogin), "register_login_fragment_tag");
		ft.addToBackStack(null);
		// Does not throw if state was already saved, though the change can then be lost when the
		// state is restored.
		ft.commitAllowingStateLoss();
	}

	@Override
	protected void showDefaultScreen() {
		showLoginScreen();
	}

	public void showLoginScreen() {
		FragmentManager fm = getSupportFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();
		// Zero pop animations, and no back stack entry is added for this screen.
		ft.setCustomAnimations(R.anim.fade_in_medium, R.anim.fade_out_medium, 0, 0);
		ft.replace(R.id.content, FacebookLoginFragment.newInstance());
		ft.commitAllowingStateLoss();
	}

	@Override
	public void loginWithEmail(String email, String password) {
		showLoading();
		// authType is set after the call; the reply event is delivered on the main thread, so it
		// can't run before this method returns.
		authClient.login(email, password, getReferralSource());
		authType = "Email Login";
	}

	@Override
	public void sendPasswordReset(String email) {
		showLoading();
		// Leaves authType unchanged, because the reset result comes back as a separate
		// PasswordResetEvent.
		authClient.requestPasswordReset(email);
	}

	@Override
	public void registerWithEmail(String email) {
		showLoading();
		authClient.register(email, getReferralSource());
		authType = "Email Sign Up";
	}

	/**
	 * Carries any email already typed on the register/login screen into the reset form; otherwise
	 * it passes null.
	 */
	public void forgotPassword(View view) {
		String email = null;
		FragmentManager fm = getSupportFragmentManager();
		Fragment registerFragment = fm.findFragmentByTag("register_login_fragment_tag");
		if (registerFragment instanceof RegisterLoginFragment) {
			email = ((RegisterLoginFragment) registerFragment).getEmailText();
		}

		FragmentTransaction ft = fm.beginTransaction();
		ft.setCustomAnimations(R.anim.slide_in_right_full, R.anim.slide_out_left_full, R.anim.slide_in_left_full, R.anim.slide_out_right_full);
		ft.replace(R.id.content, ForgotPasswordFragment.newInstance(email), "send_pass_fragment_tag");
		ft.addToBackStack(null);
		ft.commitAllowingStateLoss();
	}

	@Override
	public void loginWithFacebook(String token) {
		showLoading();
		authClient.loginWithFacebook(token, getReferralSource());
		// Clears the Facebook SDK session once the token has been handed to authClient, so the
		// next Facebook tap starts a new login.
		com.facebook.login.LoginManager.getInstance().logOut();
		// Resolved later in trackAuthEvent, because only the server reply tells a login from a
		// sign-up.
		authType = "facebook";
	}

	@Override
	protected int getLocationOffPromptRes() {
		return R.string.location_off_prompt;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
		authClient = AppComponentHolder.getAppComponent().getUserAuth();
		appComponent = AppComponentKt.getAppComponent(this);
		userSession = appComponent.getConfig();
		profileStore = appComponent.getSurveyHandler();
		// Skipped on recreation because the fragment manager restores the existing fragments.
		if (savedInstanceState == null) {
			// The permission state picks the first screen: the rationale when location is not
			// granted, the Facebook screen when it is.
			if (androidx.core.content.ContextCompat.checkSelfPermission(this, "android.permission.ACCESS_FINE_LOCATION") != PackageManager.PERMISSION_GRANTED) {
				FragmentManager fm = getSupportFragmentManager();
				FragmentTransaction ft = fm.beginTransaction();
				ft.add(R.id.content, LocationRationaleFragment.newInstance(), "location_rationale_fragment_tag");
				ft.commit();
			} else {
				FragmentManager fm = getSupportFragmentManager();
				FragmentTransaction ft = fm.beginTransaction();
				ft.add(R.id.content, FacebookLoginFragment.newInstance());
				ft.commit();
			}

			AdvertisingIdHelper.fetchAdIdAsync();
		}
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(UserAuth.ResponseEvent event) {
		hideProgress();

		// Failure messages are shown by RegisterLoginFragment, which subscribes to the same event.
		if (!event.isSuccess()) {
			return;
		}

		// Stores the login before hasCharity is read, so the routing and tracking below see the
		// new session.
		profileStore.handleLogin(getApplicationContext(), appComponent, event.getJsonObject());

		KeyboardUtils.hideKeyboard(this);

		if (!userSession.hasCharity()) {
			Intent intent = ChooseSchoolActivity.newIntent(this, getReferralSource());
			startActivity(intent);
		} else if (!WalkthroughActivity.showIfFirstLaunch(this)) {
			Intent intent = new Intent(this, MainTabActivity.class);
			startActivity(intent);
		}

		trackAuthEvent();
		finish();
	}

	@Override
	protected void onStart() {
		super.onStart();
		EventBusHelper.register(this);
		// Checks on every start, so coming back to the activity runs showLocationRationale again
		// unless the rationale fragment is already there.
		if (getSupportFragmentManager().findFragmentByTag("location_rationale_fragment_tag") == null) {
			showLocationRationale();
		}
	}

	@Override
	protected void onStop() {
		// Location updates run only while started.
		cancelRequests();
		EventBusHelper.unregister(this);
		super.onStop();
	}

	public void showPrivacy(View v) {
		// The tapped view must be a TextView; its text becomes the web page title.
		openWebPage("mobile/privacy", ((TextView) v).getText());
	}

	public void showTerms(View v) {
		openWebPage("mobile/terms", ((TextView) v).getText());
	}

	public void startLogin(View view) {
		showRegisterScreen(true);
	}

	public void startRegister(View view) {
		showRegisterScreen(false);
	}

	/**
	 * With the permission granted, the login screen is shown, and showLocationRationale still runs
	 * afterwards in both cases.
	 */
	public void startSelectLogin(View view) {
		if (androidx.core.content.ContextCompat.checkSelfPermission(this, "android.permission.ACCESS_FINE_LOCATION") == PackageManager.PERMISSION_GRANTED) {
			showLoginScreen();
		}
		showLocationRationale();
	}

	private void openWebPage(String urlExt, CharSequence title) {
		Intent i = WebViewActivity.createIntentFull(this, urlExt, title.toString());
		startActivity(i);
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(UserAuth.PasswordResetEvent event) {
		hideProgress();
		if (event.isSuccess()) {
			ToastUtils.showCenteredResToast(this, R.string.login_send_pass_success, Toast.LENGTH_LONG);
			FragmentManager fm = getSupportFragmentManager();
			// Pops back to the screen before the reset form only when that form is present; the
			// success toast shows either way.
			if (fm.findFragmentByTag("send_pass_fragment_tag") != null) {
				fm.popBackStackImmediate();
			}
		} else {
			ToastUtils.showCenteredResToast(this, R.string.login_send_pass_no_account, Toast.LENGTH_LONG);
		}
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(ForceUpgradeDialogFactory event) {
		hideProgress();
		showErrorEvent(event);
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(MaintenanceDialogFactory event) {
		hideProgress();
		showFatalError(event);
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(ForbiddenEvent event) {
		showLongToastRes(R.string.error_403_toast);
	}

}
