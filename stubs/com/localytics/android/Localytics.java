// Stand-in for the Localytics SDK, which is not served: keeps what the app hands it (ids, attributes, events, push settings, the resumed activity) and sends nothing.
package com.localytics.android;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Each setter and tag call stores its argument in a static field for later reading; integrate,
 * registerPush, upload and the intent handlers are empty.
 */
public final class Localytics {
    public static final List<String> taggedEvents = new ArrayList<>();
    public static final Map<String, Map<String, String>> eventAttributes = new HashMap<>();
    public static final Map<String, String> profileAttributes = new HashMap<>();
    public static final Map<Integer, String> customDimensions = new HashMap<>();
    public static String customerId;
    public static boolean notificationsDisabled;
    public static boolean sessionOpen;
    public static MessagingListenerV2Adapter messagingListener;
    public static Activity resumedActivity;

    private Localytics() {
    }

    public static void integrate(Context context) {
    }

    public static void registerPush() {
    }

    public static void setMessagingListener(MessagingListenerV2Adapter listener) {
        messagingListener = listener;
    }

    public static void openSession() {
        sessionOpen = true;
    }

    public static void closeSession() {
        sessionOpen = false;
    }

    public static void upload() {
    }

    public static void onActivityPause(Activity activity) {
        resumedActivity = null;
    }

    public static void onActivityResume(Activity activity) {
        resumedActivity = activity;
    }

    public static void onNewIntent(Activity activity, Intent intent) {
    }

    public static void handleTestMode(Intent intent) {
    }

    public static void handlePushNotificationOpened(Intent intent) {
    }

    public static void setCustomerId(String id) {
        customerId = id;
    }

    public static synchronized void setProfileAttribute(String name, String value) {
        profileAttributes.put(name, value);
    }

    public static synchronized void setCustomDimension(int index, String value) {
        customDimensions.put(index, value);
    }

    public static void setNotificationsDisabled(boolean disabled) {
        notificationsDisabled = disabled;
    }

    public static void tagEvent(String event) {
        tagEvent(event, null);
    }

    public static synchronized void tagEvent(String event, Map<String, String> attributes) {
        taggedEvents.add(event);
        // Tagging the same event again keeps both names in taggedEvents but replaces its
        // attributes.
        eventAttributes.put(event, attributes);
    }
}
