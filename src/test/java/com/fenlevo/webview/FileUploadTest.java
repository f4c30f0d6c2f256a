/*
 * Tests the survey web screen's file input. Before each test a new member opens the home survey,
 * and the test fetches the loaded page itself to read its file input's accept list. It then calls
 * the WebChromeClient's onShowFileChooser with params built from that list and a callback that
 * records every answer. In the chooser dialog, item 0 leads through PermissionDialogActivity to a
 * camera capture and item 1 to a GET_CONTENT picker. Each step's result goes back to the survey
 * with receiveResult.
 */
package com.fenlevo.webview;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.MediaStore;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import com.fenlevo.permissions.PermissionDialogActivity;
import com.fenlevo.shoparoo.MainTabActivity;
import com.fenlevo.survey.SurveyWebViewActivity;
import fenlevo.shoparoo.R;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import testsupport.AppTests;
import testsupport.TestBackend;

/** The photo input of a survey page gets a photo taken (after the camera permission) or a file picked. */
@RunWith(RobolectricTestRunner.class)
public class FileUploadTest {
    private SurveyWebViewActivity survey;
    private WebView web;
    private WebChromeClient.FileChooserParams accept;
    /**
     * Every answer of the chooser callback is appended in order, so the list size counts how often
     * the page was answered; a null entry means the page got no file.
     */
    private final List<Uri[]> handedBack = new ArrayList<>();

    @BeforeClass public static void backend() { TestBackend.server(); }

