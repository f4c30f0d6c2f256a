/*
 * Covers a receipt's images from its detail screen: viewing them, saving one to the gallery after
 * the storage permission is granted, and sharing through the system chooser once a download
 * service has fetched the file. Each test registers a new member and opens the detail of one
 * seeded receipt through ReceiptDetailTest.open.
 */
package com.fenlevo.receipts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Environment;
import com.fenlevo.shoparoo.receipts.ReceiptDetailActivity;
import fenlevo.shoparoo.R;
import java.io.File;
import java.util.concurrent.TimeUnit;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import testsupport.AppTests;
import testsupport.TestBackend;

/** A receipt's images, opened from its detail, shown and saved to the gallery; shared through the chooser. */
@RunWith(RobolectricTestRunner.class)
public class ReceiptImagesTest {
    private ReceiptDetailActivity detail;

    @BeforeClass
    public static void backend() { TestBackend.server(); }

    @Before
    public void detailOfAReceipt() {
        AppTests.register("images" + System.nanoTime() + "@example.com");
        detail = ReceiptDetailTest.open(AppTests.seedReceipt(120, "Corner Grocer", "TOTAL 12.34"));
    }

    @Test
    public void theImagesAreShownAndSavedToTheGallery() throws Exception {
        // The save path is exercised with external storage reported as mounted, set before the
        // image screen opens.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ReceiptDetailTest.button(detail, R.string.receipt_view_image).performClick();
        ReceiptImageActivity images = Robolectric.buildActivity(ReceiptImageActivity.class, shadowOf(detail).getNextStartedActivity()).setup().get();
        ReceiptImageFragment fragment = (ReceiptImageFragment) images.getSupportFragmentManager().findFragmentByTag("view_image_fragment");
        // Polling alone does not advance the paused main looper, so each pass idles it 250 ms,
        // past the 200 ms batch gap, before reading imageCount.
        AppTests.awaitTrue("image loaded", () -> {   // Picasso hands results on in batches, 200 ms apart
            ShadowLooper.idleMainLooper(250, TimeUnit.MILLISECONDS);
            return fragment.imageCount == 1;
        });

        shadowOf(images).clickMenuItem(R.id.action_download_image);
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, shadowOf(images).getLastRequestedPermission().requestedPermissions[0]);
        // The permission is granted on the shadow app first, then the result callback is called
        // directly in place of the user's answer. The save is then seen through the media-scanner
        // broadcast it sends.
        shadowOf(AppTests.app()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        images.onRequestPermissionsResult(200, new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[] {PackageManager.PERMISSION_GRANTED});
        Intent scan = shadowOf(AppTests.app()).getBroadcastIntents().stream().filter(i -> Intent.ACTION_MEDIA_SCANNER_SCAN_FILE.equals(i.getAction())).findFirst().get();
        File saved = new File(scan.getData().getPath());
        // The scanned path names the saved file, which must carry the Receipt_ prefix and hold
        // bytes.
        assertTrue(saved.getName().startsWith("Receipt_") && saved.length() > 0);
    }

    @Test
    public void theImagesAreSharedThroughTheChooser() throws Exception {
        // A share target is registered for image/jpeg sends so the package manager has something
        // to resolve the share intent to.
        ResolveInfo target = new ResolveInfo();
        target.activityInfo = new ActivityInfo();
        target.activityInfo.packageName = "com.example.messages";
        target.activityInfo.name = "Share";
        shadowOf(AppTests.app().getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_SEND).setType("image/jpeg"), target);
        shadowOf(detail).clickMenuItem(R.id.action_share_receipt);
        // Sharing starts the download service. The test creates it and runs onHandleIntent on its
        // own thread, and joining that thread means the download has finished before the chooser
        // is polled for.
        Intent download = shadowOf(AppTests.app()).getNextStartedService();
        ImageDownloadService service = Robolectric.buildIntentService(ImageDownloadService.class, download).create().get();
        Thread worker = new Thread(() -> service.onHandleIntent(download));   // the service's worker thread
        worker.start();
        worker.join();
        AppTests.awaitTrue("chooser", () -> shadowOf(detail).peekNextStartedActivityForResult() != null);
        // The chooser is started for a result and wraps the real share intent in EXTRA_INTENT. The
        // file is expected through the app's file provider as Receipt_1.jpg, with the store name
        // in the text.
        Intent share = shadowOf(detail).getNextStartedActivityForResult().intent.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("image/jpeg", share.getType());
        assertEquals("content://fenlevo.shoparoo.fileprovider/receipt_share/Receipt_1.jpg", share.getParcelableExtra(Intent.EXTRA_STREAM).toString());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("Corner Grocer"));
    }
}
