// Stand-in for the Facebook SDK, which needs the network and is called under obfuscated names: its error type.
package com.facebook;

public class FacebookException extends RuntimeException {
    public FacebookException(String message) {
        super(message);
    }
}
