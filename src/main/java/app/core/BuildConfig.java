package app.core;

/**
 * Build constants of the app.core module. This build has one build type, "dev".
 */
public final class BuildConfig {
    public static final String BUILD_TYPE = "dev";
}
