// Stand-in for the Facebook SDK, which needs the network and is called under obfuscated names: the sign-in button.
// A click hands the registered callback a LoginResult whose token is the system property stub.facebook.token,
// or reports onCancel when that is not set.
package com.facebook.login.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

import androidx.fragment.app.Fragment;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.login.LoginResult;

import java.util.List;

public class LoginButton extends Button {
    public static final String TOKEN_PROPERTY = "stub.facebook.token";
    private FacebookCallback<LoginResult> callback;
    public Fragment fragment;
    public List<String> readPermissions;

    public LoginButton(Context context) {
        super(context);
    }

    public LoginButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setFragment(Fragment fragment) {
        this.fragment = fragment;
    }

    public void setReadPermissions(List<String> permissions) {
        readPermissions = permissions;
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
        this.callback = callback;
    }

    @Override
    public boolean performClick() {
        super.performClick();
        if (callback != null) {
            String token = System.getProperty(TOKEN_PROPERTY);
            if (token == null || token.isEmpty()) {
                callback.onCancel();
            } else {
                callback.onSuccess(new LoginResult(new AccessToken(token)));
            }
        }
        return true;
    }
}
