/*
 * Runs the support flow from settings, through the help center, to the contact form. openForm
 * records the help-center activity and the contact intent, and the tests later use both to send
 * the form's result back. fill sets the subject and description and chooses a topic from a dialog.
 * attach goes through the attachment menu and file picker, and the Gallery provider supplies the
 * photo. Sent requests and uploads are read back from the Support provider's lists, and the
 * experiment test stores flags that change the extras the help center is started with.
 */
package com.fenlevo.support;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.MimeTypeMap;
import android.widget.EditText;
import android.widget.TextView;
import app.ui.util.IntentUtils;
import com.fenlevo.shoparoo.MainTabActivity;
import com.fenlevo.shoparoo.settings.SettingsActivity;
import fenlevo.shoparoo.R;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.nio.file.Files;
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
import testsupport.AppTests;
import testsupport.TestBackend;
import zendesk.support.CreateRequest;
import zendesk.support.Support;

/** Contacting support from the settings screen, and the experiments from home that the support screen reads. */
@RunWith(RobolectricTestRunner.class)
public class SupportTest {
    /**
     * The bytes Gallery writes out; the uploaded file must contain exactly these.
     */
    private static final byte[] PHOTO = {(byte) 0x89, 'P', 'N', 'G', 1, 2, 3};
    /**
     * Set by each openForm call and used afterwards to deliver the contact form's result to the
     * help center.
     */
    private ZendeskSupportActivity helpCenter;
    private Intent contactIntent;
    @BeforeClass public static void backend() { TestBackend.server(); }
    @Before public void member() {
        AppTests.freshBus();
        AppTests.logIn("member@example.com", "secret1");
        // Maps the png extension to image/png in the MIME table, so file-type lookups for the
        // attachment find a type.
        shadowOf(MimeTypeMap.getSingleton()).addExtensionMimeTypeMapping("png", "image/png");
    }

    /** From the settings screen: the help center, then its contact button, which opens the form. */
    private SupportContactActivity openForm(Activity settings) {
        settings.findViewById(R.id.settings_support).performClick();
        helpCenter = Robolectric.buildActivity(ZendeskSupportActivity.class, shadowOf(settings).getNextStartedActivity()).setup().get();
        ((ViewGroup) helpCenter.findViewById(android.R.id.content)).getChildAt(0).performClick();
        // The form is started for a result, which later goes back to the help center through
        // receiveResult.
        contactIntent = shadowOf(helpCenter).getNextStartedActivityForResult().intent;
        return Robolectric.buildActivity(SupportContactActivity.class, contactIntent).setup().get();
    }

    private static SettingsActivity settings() { return Robolectric.buildActivity(SettingsActivity.class).setup().get(); }
    private static void fill(SupportContactActivity form, String subject, String description) {
        ((EditText) form.findViewById(R.id.contact_subject)).setText(subject);
        ((EditText) form.findViewById(R.id.contact_description)).setText(description);
        form.findViewById(R.id.contact_topic).performClick();
        androidx.appcompat.app.AlertDialog topics = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        // Position 4 in the topic list; the request tags later include the matching topic tag.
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
        // Item 1 of the attachment dialog is the "upload a file" row.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        Intent picker = shadowOf(form).getNextStartedActivityForResult().intent;
        // The provider is registered under the "gallery" authority, which the URI below points at.
        Robolectric.setupContentProvider(Gallery.class, "gallery");
        shadowOf(form).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://gallery/photos/1")));
    }

