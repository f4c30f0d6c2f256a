/*
 * Lets the user request a password reset email. newInstance stores an optional email in the
 * arguments, and onCreateView prefills the field with it. Both the next button and the keyboard
 * Send action run submitEmail. An address that fails InputValidator only shows a toast; a valid
 * one goes to the host's AuthListener.sendPasswordReset. LoginActivity pops this screen when the
 * reset succeeds.
 */
package com.fenlevo.shoparoo.registration;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import app.core.ui.BaseFragment;
import app.core.util.InputValidator;
import app.ui.util.KeyboardUtils;
import app.ui.util.ToastUtils;

import fenlevo.shoparoo.R;

public class ForgotPasswordFragment extends BaseFragment {

	private EditText emailField;
	private AuthListener listener;

	/**
	 * email may be null; LoginActivity passes null when no register/login fragment is on screen.
	 */
	public static Fragment newInstance(String email) {
		ForgotPasswordFragment fragment = new ForgotPasswordFragment();
		Bundle args = new Bundle();
		args.putString("email", email);
		fragment.setArguments(args);
		return fragment;
	}

	/**
	 * No request is sent for an invalid address, so no progress indicator starts.
	 */
	private void submitEmail() {
		String email = emailField.getText().toString();
		if (!InputValidator.isValidEmail(email)) {
			ToastUtils.showCenteredResToast(getContext(), R.string.enter_valid_email, Toast.LENGTH_SHORT);
		} else {
			listener.sendPasswordReset(email);
		}
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		// The host must implement AuthListener, or this cast throws.
		listener = (AuthListener) context;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_forgot_password, container, false);

		emailField = view.findViewById(R.id.email);
		view.findViewById(R.id.next).setOnClickListener(v -> submitEmail());
		// Relies on the arguments set by newInstance; a null email leaves the field empty.
		String emailOnCreate = getArguments().getString("email");
		if (emailOnCreate != null) {
			emailField.setText(emailOnCreate);
		}
		emailField.requestFocus();

		emailField.setOnEditorActionListener((v, actionId, event) -> {
			if (actionId == EditorInfo.IME_ACTION_SEND) {
				submitEmail();
				return true;
			}
			return false;
		});

		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Runs on every resume, after the view exists, so the keyboard comes back when the user
		// returns to this screen.
		KeyboardUtils.showKeyboard(getActivity(), emailField);
	}

}
