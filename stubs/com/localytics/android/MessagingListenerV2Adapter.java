// Stand-in for the Localytics SDK, which is not served: the push listener base class; the stand-in shows no pushes, so it is never called by itself.
package com.localytics.android;

import androidx.core.app.NotificationCompat;

public class MessagingListenerV2Adapter {
    public NotificationCompat.Builder localyticsWillShowPushNotification(NotificationCompat.Builder builder, PushCampaign campaign) {
        return builder;
    }
}
