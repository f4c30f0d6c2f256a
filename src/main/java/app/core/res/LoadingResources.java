/*
 * Integer constants for two loading resources, used by field name.
 */
package app.core.res;

public final class LoadingResources {
    public static final int rh_loading_coins = 2131820544;
    public static final int sh_loading_kangaroo = 2131820545;
}
