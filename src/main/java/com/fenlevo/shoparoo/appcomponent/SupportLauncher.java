/*
 * Opens the support screen with a contact configuration built from the current user session and a
 * fixed list of help topics. A static block fills the topic list once, when the class loads. Each
 * entry pairs a visible title with a tag string. Both public entry points build a fresh
 * configuration through buildConfig on every call and hand it to the support activity's launcher.
 * openSupportWithSubject also passes a subject line.
 */
package com.fenlevo.shoparoo.appcomponent;

import android.content.Context;

import app.ui.util.LocaleUtils;

import com.fenlevo.shoparoo.UserSession;
import com.fenlevo.support.SupportContactConfig;
import com.fenlevo.support.TicketCustomField;
import com.fenlevo.support.TopicTagPair;
import com.fenlevo.support.ZendeskSupportActivity;

import fenlevo.shoparoo.R;

import java.util.ArrayList;

public class SupportLauncher {

    /**
     * Shared by every launch: it is filled once in the static block and not changed afterwards, so
     * topics keep the order in which they are added below.
     */
    private static final ArrayList<TopicTagPair> TOPICS;

    static {
        TOPICS = new ArrayList<>();
        // Each pair is a visible topic title followed by its tag string.
        TOPICS.add(new TopicTagPair("Adding Your School to ExampleApp", "sh_addschoolrequest"));
        TOPICS.add(new TopicTagPair("PTA/PTO Registration", "sh_ptaptoregistration"));
        TOPICS.add(new TopicTagPair("Other School Related Inquires", "sh_otherschoolrelatedinquires"));
        TOPICS.add(new TopicTagPair("Login or Account Issues", "sh_loginissues"));
        TOPICS.add(new TopicTagPair("Pending Receipts", "sh_pendingreceipts"));
        TOPICS.add(new TopicTagPair("Receipt Processing Errors", "sh_receipttranscriptionerrors"));
        TOPICS.add(new TopicTagPair("App Bugs & Technical Issues", "sh_appbugstechnicalissues"));
        TOPICS.add(new TopicTagPair("Qualifying Receipts & Reward Types", "sh_qualifyingreceipts"));
        TOPICS.add(new TopicTagPair("Receipt Thresholds", "sh_receiptthresholds"));
        TOPICS.add(new TopicTagPair("Duplicate Receipts", "sh_duplicatereceipts"));
        TOPICS.add(new TopicTagPair("E-receipts & Email Connect Program", "sh_ereceiptsemailconnectprogram"));
        TOPICS.add(new TopicTagPair("Referral Codes & Invites", "sh_referralcodesinvites"));
        TOPICS.add(new TopicTagPair("Leaderboards & Grade Competitions", "sh_leaderboardsgradecompetitions"));
        TOPICS.add(new TopicTagPair("Surveys", "sh_surveys"));
        TOPICS.add(new TopicTagPair("Barcode Scanning", "sh_barcodescanning"));
        TOPICS.add(new TopicTagPair("General Feedback & Suggestions", "sh_generalfeedback"));
        TOPICS.add(new TopicTagPair("Fundraising Check Information", "sh_fundraisingcheckinformation"));
    }

    /**
     * Reads the session's key, user id, email and consecutive-usage months at call time, so each
     * launch reflects the session as it is then. The country comes from LocaleUtils, and the
     * custom field pairs a fixed numeric id with the localized checkbox message.
     */
    private static SupportContactConfig buildConfig(Context context,
                                                    ArrayList<TopicTagPair> topics,
                                                    UserSession session) {
        return new SupportContactConfig(
            session.getSessionKey(),
            session.getUserId(),
            session.getEmail(),
            LocaleUtils.getCountry(),
            session.getMonthsConsecutiveUsage(),
            "3.11.1",
        topics, new TicketCustomField(
                36546628L, context.getString(R.string.zendesk_support_new_request_checkbox_message)));
    }

    public static void openSupport(Context context, UserSession session) {
        ZendeskSupportActivity.Launcher.launch(context, buildConfig(context, TOPICS, session));
    }

    /**
     * Uses the same configuration as openSupport and also passes the given subject through to the
     * launcher.
     */
    public static void openSupportWithSubject(Context context, String subject, UserSession session) {
        ZendeskSupportActivity.Launcher.launch(context,buildConfig(context, TOPICS, session), subject);
    }

}
