// Stand-in for the Facebook SDK, which needs the network and is called under obfuscated names: the result callback of sign-in and sharing.
package com.facebook;

public interface FacebookCallback<RESULT> {
    void onSuccess(RESULT result);

    void onCancel();

    void onError(FacebookException error);
}
