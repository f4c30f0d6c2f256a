// Stand-in for the Localytics SDK, which is not served: a push campaign (a type only).
package com.localytics.android;

public class PushCampaign {
}
