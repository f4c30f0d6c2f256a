/*
 * Compares device locations to decide whether a new fix should replace the old one, checks whether
 * a fix has grown stale, and formats a fix for logging.
 */
package app.ui.util;

import android.location.Location;

import java.util.concurrent.TimeUnit;

public class LocationUtils {

    /**
     * Two minutes in milliseconds: time gaps larger than this decide the comparison before
     * accuracy is looked at.
     */
    private static final long TWO_MINUTES = TimeUnit.MINUTES.toMillis(2);

    /**
     * Returns true when newLocation should replace oldLocation, and a missing old fix always
     * counts as replaced by any new one.
     */
    public static boolean isBetterLocation(Location newLocation, Location oldLocation) {
        if (newLocation == null) return false;
        if (oldLocation == null) return true;

        // Positive when the new fix is more recent; a fix more than two minutes newer wins and one
        // more than two minutes older loses, whatever its accuracy.
        long timeDelta = newLocation.getTime() - oldLocation.getTime();
        boolean isSignificantlyNewer = timeDelta > TWO_MINUTES;
        boolean isSignificantlyOlder = timeDelta < -TWO_MINUTES;
        boolean isNewer = timeDelta > 0;

        if (isSignificantlyNewer) {
            return true;
        } else if (isSignificantlyOlder) {
            return false;
        }

        // Accuracy is a radius in meters, so a positive delta means the new fix is less accurate;
        // the int cast truncates, so a 0.8 m difference counts as equal.
        int accuracyDelta = (int) (newLocation.getAccuracy() - oldLocation.getAccuracy());
        boolean isLessAccurate = accuracyDelta > 0;
        boolean isMoreAccurate = accuracyDelta < 0;
        // Example: a new fix 30 s newer with accuracy 100 against an old one of 20 has delta 80,
        // which is not above 200, so it is accepted only if both come from the same provider; with
        // accuracy 250 the delta is 230 and it is rejected.
        boolean isSignificantlyLessAccurate = accuracyDelta > 200;

        boolean isFromSameProvider = isSameProvider(newLocation.getProvider(), oldLocation.getProvider());

        // A more accurate fix within the two-minute window wins even if it is older.
        if (isMoreAccurate) {
            return true;
        } else if (isNewer && !isLessAccurate) {
            return true;
        } else if (isNewer && !isSignificantlyLessAccurate && isFromSameProvider) {
            return true;
        }
        return false;
    }

    /**
     * Two null providers count as the same provider.
     */
    private static boolean isSameProvider(String provider1, String provider2) {
        if (provider1 == null) {
            return provider2 == null;
        }
        return provider1.equals(provider2);
    }

    /**
     * A null location is reported as not stale; otherwise it is stale only when its age is
     * strictly greater than numMillis.
     */
    public static boolean isLocationStale(Location location, long numMillis) {
        if (location == null) return false;
        return System.currentTimeMillis() - location.getTime() > numMillis;
    }

    public static String locationToString(Location location) {
        if (location == null) {
            return "Location = null";
        }
        return "Location = Latitude: " + location.getLatitude() + ". Longitude: " + location.getLongitude() + ". Accuracy: " + location.getAccuracy();
    }
}