    /** A member opens the home survey; its page holds a file input, which the WebView offers through the chrome client. */
    @Before
    public void openSurveyPage() throws Exception {
        // FileProvider keeps the roots it read first (an earlier test's data directory) for the JVM's life.
        java.lang.reflect.Field roots = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((java.util.Map<?, ?>) roots.get(null)).clear();
        // System.nanoTime makes each test's e-mail new, so registering never hits an address an
        // earlier test already used on the same back end.
        AppTests.register("upload" + System.nanoTime() + "@example.com");
        MainTabActivity main = Robolectric.buildActivity(MainTabActivity.class).setup().get();
        // The survey card comes from loaded data, so the looper is run until its start button
        // exists before it is clicked.
        AppTests.awaitTrue("survey card", () -> main.findViewById(R.id.survey_start_button) != null);
        main.findViewById(R.id.survey_start_button).performClick();
        survey = Robolectric.buildActivity(SurveyWebViewActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        web = survey.findViewById(R.id.webview);
        // [^>]* keeps the match inside one tag, and the pattern needs type="file" to come before
        // accept in that tag; the first group is the raw accept value.
        Matcher input = Pattern.compile("type=\"file\"[^>]*accept=\"([^\"]+)\"").matcher(WebHookTest.fetch(shadowOf(web).getLastLoadedUrl()));
        assertTrue(input.find());
        String[] types = input.group(1).split(",");
        // Only the accept types come from the page; the mode is a single-file open, capture is
        // off, and title, hint and intent are null.
        accept = new WebChromeClient.FileChooserParams() {
            @Override public int getMode() { return MODE_OPEN; }
            @Override public String[] getAcceptTypes() { return types; }
            @Override public boolean isCaptureEnabled() { return false; }
            @Override public CharSequence getTitle() { return null; }
            @Override public String getFilenameHint() { return null; }
            @Override public Intent createIntent() { return null; }
        };
        // Every test therefore starts with the chooser dialog from this tap already showing.
        tapFileInput();
    }

    private void tapFileInput() {
        // onShowFileChooser must return true, meaning the app keeps the callback and will answer
        // through handedBack::add.
        assertTrue(shadowOf(web).getWebChromeClient().onShowFileChooser(web, handedBack::add, accept));
    }

    @Test
    public void photoTakenAfterTheCameraPermissionGoesToThePage() {
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        // The first activity started is the permission screen, not the camera, because the camera
        // is asked for first.
        Intent ask = shadowOf(survey).getNextStartedActivityForResult().intent;
        PermissionDialogActivity permission = Robolectric.buildActivity(PermissionDialogActivity.class, ask).setup().get();
        assertEquals(Manifest.permission.CAMERA, shadowOf(permission).getLastRequestedPermission().requestedPermissions[0]);
        // The grant is set on the application shadow as well as reported in the result array, so
        // the screen and any later check of the permission agree.
        shadowOf(AppTests.app()).grantPermissions(Manifest.permission.CAMERA);
        permission.onRequestPermissionsResult(200, new String[] {Manifest.permission.CAMERA}, new int[] {PackageManager.PERMISSION_GRANTED});
        assertEquals(Activity.RESULT_OK, shadowOf(permission).getResultCode());
        // The permission screen's own result code is handed back under the ask intent, which is
        // what moves the survey on to the camera.
        shadowOf(survey).receiveResult(ask, shadowOf(permission).getResultCode(), null);

        Intent camera = shadowOf(survey).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        Uri photo = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals("content://fenlevo.shoparoo.fileprovider/surveys/", photo.toString().substring(0, photo.toString().lastIndexOf('/') + 1));
        // The result carries no data, since the photo is written to the EXTRA_OUTPUT Uri; that Uri
        // is what the page receives.
        shadowOf(survey).receiveResult(camera, Activity.RESULT_OK, null);
        assertEquals(1, handedBack.size());
        assertArrayEquals(new Uri[] {photo}, handedBack.get(0));
    }

    @Test
    public void pickedFileGoesToThePageAndADeniedCameraAnswersNothing() {
        // A fake file app is registered for GET_CONTENT with the default and openable categories
        // and any MIME type, so the picker intent has an activity to resolve to.
        ComponentName files = new ComponentName("com.example.files", "com.example.files.Pick");
        IntentFilter filter = new IntentFilter(Intent.ACTION_GET_CONTENT);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addCategory(Intent.CATEGORY_OPENABLE);
        try { filter.addDataType("*/*"); } catch (IntentFilter.MalformedMimeTypeException e) { throw new AssertionError(e); }
        shadowOf(AppTests.app().getPackageManager()).addActivityIfNotPresent(files);
        shadowOf(AppTests.app().getPackageManager()).addIntentFilterForActivity(files, filter);
        AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
        shadowOf(picker).clickOnItem(1);
        Intent pick = shadowOf(survey).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        Uri file = Uri.parse("content://com.example.files/receipt.png");
        // The picked file's Uri arrives as the result's data, and it alone is handed to the page.
        shadowOf(survey).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(file));
        assertArrayEquals(new Uri[] {file}, handedBack.get(0));

        // The page asks again; the member refuses the camera: the page is answered with no file.
        tapFileInput();
        // The second tap opens a new chooser dialog, so getLatestAlertDialog now returns that one
        // and not the first.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        Intent ask = shadowOf(survey).getNextStartedActivityForResult().intent;
        PermissionDialogActivity permission = Robolectric.buildActivity(PermissionDialogActivity.class, ask).setup().get();
        // No grant is set on the application shadow this time, and the result reports the
        // permission denied.
        permission.onRequestPermissionsResult(200, new String[] {Manifest.permission.CAMERA}, new int[] {PackageManager.PERMISSION_DENIED});
        AlertDialog denied = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(permission.getString(R.string.survey_camera_permission_denied_prompt), shadowOf(denied).getMessage().toString());
        // Dismissing the denial prompt is what lets the permission screen finish, so the test
        // waits for isFinishing before passing its result code back.
        denied.dismiss();
        AppTests.awaitTrue("permission screen closed", permission::isFinishing);
        shadowOf(survey).receiveResult(ask, shadowOf(permission).getResultCode(), null);
        assertEquals(2, handedBack.size());
        // A size of 2 shows the refused request was answered exactly once, with null rather than a
        // Uri array.
        assertNull(handedBack.get(1));
    }
}
