package app.core.login;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;

import androidx.annotation.StringRes;

import app.ui.util.LocationUtils;

import com.fenlevo.permissions.BasePermissionActivity;

import java.util.List;

/**
 * Base of the sign-in screen. It asks for the fine location permission and, while the permission
 * is granted and the screen is started, keeps the best location the enabled providers report;
 * sign-up and log-in send it along as getReferralSource(), which stays null without a fix. Whether
 * the permission is granted or denied, the default screen follows.
 */
public abstract class BaseLoginActivity extends BasePermissionActivity implements LocationListener {

	private Location referralSource;

	/**
	 * Shows the sign-in choices once the location question is answered.
	 */
	protected abstract void showDefaultScreen();

	/**
	 * Shown when the permission is granted but every location provider is off.
	 */
	@StringRes
	protected abstract int getLocationOffPromptRes();

	protected Location getReferralSource() {
		return referralSource;
	}

	/**
	 * Asks for the location permission; when it is already granted, location updates start at once.
	 */
	protected void showLocationRationale() {
		if (requestPermission(Manifest.permission.ACCESS_FINE_LOCATION)) {
			requestLocationUpdates();
		}
	}

	/**
	 * Stops the location updates that showLocationRationale started.
	 */
	protected void cancelRequests() {
		getLocationManager().removeUpdates(this);
	}

	@Override
	public void onPermissionGranted(String permission) {
		requestLocationUpdates();
		showDefaultScreen();
	}

	@Override
	public void onPermissionDenied(String permission, boolean permanentlyDenied) {
		showDefaultScreen();
	}

	@Override
	public void onLocationChanged(Location location) {
		if (LocationUtils.isBetterLocation(location, referralSource)) {
			referralSource = location;
		}
	}

	private LocationManager getLocationManager() {
		return (LocationManager) getSystemService(Context.LOCATION_SERVICE);
	}

	@SuppressLint("MissingPermission")
	private void requestLocationUpdates() {
		LocationManager locationManager = getLocationManager();
		List<String> providers = locationManager.getProviders(true);
		providers.remove(LocationManager.PASSIVE_PROVIDER);
		if (providers.isEmpty()) {
			showLongToastRes(getLocationOffPromptRes());
			return;
		}
		for (String provider : providers) {
			// A provider without a last fix gives null, which never replaces the kept location.
			onLocationChanged(locationManager.getLastKnownLocation(provider));
			locationManager.requestLocationUpdates(provider, 0L, 0f, this);
		}
	}
}
