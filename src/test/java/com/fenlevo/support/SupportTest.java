package com.fenlevo.support;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.MimeTypeMap;
import android.widget.EditText;
import android.widget.TextView;
import androidx.core.content.FileProvider;
import app.ui.util.IntentUtils;
import com.fenlevo.shoparoo.MainTabActivity;
import com.fenlevo.shoparoo.settings.SettingsActivity;
import fenlevo.shoparoo.R;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.List;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import testsupport.AppTests;
import testsupport.TestBackend;
import zendesk.support.CreateRequest;
import zendesk.support.Support;

/** Job 47 (contact support from the settings screen) and job 58 (experiments from home, read by the support screen). */
@RunWith(RobolectricTestRunner.class)
public class SupportTest {
    private static final byte[] PHOTO = {(byte) 0x89, 'P', 'N', 'G', 1, 2, 3};
    private ZendeskSupportActivity helpCenter;
    private Intent contactIntent;
    @BeforeClass public static void backend() { TestBackend.server(); }
    @Before public void member() {
        AppTests.freshBus();
        AppTests.logIn("member@example.com", "secret1");
        shadowOf(MimeTypeMap.getSingleton()).addExtensionMimeTypeMapping("png", "image/png");
        ReflectionHelpers.setStaticField(FileProvider.class, "sCache", new HashMap<>()); // roots of an earlier test's Application
    }

    /** From the settings screen: the help center, then its contact button, which opens the form. */
    private SupportContactActivity openForm(Activity settings) {
        settings.findViewById(R.id.settings_support).performClick();
        helpCenter = Robolectric.buildActivity(ZendeskSupportActivity.class, shadowOf(settings).getNextStartedActivity()).setup().get();
        ((ViewGroup) helpCenter.findViewById(android.R.id.content)).getChildAt(0).performClick();
        contactIntent = shadowOf(helpCenter).getNextStartedActivityForResult().intent;
        return Robolectric.buildActivity(SupportContactActivity.class, contactIntent).setup().get();
    }

    private static SettingsActivity settings() { return Robolectric.buildActivity(SettingsActivity.class).setup().get(); }
    private static void fill(SupportContactActivity form, String subject, String description) {
        ((EditText) form.findViewById(R.id.contact_subject)).setText(subject);
        ((EditText) form.findViewById(R.id.contact_description)).setText(description);
        form.findViewById(R.id.contact_topic).performClick();
        androidx.appcompat.app.AlertDialog topics = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        topics.getListView().performItemClick(null, 4, 4); // "Pending Receipts"
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Attaches a PNG through the attach button, the picker's "upload a file" row and the system file picker. */
    private static void attach(SupportContactActivity form) {
        ResolveInfo files = new ResolveInfo();
        files.activityInfo = new android.content.pm.ActivityInfo();
        files.activityInfo.applicationInfo = new android.content.pm.ApplicationInfo();
        files.activityInfo.packageName = files.activityInfo.applicationInfo.packageName = "files";
        files.activityInfo.name = "files.Picker";
        shadowOf(form.getPackageManager()).addResolveInfoForIntent(IntentUtils.getContentIntent("image/*"), files);
        shadowOf(form).clickMenuItem(R.id.zendesk_action_attachment);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        Intent picker = shadowOf(form).getNextStartedActivityForResult().intent;
        Uri uri = FileProvider.getUriForFile(form, "fenlevo.shoparoo.fileprovider", new File(form.getCacheDir(), "surveys/receipt.png"));
        shadowOf(form.getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(PHOTO));
        shadowOf(form).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(uri));
    }

    private static List<CreateRequest> created() { return Support.INSTANCE.provider().requestProvider().createdRequests; }

    @Test public void requestWithAnAttachmentReachesTheSupportDesk() throws Exception {
        MainTabActivity main = Robolectric.buildActivity(MainTabActivity.class).setup().get();
        shadowOf(main).clickMenuItem(R.id.action_settings);
        SupportContactActivity form = openForm(Robolectric.buildActivity(SettingsActivity.class, shadowOf(main).getNextStartedActivity()).setup().get());
        assertEquals(form.getString(R.string.zendesk_support_new_request_account_email, "member@example.com"),
                ((TextView) form.findViewById(R.id.contact_edit_email)).getText().toString());
        fill(form, "Receipt still pending", "My receipt from Monday is still pending.");
        attach(form);
        int before = created().size();
        shadowOf(form).clickMenuItem(R.id.zendesk_action_send);
        assertTrue(form.isFinishing());
        CreateRequest request = created().get(before);
        assertEquals("Receipt still pending", request.getSubject());
        assertTrue(request.getTags().containsAll(List.of("android", "sh_pendingreceipts", "userid_" + AppTests.component().getUserSession().getUserId())));
        File uploaded = Support.INSTANCE.provider().uploadProvider().uploads.get(request.getAttachments().get(0));
        assertArrayEquals(PHOTO, Files.readAllBytes(uploaded.toPath()));
        shadowOf(helpCenter).receiveResult(contactIntent, Activity.RESULT_OK, null);
        assertEquals(form.getString(R.string.zendesk_support_new_request_success_toast), ShadowToast.getTextOfLatestToast());
    }

    @Test public void emptyDescriptionIsRefusedAndAFailedUploadShowsItsReason() throws Exception {
        SupportContactActivity form = openForm(settings());
        int before = created().size();
        fill(form, "Question", "");
        shadowOf(form).clickMenuItem(R.id.zendesk_action_send);
        assertEquals(form.getString(R.string.zendesk_support_new_request_required_fields_toast), ShadowToast.getTextOfLatestToast());

        fill(form, "Question", "Why?");
        attach(form);
        for (File copy : new File(form.getCacheDir(), "support").listFiles()) copy.delete();
        shadowOf(form).clickMenuItem(R.id.zendesk_action_send);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("File not found"));
        assertFalse(form.isFinishing());
        assertEquals(before, created().size());
    }

    @Test public void experimentsComeFromHomeAndSwitchTheSupportFlow() throws Exception {
        com.fenlevo.storage.ExperimentManager flags = app.di.AppComponentHolder.getComponent().featureFlags();
        Robolectric.buildActivity(MainTabActivity.class).setup();
        AppTests.awaitTrue("home's experiments stored", () -> flags.isExperimentEnabled("KrogerSoftLaunch"));
        assertTrue(flags.isExperimentEnabled("ImapClientScrape"));
        assertFalse(flags.isExperimentEnabled("ZdRequestListAlt"));
        openForm(settings());
        assertFalse(helpCenter.getIntent().hasExtra("extra_alt_request_list_flow"));

        flags.setExperiments(new JSONObject("{\"ZdRequestListAlt\":{\"type\":\"boolean\",\"value\":true}}"));
        SupportContactActivity form = openForm(settings());
        assertTrue(helpCenter.getIntent().getBooleanExtra("extra_alt_request_list_flow", false));
        fill(form, "Question", "Why?");
        shadowOf(form).clickMenuItem(R.id.zendesk_action_send);
        shadowOf(helpCenter).receiveResult(contactIntent, Activity.RESULT_OK, null);
        assertEquals(form.getString(R.string.zendesk_support_new_request_success_alternate_toast, "member@example.com"), ShadowToast.getTextOfLatestToast());
    }
}
