package app.core;

/**
 * Build constants of the app.core module. This build has one build type, "release": the app as
 * members run it.
 */
public final class BuildConfig {
    public static final String BUILD_TYPE = "release";
}
