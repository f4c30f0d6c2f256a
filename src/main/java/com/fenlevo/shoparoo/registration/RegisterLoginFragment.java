/*
 * One screen handles both email sign-up and email login. Register mode asks only for an email;
 * login mode also shows the password field and the forgot-password link. The next button and the
 * keyboard actions go through onNextClicked to submitEmail or submitCredentials, which call the
 * host's AuthListener. While started, the fragment listens for UserAuth.ResponseEvent alongside
 * LoginActivity. A "PasswordRequired" reply to a sign-up switches it into login mode, so the same
 * email can then be used to log in.
 */
package com.fenlevo.shoparoo.registration;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import app.core.EventBusHelper;
import app.account.UserAuth;
import app.core.ui.BaseFragment;
import app.ui.util.KeyboardUtils;
import app.ui.util.ToastUtils;

import com.google.android.material.textfield.TextInputLayout;

import fenlevo.shoparoo.R;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RegisterLoginFragment extends BaseFragment {

	private EditText emailField;
	private EditText passwordField;
	private Button nextButton;
	private AuthListener listener;
	private View forgotPasswordView;
	private View extraPaddingView;
	private TextInputLayout passwordLayout;

	/**
	 * Set from the "is_login" argument in onViewCreated and from server replies; nothing sets it
	 * back to false.
	 */
	private boolean isLoginMode = false;

	/**
	 * Returns "" before the view exists; LoginActivity calls this when opening the reset form.
	 */
	protected String getEmailText() {
		if (emailField == null) {
			return "";
		} else {
			return emailField.getText().toString();
		}
	}

	/**
	 * Changes the next button label and shows the password row and forgot link. It also removes
	 * the padding view that fills the space in register mode.
	 */
	private void switchToLogin() {
		isLoginMode = true;
		nextButton.setText(R.string.log_in);
		passwordLayout.setVisibility(View.VISIBLE);
		forgotPasswordView.setVisibility(View.VISIBLE);
		extraPaddingView.setVisibility(View.GONE);
	}

	private void submitCredentials() {
		String email = emailField.getText().toString();
		String password = passwordField.getText().toString();

		// Email is checked first, so with both fields empty only the email field shakes.
		if (TextUtils.isEmpty(email)) {
			emailField.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.shake));
		} else if (TextUtils.isEmpty(password)) {
			passwordField.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.shake));
		} else {
			listener.loginWithEmail(email, password);
		}
	}

	private void submitEmail() {
		String email = emailField.getText().toString();
		if (TextUtils.isEmpty(email)) {
			emailField.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.shake));
		} else {
			listener.registerWithEmail(email);
		}
	}

	/**
	 * Shared by the next button and the Done key on the password field.
	 */
	protected void onNextClicked() {
		if (isLoginMode) {
			submitCredentials();
		} else {
			submitEmail();
		}
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		listener = (AuthListener) context;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_register_login, container, false);
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(UserAuth.ResponseEvent event) {
		// Known server codes are checked before the success flag, so "PasswordRequired" and
		// "InvalidPassword" get their own handling. Any other failure shows the generic error.
		// Success with another body does nothing here, because LoginActivity handles it.
		String code = event.getBody();
		if (code.equals("PasswordRequired")) {
			ToastUtils.showCenteredResToast(getContext(), R.string.login_already_registered, Toast.LENGTH_SHORT);
			switchToLogin();
		} else if (code.equals("InvalidPassword")) {
			passwordField.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.shake));
			ToastUtils.showCenteredResToast(getContext(), R.string.server_error_invalid_creds, Toast.LENGTH_SHORT);
		} else if (!event.isSuccess()) {
			ToastUtils.showCenteredResToast(getContext(), R.string.generic_error, Toast.LENGTH_SHORT);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Login mode with an email already filled, such as after "PasswordRequired", focuses the
		// password; otherwise the email gets the keyboard.
		if (TextUtils.isEmpty(emailField.getText().toString()) || !isLoginMode) {
			KeyboardUtils.showKeyboard(getActivity(), emailField);
		} else {
			KeyboardUtils.showKeyboard(getActivity(), passwordField);
		}
	}

	@Override
	public void onStart() {
		super.onStart();
		// Paired with the unregister in onStop so replies reach the fragment only while it is
		// started.
		EventBusHelper.register(this);
	}

	@Override
	public void onStop() {
		super.onStop();
		EventBusHelper.unregister(this);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		forgotPasswordView = view.findViewById(R.id.forgot_password);
		emailField = view.findViewById(R.id.email);
		passwordField = view.findViewById(R.id.password);
		nextButton = view.findViewById(R.id.next);
		nextButton.setOnClickListener(v -> onNextClicked());
		extraPaddingView = view.findViewById(R.id.extra_padding);
		passwordLayout = view.findViewById(R.id.password_layout);

		emailField.setOnEditorActionListener((v, actionId, event) -> {
			// In login mode Next moves to the password field; in register mode it submits the
			// email directly.
			if (actionId == EditorInfo.IME_ACTION_NEXT) {
				if (isLoginMode) {
					passwordField.requestFocus();
				} else {
					submitEmail();
				}
				return true;
			} else {
				return false;
			}
		});

		passwordField.setOnEditorActionListener((v, actionId, event) -> {
			if (actionId == EditorInfo.IME_ACTION_DONE) {
				onNextClicked();
				return true;
			} else {
				return false;
			}
		});

		view.findViewById(R.id.cancel).setOnClickListener(v -> {
			KeyboardUtils.hideKeyboard(getActivity());
			// Pops the back stack entry that LoginActivity added when it showed this screen.
			getActivity().onBackPressed();
		});

		// Read after the views are bound because switchToLogin uses them; it relies on the
		// arguments set by newInstance.
		isLoginMode = getArguments().getBoolean("is_login");
		if (isLoginMode) {
			switchToLogin();
		}
	}

	public static Fragment newInstance(boolean isLogin) {
		final Fragment fragment = new RegisterLoginFragment();
		final Bundle args = new Bundle();
		args.putBoolean("is_login", isLogin);
		fragment.setArguments(args);
		return fragment;
	}

}
