/*
 * Callbacks the hosting activity implements so each login fragment can hand its request up.
 */
package com.fenlevo.shoparoo.registration;

interface AuthListener {
	void loginWithEmail(String email, String password);
	void sendPasswordReset(String email);
	void registerWithEmail(String email);
	void loginWithFacebook(String token);
}
