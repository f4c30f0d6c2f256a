// Stand-in for the Crashlytics SDK, which is not served: keeps the user id and the logged exceptions, sends nothing.
package com.crashlytics.android;

import com.crashlytics.android.core.CrashlyticsCore;

import io.fabric.sdk.android.Kit;

import java.util.ArrayList;
import java.util.List;

public class Crashlytics extends Kit {
    public static final List<Throwable> loggedExceptions = new ArrayList<>();
    public static String userIdentifier;
    public final CrashlyticsCore core;

    private Crashlytics(CrashlyticsCore core) {
        this.core = core;
    }

    /**
     * Records the throwable even when Fabric was never initialized, unlike Crashlytics, which then
     * only logs an error.
     */
    public static synchronized void logException(Throwable throwable) {
        loggedExceptions.add(throwable);
    }

    public static void setUserIdentifier(String identifier) {
        userIdentifier = identifier;
    }

    public static class Builder {
        private CrashlyticsCore core;

        public Builder core(CrashlyticsCore core) {
            this.core = core;
            return this;
        }

        public Crashlytics build() {
            return new Crashlytics(core);
        }
    }
}
