/*
 * Tests the upload of receipt photos the camera leaves in ReceiptQueue, as the main tabs handle it
 * once the camera returns. Each test logs in, opens the main tabs and taps the camera item,
 * keeping the started intent so a camera result can be delivered for it. Progress arrives as
 * ReceiptUploadProgressEvent statuses, which are awaited in order. The tests check the upload
 * view, the foreground notification service and the backend's stored receipt. They also check that
 * the queue is emptied on success or cancel and kept on failure.
 */
package com.fenlevo.receipts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.TextView;
import app.receipt.ReceiptQueue;
import com.fenlevo.network.HttpRequest;
import com.fenlevo.network.NetworkConfig;
import com.fenlevo.network.ReceiptUploadProgressEvent;
import com.fenlevo.network.ReceiptUploadProgressEvent.Status;
import com.fenlevo.shoparoo.MainTabActivity;
import fenlevo.shoparoo.R;
import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.util.Random;
import javax.imageio.ImageIO;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;
import testsupport.AppTests;
import testsupport.TestBackend;

/** The receipt the camera queued is uploaded from the main tabs; progress view, notification, retry, rejects. */
@RunWith(RobolectricTestRunner.class)
public class ReceiptUploadTest {
    private MainTabActivity tabs;
    /**
     * The intent the camera was started with for a result; receiveResult needs it to hand the
     * camera's answer back to the tabs.
     */
    private Intent capture;

    @BeforeClass
    public static void backend() { TestBackend.server(); }

    @Before
    public void openTheCamera() {
        AppTests.freshBus();
        AppTests.logIn("member@example.com", "secret1");
        tabs = Robolectric.buildActivity(MainTabActivity.class).setup().get();
        shadowOf(tabs).clickMenuItem(R.id.action_camera);
        capture = shadowOf(tabs).getNextStartedActivityForResult().intent;
    }

    @Test
    public void theCapturedReceiptIsUploadedAndListed() throws Exception {
        // Two photos are queued, so the backend's newest receipt must hold two images.
        queue(jpeg(), jpeg());
        try (AppTests.Events events = new AppTests.Events()) {
            // A RESULT_OK with no data is enough to start uploading what is queued.
            shadowOf(tabs).receiveResult(capture, Activity.RESULT_OK, null);   // the camera finished
            assertEquals(Status.STARTED, events.await(ReceiptUploadProgressEvent.class).getStatus());
            assertEquals(tabs.getString(R.string.receipt_upload_uploading), ((TextView) tabs.findViewById(R.id.upload_message)).getText().toString());
            Intent started = shadowOf(AppTests.app()).getNextStartedService();
            // The notification service is built from the intent the upload started; its foreground
            // notification carries the uploading text while the upload runs.
            UploadNotificationService service = Robolectric.buildService(UploadNotificationService.class, started).create().get();
            assertEquals(tabs.getString(R.string.receipt_upload_notification_uploading),
                    shadowOf(service).getLastForegroundNotification().extras.getString(Notification.EXTRA_TEXT));
            assertEquals(Status.SUCCESS, events.await(ReceiptUploadProgressEvent.class).getStatus());
        }
        // The backend lists newest first, so index 0 is the receipt just uploaded.
        JSONObject newest = new JSONArray(AppTests.apiGet("user/" + NetworkConfig.getUserId() + "/receipts")).getJSONObject(0);
        assertEquals(2, newest.getJSONArray("images").length());
        int id = newest.getInt("id");
        AppTests.awaitTrue("receipt stored", () -> AppTests.component().getReceiptRepository().getReceipt(id) != null);
        // The new id is written under receipt_id in both survey preference files; a missing key
        // would read as 0.
        assertEquals(id, AppTests.app().getSharedPreferences("trip_quick_survey", 0).getInt("receipt_id", 0));
        assertEquals(id, AppTests.app().getSharedPreferences("micro_survey", 0).getInt("receipt_id", 0));
        assertEquals(0, ReceiptQueue.getInstance(tabs).getImageCount());
        assertEquals(View.GONE, tabs.findViewById(R.id.upload_progress_container).getVisibility());
        // Success also stops the notification service.
        assertEquals(UploadNotificationService.class.getName(), shadowOf(AppTests.app()).getNextStoppedService().getComponent().getClassName());
    }

