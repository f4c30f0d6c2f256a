/*
 * Shows a referral screen built from an InviteDetailHolder that arrives as a Parcelable intent
 * extra, and offers email, SMS, Twitter and Facebook sharing of its texts. createIntent stores the
 * holder under the key that onCreate reads; if the holder is missing, the activity finishes before
 * any view is filled. Each invite method takes a View so it can serve as a click handler; it
 * builds an intent or a dialog from the holder and records the channel through trackShare.
 * Facebook results come back through onActivityResult, which forwards them to the CallbackManager
 * created by the last Facebook share.
 */
package com.fenlevo.webview;

import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.provider.Telephony;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import app.core.Logger;
import app.core.res.LayoutIds;
import app.core.res.StringRes;
import app.core.res.ViewIds;
import app.core.ui.BaseActivity;
import app.ui.util.HtmlUtils;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;

import java.util.List;

public class InviteActivity extends BaseActivity {

    /**
     * The extra key must stay identical to the one onCreate reads, or the activity closes at once.
     */
    public static Intent createIntent(Context context, InviteDetailHolder detail) {
        Intent intent = new Intent(context, InviteActivity.class);
        intent.putExtra("invite_detail_holder", detail);
        return intent;
    }

    /**
     * Carries all texts for the screen. The ten strings are written and read in one fixed order,
     * so adding a field means changing writeToParcel and the Parcel constructor together.
     */
    public static class InviteDetailHolder implements Parcelable {
        final String referralCode;
        final String link;
        final String headline;
        final String shareTitle;
        final String shareDescription;
        final String smsMessage;
        final String emailSubject;
        final String emailBody;
        final String tweetText;
        final String tweetUrl;

        /**
         * The order here must match the Parcel constructor exactly, because a Parcel stores values
         * by position. Null strings are written and read back as null.
         */
        @Override
        public void writeToParcel(Parcel parcel, int i) {
            parcel.writeString(referralCode);
            parcel.writeString(link);
            parcel.writeString(headline);
            parcel.writeString(shareTitle);
            parcel.writeString(shareDescription);
            parcel.writeString(smsMessage);
            parcel.writeString(emailSubject);
            parcel.writeString(emailBody);
            parcel.writeString(tweetText);
            parcel.writeString(tweetUrl);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * The platform uses this to rebuild the holder from the intent extra that onCreate reads.
         */
        public static final Parcelable.Creator<InviteDetailHolder> CREATOR = new Parcelable.Creator<InviteDetailHolder>() {
            @Override
            public InviteDetailHolder createFromParcel(Parcel parcel) {
                return new InviteDetailHolder(parcel);
            }

            @Override
            public InviteDetailHolder[] newArray(int i) {
                return new InviteDetailHolder[i];
            }
        };

        public InviteDetailHolder(String referralCode, String link, String headline, String shareTitle,
                                  String shareDescription, String smsMessage, String emailSubject,
                                  String emailBody, String tweetText, String tweetUrl) {
            this.referralCode = referralCode;
            this.link = link;
            this.headline = headline;
            this.shareTitle = shareTitle;
            this.shareDescription = shareDescription;
            this.smsMessage = smsMessage;
            this.emailSubject = emailSubject;
            this.emailBody = emailBody;
            this.tweetText = tweetText;
            this.tweetUrl = tweetUrl;
        }

        private InviteDetailHolder(Parcel parcel) {
            referralCode = parcel.readString();
            link = parcel.readString();
            headline = parcel.readString();
            shareTitle = parcel.readString();
            shareDescription = parcel.readString();
            smsMessage = parcel.readString();
            emailSubject = parcel.readString();
            emailBody = parcel.readString();
            tweetText = parcel.readString();
            tweetUrl = parcel.readString();
        }
    }

    private InviteDetailHolder detail;
    private CallbackManager callbackManager;

    /**
     * Each share handler sends one Referral.SHARE event whose Source attribute names the channel,
     * for example "Email" or "Twitter".
     */
    private void trackShare(String shareType) {
        getAnalyticsHandler().trackEventWithAttribute("Referral.SHARE", "Source", shareType);
    }

