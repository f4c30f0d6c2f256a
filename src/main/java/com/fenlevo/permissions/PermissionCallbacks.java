/*
 * Holds the default callback bodies for PermissionRequester: grant and denial notifications do
 * nothing, and the required list is empty, so no permission leads to the explanatory dialog unless
 * a requester supplies its own list.
 */
package com.fenlevo.permissions;

public final class PermissionCallbacks {
    public static void onPermissionGranted(PermissionRequester permissionRequester, String what) {
    }

    public static void onPermissionDenied(PermissionRequester permissionRequester, String permission, boolean permanentlyDenied) {
    }

    public static String[] getRequiredPermissions(PermissionRequester permissionRequester) {
        return new String[0];
    }
}