    /** A gallery app's provider: it hands out its photo as a file descriptor, as real ones do. */
    public static class Gallery extends ContentProvider {
        @Override public boolean onCreate() { return true; }
        @Override public String getType(Uri uri) { return "image/png"; }
        @Override public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
            File photo = new File(getContext().getFilesDir(), "gallery.png");
            // openFile may throw only FileNotFoundException, so a write failure is rethrown as
            // one.
            try { Files.write(photo.toPath(), PHOTO); } catch (IOException e) { throw new FileNotFoundException(e.toString()); }
            return ParcelFileDescriptor.open(photo, ParcelFileDescriptor.MODE_READ_ONLY);
        }
        /**
         * Only openFile and getType are used; the other operations return null or 0.
         */
        @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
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
        // The number of requests before sending, which is also the index of the new one.
        int before = created().size();
        shadowOf(form).clickMenuItem(R.id.zendesk_action_send);
        assertTrue(form.isFinishing());
        CreateRequest request = created().get(before);
        assertEquals("Receipt still pending", request.getSubject());
        assertTrue(request.getTags().containsAll(List.of("android", "sh_pendingreceipts", "userid_" + AppTests.component().getUserSession().getUserId())));
        // Upload names are numbered by the count of uploads so far; for example, the third upload
        // is named "upload-3".
        assertEquals(List.of("upload-" + Support.INSTANCE.provider().uploadProvider().uploads.size()), request.getAttachments());
        // The upload list maps each upload name to the file sent.
        File uploaded = Support.INSTANCE.provider().uploadProvider().uploads.get(request.getAttachments().get(0));
        assertArrayEquals(PHOTO, Files.readAllBytes(uploaded.toPath()));
        // The success toast is shown when the help center gets the form's OK result.
        shadowOf(helpCenter).receiveResult(contactIntent, Activity.RESULT_OK, null);
        assertEquals(form.getString(R.string.zendesk_support_new_request_success_toast), ShadowToast.getTextOfLatestToast());
    }

    @Test public void emptyDescriptionIsRefusedAndAFailedUploadShowsItsReason() throws Exception {
        SupportContactActivity form = openForm(settings());
        int before = created().size();
        fill(form, "Question", "");
        shadowOf(form).clickMenuItem(R.id.zendesk_action_send);
        // With an empty description the form shows the required-fields toast.
        assertEquals(form.getString(R.string.zendesk_support_new_request_required_fields_toast), ShadowToast.getTextOfLatestToast());

        fill(form, "Question", "Why?");
        attach(form);
        // Deletes the copied attachment from cache/support, so the upload on send fails.
        for (File copy : new File(form.getCacheDir(), "support").listFiles()) copy.delete();
        shadowOf(form).clickMenuItem(R.id.zendesk_action_send);
        // A failed upload shows its reason, keeps the form open and creates no request.
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("File not found"));
        assertFalse(form.isFinishing());
        assertEquals(before, created().size());
    }

    @Test public void experimentsComeFromHomeAndSwitchTheSupportFlow() throws Exception {
        com.fenlevo.storage.ExperimentManager flags = app.di.AppComponentHolder.getComponent().featureFlags();
        Robolectric.buildActivity(MainTabActivity.class).setup();
        // Waits for an experiment that home's answer turns on, which shows that the stored flags
        // have arrived.
        AppTests.awaitTrue("home's experiments stored", () -> flags.isExperimentEnabled("KrogerSoftLaunch"));
        assertTrue(flags.isExperimentEnabled("ImapClientScrape"));
        assertFalse(flags.isExperimentEnabled("ZdRequestListAlt"));
        openForm(settings());
        assertFalse(helpCenter.getIntent().hasExtra("extra_alt_request_list_flow"));

        // Turns on ZdRequestListAlt. The next help center gets the alternate extra and shows the
        // alternate toast, which includes the account e-mail.
        flags.setExperiments(new JSONObject("{\"ZdRequestListAlt\":{\"type\":\"boolean\",\"value\":true}}"));
        SupportContactActivity form = openForm(settings());
        assertTrue(helpCenter.getIntent().getBooleanExtra("extra_alt_request_list_flow", false));
        fill(form, "Question", "Why?");
        shadowOf(form).clickMenuItem(R.id.zendesk_action_send);
        shadowOf(helpCenter).receiveResult(contactIntent, Activity.RESULT_OK, null);
        assertEquals(form.getString(R.string.zendesk_support_new_request_success_alternate_toast, "member@example.com"), ShadowToast.getTextOfLatestToast());
    }
}
