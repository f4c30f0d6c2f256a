// Stand-in for the Facebook SDK, which needs the network and is called under obfuscated names: an access token (h() = getToken).
package com.facebook;

public class AccessToken {
    private final String token;

    public AccessToken(String token) {
        this.token = token;
    }

    public String h() {
        return token;
    }
}
