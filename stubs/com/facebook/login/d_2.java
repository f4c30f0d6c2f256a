// Stand-in for the Facebook SDK, which needs the network and is called under obfuscated names: LoginManager (b() = getInstance, a() = logOut); the stand-in keeps no session, so logOut has nothing to clear.
package com.facebook.login;

public class d_2 {
    private static final d_2 INSTANCE = new d_2();

    public static d_2 b() {
        return INSTANCE;
    }

    public void a() {
    }
}
