/*
 * Shows the Facebook sign-in screen and turns a successful Facebook login into a call on the
 * host's AuthListener. The view setup wires a Facebook LoginButton, with email and public_profile
 * read permissions, to a CallbackManager; activity results reaching this fragment are forwarded to
 * that manager, which then fires facebookCallback. The host activity, LoginActivity here, must
 * implement AuthListener, since onAttach casts it.
 */
package com.fenlevo.shoparoo.registration;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import app.core.Logger;
import app.core.ui.BaseFragment;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginResult;
import com.facebook.login.widget.LoginButton;

import fenlevo.shoparoo.R;

import java.util.Arrays;

public class FacebookLoginFragment extends BaseFragment {

	private AuthListener listener;
	private CallbackManager callbackManager;

	/**
	 * Success passes the token value to the host, cancel is ignored, and an error shows a long
	 * toast and logs the exception as handled.
	 */
	private FacebookCallback<LoginResult> facebookCallback = new FacebookCallback<LoginResult>() {
		@Override
		public void onSuccess(LoginResult result) {
			AccessToken token = result.getAccessToken();
			// Uses the listener set in onAttach, so the fragment must still be attached when the
			// result arrives.
			listener.loginWithFacebook(token.h());
		}

		@Override
		public void onCancel() {}

		@Override
		public void onError(FacebookException error) {
			Toast.makeText(getActivity(), getString(R.string.facebook_login_error_message), Toast.LENGTH_LONG).show();
			Logger.logHandled(error);
		}
	};

	public static FacebookLoginFragment newInstance() {
		return new FacebookLoginFragment();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Without this forwarding the login result never reaches facebookCallback, because
		// setFragment routes the button's login flow back through this fragment; callbackManager
		// is only created in onViewCreated.
		callbackManager.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		// Throws ClassCastException if the host does not implement AuthListener.
		listener = (AuthListener) context;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_select_login, container, false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		callbackManager = CallbackManager.Factory.create();
		LoginButton loginButton = view.findViewById(R.id.fb_login_button);
		// Makes the Facebook login result come back to this fragment's onActivityResult.
		loginButton.setFragment(this);
		loginButton.setReadPermissions(Arrays.asList("email", "public_profile"));
		loginButton.registerCallback(callbackManager, facebookCallback);
		// The visible delegate view forwards its clicks to the Facebook login button
		view.findViewById(R.id.fb_login_delegate).setOnClickListener(v -> loginButton.performClick());
	}

}
