// Stand-in for the location SDK (com.foursquare.pilgrim), which is not served: its entry point.
// Keeps its settings and the user info, tracks no location and sends nothing.
package com.foursquare.pilgrim;

import android.content.Context;

public class PilgrimSdk {
    private static final PilgrimSdk INSTANCE = new PilgrimSdk();
    public static volatile Builder settings;
    public static volatile boolean started;
    public volatile PilgrimUserInfo userInfo;

    public static void with(Builder builder) {
        settings = builder;
    }

    public static void start(Context context) {
        started = true;
    }

    public static PilgrimSdk get() {
        return INSTANCE;
    }

    public void setUserInfo(PilgrimUserInfo userInfo) {
        this.userInfo = userInfo;
    }

    public static class Builder {
        public String consumerKey;
        public String consumerSecret;

        public Builder(Context context) {
        }

        public Builder consumer(String key, String secret) {
            consumerKey = key;
            consumerSecret = secret;
            return this;
        }
    }
}
