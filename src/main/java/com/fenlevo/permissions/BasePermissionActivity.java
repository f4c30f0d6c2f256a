/*
 * A base activity that requests one runtime permission at a time and records in
 * DeniedPermissionStore which permissions were permanently refused. requestPermission chooses
 * between a system prompt and an immediate denial callback. The system's answer comes back through
 * onRequestPermissionsResult, which stores the outcome. It then shows an explanatory dialog for
 * permissions on the getRequiredPermissions list, or forwards to the grant and denial callbacks.
 * The requestPending flag is shared by these paths, so requestPermissionIfNeeded starts nothing
 * while a system prompt or dialog is open.
 */
package com.fenlevo.permissions;

import android.content.Intent;
import android.content.pm.PackageManager;

import app.core.res.StringRes;
import app.core.ui.BaseActivity;
import app.ui.util.IntentUtils;

public abstract class BasePermissionActivity extends BaseActivity implements PermissionRequester {
  private static final int REQUEST_PERMISSION = 200;

  /**
   * Set when a system prompt or dialog is shown, and cleared when the answer arrives or OK is
   * pressed.
   */
  private boolean requestPending = false;

  /**
   * Pairs a permission with the message shown before asking again (deniedRes) and the one shown
   * once it is permanently refused (permDeniedRes).
   */
  public enum PermissionMessage {
    CAMERA(android.Manifest.permission.CAMERA,
            StringRes.camera_permission_rationale_prompt,
            StringRes.camera_permission_denied_prompt),
    LOCATION(android.Manifest.permission.ACCESS_FINE_LOCATION,
            StringRes.location_permission_rationale_prompt,
            StringRes.location_permission_denied_prompt),
    SURVEY_CAMERA(android.Manifest.permission.CAMERA,
            StringRes.survey_camera_permission_rationale_prompt,
            StringRes.survey_camera_permission_denied_prompt),
    DEFAULT("",
            StringRes.generic_permission_rationale_prompt,
            StringRes.generic_permission_denied_prompt);

    public String permission;
    public int deniedRes;
    public int permDeniedRes;

    PermissionMessage(String permission, int deniedRes, int permDeniedRes) {
      this.permission = permission;
      this.deniedRes = deniedRes;
      this.permDeniedRes = permDeniedRes;
    }

    /**
     * Returns the first constant in declaration order whose permission matches, so the camera
     * permission yields CAMERA, never SURVEY_CAMERA. An unknown or null permission falls back to
     * DEFAULT.
     */
    static PermissionMessage fromString(String permission) {
      for (PermissionMessage p : PermissionMessage.values()) {
        if (p.permission.equals(permission)) {
          return p;
        }
      }
      return DEFAULT;
    }
  }

  /**
   * The dialog cannot be cancelled, so OK is the only way out. Pressing it clears requestPending,
   * then asks the system again if the refusal was not permanent, or opens the app's settings page
   * if it was.
   */
  private void showPermissionDialog(final String permission, final boolean permanentlyDenied) {
    requestPending = true;
    PermissionMessage message = PermissionMessage.fromString(permission);
    String msg = getString(
            permanentlyDenied ? message.permDeniedRes : message.deniedRes
    );

    androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(this);
    builder.setMessage(msg);
    builder.setCancelable(false);
    builder.setPositiveButton(StringRes.okay, (dialog, id) -> {
      requestPending = false;
      dialog.dismiss();
      if (!permanentlyDenied) {
        requestPermissionIfNeeded(permission);
      } else {
        openAppSettings();
      }
    });
    builder.show();
  }

  /**
   * Does a linear search of the required list. With the list from PermissionCallbacks, which is
   * empty, it returns false for every permission unless a subclass overrides
   * getRequiredPermissions.
   */
  private boolean containsPermission(String permission) {
    for (String p : getRequiredPermissions()) {
      if (permission.equals(p)) {
        return true;
      }
    }
    return false;
  }

