/*
 * Static helpers for HTTP requests on Android: they gather device and session details into
 * query-parameter maps, assemble URLs from such maps, build a printable User-Agent and report
 * connectivity. getCommonParams and getDefaultParams both start from addDeviceParams, and the
 * latter also adds a JSON format flag; buildUrl or appendQueryParams can then place such a map on
 * a URL. Nothing is cached, so each call reads the current device state.
 */
package com.fenlevo.network;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import app.account.AdvertisingIdHelper;
import app.core.util.DeviceUtils;
import app.ui.util.LocaleUtils;
import app.core.util.VersionUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;

import okhttp3.HttpUrl;
import okio.Buffer;

public class NetworkParams {
    /**
     * Writes into the caller's map and replaces any values already under these keys. The first
     * five keys are always set; device_id, locale, ad_id and session_key are added only when their
     * source returns a value, so a missing one leaves any earlier value under that key untouched.
     */
    public static void addDeviceParams(Map<String, String> params, Context context) {
        params.put("version", VersionUtils.getVersionName(context));
        params.put("mobile_os", "ANDROID");
        params.put("mobile_os_version", Build.VERSION.RELEASE);
        params.put("android_sdk_version", String.valueOf(Build.VERSION.SDK_INT));
        params.put("timezone", TimeZone.getDefault().getID());
        String androidId = DeviceUtils.getDeviceId(context);
        if (androidId != null) {
            params.put("device_id", androidId);
        }
        String localStr = LocaleUtils.getLocaleString();
        if (!localStr.isEmpty()) {
            params.put("locale", localStr);
        }
        String adId = AdvertisingIdHelper.getAdvertisingId();
        if (!TextUtils.isEmpty(adId)) {
            params.put("ad_id", adId);
        }
        String sessionKey = NetworkConfig.getUserToken();
        if (!TextUtils.isEmpty(sessionKey)) {
            params.put("session_key", sessionKey);
        }
    }

    public static Map<String, String> getCommonParams(Context context) {
        Map<String, String> params = new HashMap<>();
        addDeviceParams(params, context);
        return params;
    }

    /**
     * Returns the ConnectivityManager type constant of the active network, for example TYPE_WIFI
     * while on Wi-Fi, or -1 when there is no active network.
     */
    public static int getActiveNetworkType(Context context) {
        int network = -1;
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo ni = cm.getActiveNetworkInfo();
        if (ni != null) {
            network = ni.getType();
        }
        return network;
    }

    /**
     * Produces a string such as Label-Android/2.1 (Android/13/brand, model, product) from the app
     * label, the version name and the build fields. Any character outside printable ASCII, for
     * example in a model name, is then replaced.
     */
    public static String getUserAgent(Context context) {
        PackageManager pm = context.getPackageManager();
        ApplicationInfo applicationInfo = context.getApplicationInfo();
        String label = pm.getApplicationLabel(applicationInfo).toString();
        String version = VersionUtils.getVersionName(context);
        String agent = String.format("%s-Android/%s (Android/%s/%s, %s, %s)",
                label, version, Build.VERSION.RELEASE, Build.BRAND, Build.MODEL, Build.PRODUCT);
        // Some device information (User-Agent) is sanitized to ensure only printable chars are sent
        return replaceUnprintable(agent);
    }

    /**
     * Returns false both when there is no active network and when one exists but is not connected.
     */
    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo ni = cm.getActiveNetworkInfo();
        return ni != null && ni.isConnected();
    }

    /**
     * Looks only at the type of the active network; with no network the type is -1, so the result
     * is false.
     */
    public static boolean isWifiConnected(Context context) {
        int network = getActiveNetworkType(context);
        return network == ConnectivityManager.TYPE_WIFI;
    }

    /**
     * HttpUrl.get throws IllegalArgumentException for a URL it cannot parse. Each entry is encoded
     * and appended after any query the URL already has, so a key present in both appears twice.
     */
    public static String buildUrl(String url, Map<String, String> queryParams) {
        HttpUrl.Builder urlBuilder = HttpUrl.get(url).newBuilder();
        for (Map.Entry<String, String> entry : queryParams.entrySet()) {
            urlBuilder.addQueryParameter(entry.getKey(), entry.getValue());
        }
        return urlBuilder.build().toString();
    }

    private static void addJsonFormat(Map<String, String> params) {
        params.put("format", "json");
    }

    /**
     * Produces the same device parameters as getCommonParams, plus format=json.
     */
    public static Map<String, String> getDefaultParams(Context context) {
        Map<String, String> params = new HashMap<>();
        addDeviceParams(params, context);
        addJsonFormat(params);
        return params;
    }

    /**
     * Merges the URL's existing query into requiredParams and rebuilds the query from that map, so
     * the caller's map is modified and its values win on conflicts. For example, url ?a=1&b=2 with
     * requiredParams {b=9} yields a=1 and b=9, in the map's iteration order. A key repeated in the
     * URL keeps only its first value.
     */
    public static String appendQueryParams(String url, Map<String, String> requiredParams) {
        String newUrl;
        Uri uri = Uri.parse(url);

        Set<String> queryParams = uri.getQueryParameterNames();
        for (String queryParam : queryParams) {
            if (!requiredParams.containsKey(queryParam)) {
                requiredParams.put(queryParam, uri.getQueryParameter(queryParam));
            }
        }

        Uri.Builder param = uri.buildUpon().clearQuery();
        for (Map.Entry<String, String> entry : requiredParams.entrySet()) {
            param.appendQueryParameter(entry.getKey(), entry.getValue());
        }
        newUrl = param.build().toString();
        return newUrl;
    }

    /**
     * replaces unprintable characters (outside of ascii chars 32-126) with '?'
     */
    public static String replaceUnprintable(String unformatted) {
        int l = unformatted.length();
        // The first pass only scans, so a string that is already printable comes back as the same
        // instance without any copy.
        for (int i = 0; i < l; ) {
            int cp = unformatted.codePointAt(i);
            if (cp <= 31 || cp >= 127) {
                // On the first unprintable code point, the prefix before it is copied once and the
                // rest is rewritten code point by code point. A surrogate pair counts as one code
                // point and becomes a single '?'; for example, café followed by a newline becomes
                // caf??.
                Buffer result = new Buffer();
                // Copy characters you know you want to keep
                result.writeUtf8(unformatted, 0, i);
                // Append all printable characters and convert non-printable
                // to '?'
                while (i < l) {
                    cp = unformatted.codePointAt(i);
                    int outputCp = cp;
                    if (cp <= 31 || cp >= 127) {
                        outputCp = '?';
                    }
                    result.writeUtf8CodePoint(outputCp);
                    // Advancing by charCount keeps the index on code point boundaries and skips
                    // both halves of a surrogate pair.
                    i += Character.charCount(cp);
                }
                return result.readUtf8();
            }
            i += Character.charCount(cp);
        }
        // no replacement needed, return unmodified string
        return unformatted;
    }

    /**
     * Encodes true as 1 and false as 0.
     */
    public static String boolToString(boolean bool) {
        return bool ? "1" : "0";
    }
}
