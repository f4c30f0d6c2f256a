/*
 * Asks the user for a first and last name after sign-up, then moves on to the walkthrough or the
 * main tabs. onCreate prefills both fields from UserSession. The Done key on the last-name field
 * and done(View) both call submitName. When both names are blank the screen finishes at once;
 * otherwise AccountManager.updateName runs and the AuthModel event delivered on the main thread
 * decides whether to finish. The bus subscription lives only between onStart and onStop, so the
 * reply is handled only while the screen is started.
 */
package com.fenlevo.shoparoo.registration;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import app.core.EventBusHelper;
import app.ui.util.KeyboardUtils;

import com.fenlevo.shoparoo.MainTabActivity;
import com.fenlevo.shoparoo.UserSession;
import com.fenlevo.shoparoo.home.api.AccountManager;
import com.fenlevo.shoparoo.component.AppComponent;
import com.fenlevo.shoparoo.appcomponent.AppComponentKt;
import com.fenlevo.shoparoo.ui.SimpleToolbarActivity;

import fenlevo.shoparoo.R;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FirstLastNameActivity extends SimpleToolbarActivity {

	/**
	 * Obtained from getSurveyHandler; it sends the name update whose reply arrives as an
	 * AuthModel.
	 */
	private AccountManager profileStore;

	private EditText firstNameField;
	private EditText lastNameField;

	/**
	 * When showIfFirstLaunch starts the walkthrough, WalkthroughActivity opens MainTabActivity
	 * itself when it finishes, so MainTabActivity is started here only in the other case; this
	 * screen closes either way.
	 */
	private void finishRegistration() {
		if (!WalkthroughActivity.showIfFirstLaunch(this)) {
			Intent intent = new Intent(this, MainTabActivity.class);
			startActivity(intent);
		}
		finish();
	}

	public void submitName(String firstName, String lastName) {
		KeyboardUtils.hideKeyboard(this);
		// One non-empty name is enough: ("", "Smith") sends an update, while ("", "") skips the
		// request and goes straight to finishRegistration.
		boolean updateName = !TextUtils.isEmpty(firstName) || !TextUtils.isEmpty(lastName);
		if (updateName) {
			// Moving on is left to onEventMainThread(AuthModel). On failure that handler shows the
			// message and the screen stays open.
			profileStore.updateName(firstName, lastName);
		} else {
			finishRegistration();
		}
	}

	/**
	 * Same path as the keyboard Done action on the last-name field.
	 */
	public void done(View view) {
		submitName(firstNameField.getText().toString(), lastNameField.getText().toString());
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		inflateContent(R.layout.activity_first_last_name);
		AppComponent appComponent = AppComponentKt.getAppComponent(this);
		UserSession userSession = appComponent.getConfig();
		profileStore = appComponent.getSurveyHandler();
		firstNameField = findViewById(R.id.first_name);
		lastNameField = findViewById(R.id.last_name);

		String firstName = userSession.getFirstName();
		String lastName = userSession.getLastName();
		// Prefills only when a stored name exists and puts each cursor at the end of its text.
		if (!TextUtils.isEmpty(firstName) || !TextUtils.isEmpty(lastName)) {
			firstNameField.setText(firstName);
			firstNameField.setSelection(firstNameField.getText().length());
			lastNameField.setText(lastName);
			lastNameField.setSelection(lastNameField.getText().length());
		}

		lastNameField.setOnEditorActionListener((v, actionId, event) -> {
			if (actionId == EditorInfo.IME_ACTION_DONE) {
				submitName(firstNameField.getText().toString(), lastNameField.getText().toString());
				return true;
			}
			return false;
		});
	}

	/**
	 * Success finishes registration; failure shows the server message and leaves the fields for
	 * another try.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(AuthModel authModel) {
		if (authModel.isSuccess()) {
			finishRegistration();
		} else {
			showLongToast(authModel.getMessage());
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Paired with the unregister in onStop so events reach this screen only while it is
		// started.
		EventBusHelper.register(this);
	}

	@Override
	protected void onStop() {
		EventBusHelper.unregister(this);
		super.onStop();
	}

}