  /**
   * Returns whether the permission is granted right now, not the outcome of any prompt it starts;
   * that outcome arrives later through the callbacks. A granted permission clears its stored flag.
   * A refused one is requested again when it is not stored as permanently denied or is on the
   * required list; otherwise onPermissionDenied runs at once with permanentlyDenied true.
   */
  @Override
  public boolean requestPermission(String permission) {
    boolean granted =
        androidx.core.content.ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED;

    if (!granted) {
      if (!DeniedPermissionStore.isPermissionDenied(this, permission) ||
          containsPermission(permission)) {
        requestPermissionIfNeeded(permission);
      } else {
        onPermissionDenied(permission, true);
      }
    } else {
      DeniedPermissionStore.setPermissionDenied(this, false, permission);
    }

    return granted;
  }

  /**
   * A permission stored as permanently denied gets the settings dialog instead of a system prompt.
   * A required, permanently denied permission reaches that dialog through this branch.
   */
  public void requestPermissionIfNeeded(String permission) {
    if (requestPending) return;
    if (!DeniedPermissionStore.isPermissionDenied(this, permission)) {
      requestPending = true;
      androidx.core.app.ActivityCompat.requestPermissions(this, new String[]{permission}, REQUEST_PERMISSION);
    } else {
      showPermissionDialog(permission, true);
    }
  }

  @Override
  public void onRequestPermissionsResult(
      final int requestCode,
      final String[] permissions,
      final int[] grantResults
  ) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    // Empty arrays arrive when the request is interrupted; in that case only requestPending is
    // cleared.
    if (grantResults.length < 1 || permissions.length < 1) {
      if (requestCode == REQUEST_PERMISSION) requestPending = false;
      return;
    }

    // Only the first permission and its result are read, which matches the single-permission
    // requests made by requestPermissionIfNeeded.
    if (requestCode == REQUEST_PERMISSION) {
      requestPending = false;
      String permission = permissions[0];
      boolean granted = grantResults[0] == PackageManager.PERMISSION_GRANTED;
      // This is true when the permission is on the required list, and that, not the grant state,
      // picks the dialog over the denial callback.
      boolean permissionDenied = containsPermission(permission);

      if (granted) {
        DeniedPermissionStore.setPermissionDenied(this, false, permission);
        onPermissionGranted(permission);
      } else {
        // When the system would no longer show a rationale after a refusal, the refusal is treated
        // as permanent. A false value also overwrites an earlier stored true.
        boolean permanentlyDenied = !androidx.core.app.ActivityCompat.shouldShowRequestPermissionRationale(this, permission);

        DeniedPermissionStore.setPermissionDenied(this, permanentlyDenied, permission);
        if (permissionDenied) {
          showPermissionDialog(permission, permanentlyDenied);
        } else {
          onPermissionDenied(permission, permanentlyDenied);
        }
      }
    }
  }

  /**
   * opens the settings app in android to the appropriate place.
   */
  protected void openAppSettings() {
    Intent settingsIntent = IntentUtils.appSettingsIntent(this);
    PackageManager packageManager = getPackageManager();
    int flags = PackageManager.MATCH_DEFAULT_ONLY;
    // Starts the settings screen only when at least one activity resolves the intent, since
    // startActivity would otherwise throw ActivityNotFoundException.
    if (packageManager.queryIntentActivities(settingsIntent, flags).size() > 0) {
      startActivity(settingsIntent);
    }
  }

  /**
   * The three PermissionRequester methods below delegate to PermissionCallbacks, and a subclass
   * can override them.
   */
  @Override
  public void onPermissionDenied(String permission, boolean permanentlyDenied) {
    PermissionCallbacks.onPermissionDenied(this, permission, permanentlyDenied);
  }

  @Override
  public void onPermissionGranted(String permission) {
    PermissionCallbacks.onPermissionGranted(this, permission);
  }

  @Override
  public String[] getRequiredPermissions() {
    return PermissionCallbacks.getRequiredPermissions(this);
  }
}