    /**
     * ACTION_SENDTO with a bare mailto: URI limits the match to email apps. The body goes through
     * HtmlUtils.toSpanned, so emailBody may contain HTML markup.
     */
    public void inviteEmail(View view) {
        Intent emailIntent = new Intent(Intent.ACTION_SENDTO);
        emailIntent.setData(Uri.parse("mailto:"));
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, detail.emailSubject);
        emailIntent.putExtra(Intent.EXTRA_TEXT, HtmlUtils.toSpanned(detail.emailBody));
        // If no app handles mailto, a toast says so and trackShare is not reached.
        try {
            startActivity(emailIntent);
            trackShare("Email");
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, "No email app found", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * When the device reports a default SMS app, the intent is pinned to that package. When the
     * lookup returns null, any app that accepts a plain-text ACTION_SEND can take it.
     */
    public void inviteText(View view) {
        String smsPackage = Telephony.Sms.getDefaultSmsPackage(this);
        Intent sendIntent = new Intent(Intent.ACTION_SEND);
        sendIntent.setType("text/plain");
        sendIntent.putExtra(Intent.EXTRA_TEXT, detail.smsMessage);
        if(smsPackage != null) sendIntent.setPackage(smsPackage);
        startActivity(sendIntent);
        trackShare("Text");
    }

    /**
     * Scans every activity that accepts a plain-text ACTION_SEND. Returns an intent aimed straight
     * at Twitter's composer activity, or null when that exact activity is not found.
     */
    private Intent findTwitterShareIntent() {
        boolean twitterFound = false;
        Intent twitterShareIntent = null;
        try {
            Intent testIntent = new Intent(Intent.ACTION_SEND);
            // The sample text is used only for this lookup and is never sent.
            testIntent.putExtra(Intent.EXTRA_TEXT, "Hello World");
            testIntent.setType("text/plain");
            PackageManager packManager = getPackageManager();
            List<ResolveInfo> resolvedInfoList = packManager.queryIntentActivities(testIntent, 0);
            for (ResolveInfo resolveInfo : resolvedInfoList) {
                // Any activity whose class name contains com.twitter counts as the app being
                // installed, even when it is not the composer.
                if (resolveInfo.activityInfo.name.contains("com.twitter")) {
                    twitterFound = true;
                }
                // Only this exact class name produces an intent. The component is built from the
                // resolved package and class, so the share opens the composer directly.
                if ("com.twitter.android.composer.ComposerActivity"
                        .equals(resolveInfo.activityInfo.name)) {
                    ComponentName name = new ComponentName(
                            resolveInfo.activityInfo.applicationInfo.packageName,
                            resolveInfo.activityInfo.name);
                    twitterShareIntent = new Intent("android.intent.action.SEND");
                    twitterShareIntent.addCategory(Intent.CATEGORY_LAUNCHER);
                    twitterShareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                            Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                    twitterShareIntent.setComponent(name);
                }
            }
        } catch (ActivityNotFoundException e) {
        }
        // When the app is installed but has no composer, this is logged as a handled error, and
        // inviteTwitter then falls back to the web URL.
        if (twitterFound && twitterShareIntent == null) {
            Logger.logHandled(new IllegalStateException("Twitter app found but unable to start twitter share activity"));
        }
        return twitterShareIntent;
    }

    /**
     * The native path puts tweetText into the composer. The fallback opens tweetUrl in whatever
     * app views that URI, so tweetUrl must be a full, parseable URI.
     */
    public void inviteTwitter(View view) {
        Intent tweetIntent = findTwitterShareIntent();
        if(tweetIntent != null) {
            tweetIntent.putExtra(Intent.EXTRA_TEXT, detail.tweetText);
        } else {
            tweetIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(detail.tweetUrl));
        }
        startActivity(tweetIntent);
        trackShare("Twitter");
    }

    /**
     * Creates a fresh CallbackManager on each tap and keeps it in a field so onActivityResult can
     * route the dialog's result to shareCallback. When ShareDialog.canShow is false, no dialog is
     * shown, yet the Facebook share is still recorded.
     */
    public void inviteFacebook(View view) {
        if (ShareDialog.canShow(ShareLinkContent.class)) {
            callbackManager = CallbackManager.Factory.create();

            ShareDialog shareDialog = new ShareDialog(this);
            shareDialog.registerCallback(callbackManager, shareCallback);

            ShareLinkContent content = new ShareLinkContent.Builder()
                    .e(detail.shareTitle)
                    .d(detail.shareDescription)
                    .a(Uri.parse(detail.link))
                    .a();

            shareDialog.a(content);
        }
        trackShare("Facebook");
    }

    /**
     * A success shows a toast, an error is logged and shown in a toast, and a cancel has no
     * visible effect.
     */
    private FacebookCallback<Sharer.Result> shareCallback = new FacebookCallback<Sharer.Result>() {
        @Override
        public void onSuccess(Sharer.Result result) {
            Toast.makeText(InviteActivity.this, StringRes.facebook_share_success, Toast.LENGTH_LONG).show();
        }

        @Override
        public void onCancel() {
        }

        @Override
        public void onError(FacebookException error) {
            Logger.logHandled(error);
            Toast.makeText(InviteActivity.this, StringRes.facebook_share_error, Toast.LENGTH_LONG).show();
        }
    };

    /**
     * callbackManager stays null until inviteFacebook runs with a dialog it can show. Before then,
     * results go only to the superclass.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(callbackManager != null) callbackManager.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.activity_invite);

        // A null holder, for example when the activity is started without createIntent, ends the
        // activity before the views are filled and before Referral.VISITED is tracked.
        detail = getIntent().getParcelableExtra("invite_detail_holder");
        if(detail == null) {
            finish();
            return;
        }

        ((TextView) findViewById(ViewIds.invite_header)).setText(detail.headline);
        ((TextView) findViewById(ViewIds.referral_code)).setText(detail.referralCode);

        getAnalyticsHandler().trackEvent("Referral.VISITED");
    }
}
