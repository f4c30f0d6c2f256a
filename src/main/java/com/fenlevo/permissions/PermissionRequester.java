/*
 * A contract for a component that requests runtime permissions by name and receives the outcome
 * through grant and denial callbacks.
 */
package com.fenlevo.permissions;

public interface PermissionRequester {
    boolean requestPermission(String what);

    void onPermissionDenied(String what, boolean permanentlyDenied);

    void onPermissionGranted(String what);

    String[] getRequiredPermissions();
}
