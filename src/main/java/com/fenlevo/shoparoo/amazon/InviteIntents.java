/*
 * Builds the intent that opens InviteActivity with sharing text for each channel. The referral
 * link is derived once from the referral code and placed into the Facebook, SMS, email and tweet
 * strings, while authCode fills the header and the email subject.
 */
package com.fenlevo.shoparoo.amazon;

import android.content.Context;
import android.content.Intent;

import com.fenlevo.shoparoo.home.api.WebUrlsKt;
import com.fenlevo.webview.InviteActivity;

import fenlevo.shoparoo.R;

public class InviteIntents {

  public static Intent createInviteIntent(Context context, String referralCode, String authCode) {
    // Computed once so that every share string and the tweet URL below carry the same link.
    String currentLink = WebUrlsKt.getReferralUrl(referralCode);
    return InviteActivity.createIntent(context,
        new InviteActivity.InviteDetailHolder(referralCode,
            currentLink,
            context.getString(R.string.invite_code_header, authCode),
            context.getString(R.string.app_name),
            context.getString(R.string.invite_facebook_description, currentLink),
            context.getString(R.string.invite_sms_body, currentLink),
            context.getString(R.string.invite_email_subject, authCode),
            context.getString(R.string.invite_email_body, authCode, currentLink),
            context.getString(R.string.invite_twitter_native_tweet, currentLink),
            "https://twitter.com/intent/tweet?url=" + currentLink + "&text=The%20@sampleapp%20app%20is%20an%20easy%20%26%20fun%20way%20to%20earn%20FREE%20cash%20donations%20for%20our%20school!%20Join%20me%20today%3A&hashtags=fundraising"));

  }
}
