// Stand-in for the Facebook SDK, which needs the network and is called under obfuscated names: the share result type.
package com.facebook.share;

public interface Sharer {
    final class Result {
    }
}
