/*
 * Reads the device advertising id from Google Play services on background threads and caches it in
 * a static volatile field that any thread can read through getAdvertisingId. fetchAdIdAsync only
 * fills that cache. sendAdIdForCurrentUser loads the id again and posts it for the current user
 * when it is non-empty.
 */
package app.account;

import android.text.TextUtils;

import app.core.AppBootstrap;
import app.di.AppComponentHolder;

import com.android.volley.Request;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.fenlevo.network.HttpRequest;
import com.fenlevo.network.NetworkConfig;

import java.io.IOException;
import java.util.Locale;

public class AdvertisingIdHelper {
    private static volatile boolean shouldSendAdId = true;
    private static volatile String advertisingId;

    private static void sendAdvertisingId(String root, int userId, String googAdvertisingId) {
        // Sends a POST to user/<userId>/ad_id on the given root, with the id in the ad_id body
        // field, through the app-wide network queue from the component graph; no response listener
        // is attached.
        HttpRequest httpPost = new HttpRequest.HttpRequestBuilder(Request.Method.POST, root, String.format(Locale.US, "user/%d/ad_id", userId))
                .addBodyParam("ad_id", googAdvertisingId)
                .build();
        AppComponentHolder.getComponent().getNetworkProvider().enqueue(httpPost);
    }

    private static void sendAdIdOnce(String root, int userId) {
        // the id is sent at most once per process; the flag is cleared before the request starts
        if (shouldSendAdId) {
            shouldSendAdId = false;
            // The Play services lookup blocks, so loading and posting run together on a new
            // thread. The post uses whatever id the shared field holds after the load, so if this
            // load fails, an id cached earlier by fetchAdIdAsync can still be sent.
            Thread t = new Thread(() -> {
                loadAdvertisingId();
                if (!TextUtils.isEmpty(getAdvertisingId())) {
                    sendAdvertisingId(root, userId, getAdvertisingId());
                }
            });
            t.start();
        }
    }

    public static void fetchAdIdAsync() {
        new Thread(() -> loadAdvertisingId()).start();
    }

    private static void loadAdvertisingId() {
        try {
            AdvertisingIdClient.Info idInfo = AdvertisingIdClient.getAdvertisingIdInfo(AppBootstrap.getAppContext());
            if (idInfo != null) {
                advertisingId = idInfo.getId();
            }
        } catch (IOException | GooglePlayServicesNotAvailableException | GooglePlayServicesRepairableException e) {
            // the advertising id stays unset
        }
    }

    public static void sendAdIdForCurrentUser() {
        AdvertisingIdHelper.sendAdIdOnce(NetworkConfig.getDefaultRoot(), NetworkConfig.getUserId());
    }

    public static String getAdvertisingId() {
        return advertisingId;
    }
}