    @Test
    public void anUploadThatFailedOfflineIsRetried() throws Exception {
        queue(jpeg());
        ConnectivityManager connectivity = (ConnectivityManager) AppTests.app().getSystemService(Context.CONNECTIVITY_SERVICE);
        android.net.NetworkInfo online = connectivity.getActiveNetworkInfo();
        // With no active network the upload fails: the connection error toast, the failed text and
        // the retry button show, and the queue keeps its one photo.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        shadowOf(tabs).receiveResult(capture, Activity.RESULT_OK, null);
        AppTests.awaitTrue("failure shown", () -> tabs.findViewById(R.id.button_retry_upload).getVisibility() == View.VISIBLE);
        assertEquals(tabs.getString(R.string.network_message_webtask_connection_error), ShadowToast.getTextOfLatestToast());
        assertEquals(tabs.getString(R.string.receipt_upload_failed), ((TextView) tabs.findViewById(R.id.upload_message)).getText().toString());
        Notification failed = shadowOf(notifications()).getNotification(1000002);
        // The failure notification's tap intent leads to the receipts list through its deep_link
        // extra.
        Intent open = shadowOf(failed.contentIntent).getSavedIntent();
        assertEquals("receipts_list_page", open.getStringExtra("deep_link"));
        assertEquals(1, ReceiptQueue.getInstance(tabs).getImageCount());

        // Restoring the saved network info and tapping retry uploads the same queue, and success
        // removes the failure notification.
        shadowOf(connectivity).setActiveNetworkInfo(online);
        try (AppTests.Events events = new AppTests.Events()) {
            tabs.findViewById(R.id.button_retry_upload).performClick();
            assertEquals(Status.STARTED, events.await(ReceiptUploadProgressEvent.class).getStatus());
            assertEquals(Status.SUCCESS, events.await(ReceiptUploadProgressEvent.class).getStatus());
        }
        assertNull(shadowOf(notifications()).getNotification(1000002));
        assertEquals(0, ReceiptQueue.getInstance(tabs).getImageCount());
        assertEquals(View.GONE, tabs.findViewById(R.id.upload_progress_container).getVisibility());
    }

    @Test
    public void damagedImagesAreDroppedWithAMessageAndAFailedUploadCanBeCancelled() throws Exception {
        // Bytes that are not an image make the upload cancel: the corrupted images toast shows,
        // the queue is emptied and the upload view hides.
        queue("not a photo".getBytes());
        try (AppTests.Events events = new AppTests.Events()) {
            shadowOf(tabs).receiveResult(capture, Activity.RESULT_OK, null);
            assertEquals(Status.STARTED, events.await(ReceiptUploadProgressEvent.class).getStatus());
            assertEquals(Status.CANCELED, events.await(ReceiptUploadProgressEvent.class).getStatus());
        }
        assertEquals(tabs.getString(R.string.receipt_upload_error_corrupted_images), ShadowToast.getTextOfLatestToast());
        assertEquals(0, ReceiptQueue.getInstance(tabs).getImageCount());
        assertEquals(View.GONE, tabs.findViewById(R.id.upload_progress_container).getVisibility());

        queue(jpeg());
        ConnectivityManager connectivity = (ConnectivityManager) AppTests.app().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(null);
        // Here the upload is started directly on the network client while offline, without a
        // camera result. Cancel then hides the view and empties the queue instead of keeping it
        // for a retry.
        AppTests.component().networkClient().start();
        AppTests.awaitTrue("failure shown", () -> tabs.findViewById(R.id.button_cancel_upload).getVisibility() == View.VISIBLE
                && tabs.findViewById(R.id.upload_progress_container).getVisibility() == View.VISIBLE);
        tabs.findViewById(R.id.button_cancel_upload).performClick();
        AppTests.awaitTrue("upload view hidden", () -> tabs.findViewById(R.id.upload_progress_container).getVisibility() == View.GONE);
        assertEquals(0, ReceiptQueue.getInstance(tabs).getImageCount());
    }

    @Test
    public void anUploadTheServerAnswersWithAnErrorKeepsTheReceipt() throws Exception {
        queue(jpeg());
        try (AppTests.Events events = new AppTests.Events()) {
            // The client is handed a status 200 reply whose body carries an error flag. It still
            // counts as a failure: its friendly_message is toasted and the photo stays queued.
            AppTests.component().networkClient().onSuccess(HttpRequest.HttpResponse.factory.parse("{\"error\":true,\"friendly_message\":\"Uploads are paused.\"}", 200));
            assertEquals(Status.FAILURE, events.await(ReceiptUploadProgressEvent.class).getStatus());
        }
        assertEquals("Uploads are paused.", ShadowToast.getTextOfLatestToast());
        assertEquals(1, ReceiptQueue.getInstance(tabs).getImageCount());
    }

    private static NotificationManager notifications() {
        return (NotificationManager) AppTests.app().getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /** Fills the queue as the camera leaves it. */
    private static void queue(byte[]... photos) throws Exception {
        // Clears the queue, writes each photo into a new file the queue hands out, then saves, so
        // the queue holds exactly these photos.
        ReceiptQueue queue = ReceiptQueue.getInstance(AppTests.app());
        queue.clear();
        for (byte[] photo : photos) Files.write(queue.newImageFile().toPath(), photo);
        queue.save();
    }

    private static byte[] jpeg() throws Exception {
        // A 240 by 320 RGB image gets a random colour on every 8th pixel in each direction, so
        // each call yields a different valid JPEG. It is written through a temp file and read back
        // as bytes.
        BufferedImage image = new BufferedImage(240, 320, BufferedImage.TYPE_INT_RGB);
        Random random = new Random();
        for (int y = 0; y < 320; y += 8) for (int x = 0; x < 240; x += 8) image.setRGB(x, y, random.nextInt());
        File file = File.createTempFile("photo", ".jpg");
        ImageIO.write(image, "jpg", file);
        return Files.readAllBytes(file.toPath());
    }
}
