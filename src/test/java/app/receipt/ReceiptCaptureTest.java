/*
 * Drives the app's receipt camera under Robolectric, with the two DeviceCamera shadows standing in
 * for the device camera and JPEG encoder. Before each test one back camera is registered and a
 * member signs in. snap fakes surface creation and autofocus, then feeds one NV21 frame of a
 * single brightness. snapNew waits until that frame is saved and returns the file's bytes. Tests
 * then read ReceiptQueue for paths, counts and location, and compare stored files with the bytes
 * returned.
 */
package app.receipt;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.hardware.Camera;
import android.location.Location;
import android.location.LocationManager;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import androidx.appcompat.app.AlertDialog;
import com.fenlevo.appbase.activity.SplashActivity;
import com.fenlevo.network.NetworkConfig;
import com.fenlevo.receiptcapture.camera.CameraConfig;
import com.fenlevo.shoparoo.MainTabActivity;
import com.fenlevo.shoparoo.receipts.ReceiptCaptureActivity;
import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import testsupport.AppTests;
import testsupport.TestBackend;

/** Photos taken on the receipt camera (from the main tabs, the camera hook or deep link) are queued; retake, cancel, limits. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {DeviceCamera.OpenedCamera.class, DeviceCamera.JpegYuvImage.class})
public class ReceiptCaptureTest {
    @BeforeClass public static void backend() { TestBackend.server(); }

    @Before
    public void device() {
        // A single back-facing camera at id 0 gives the camera screen a device to open.
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        ShadowCamera.addCameraInfo(0, back);
        // Cleared so snap waits for the camera this test opens, not one left over from a previous
        // test.
        DeviceCamera.OpenedCamera.last = null;
        AppTests.logIn("member@example.com", "secret1");
    }

    @Test
    public void photosTakenFromTheMainTabsAreQueued() throws Exception {
        // This GPS fix is set as the last known location before the camera starts, so onStart
        // takes it as the best location.
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(39.78);
        here.setLongitude(-89.65);
        shadowOf(AppTests.app()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        shadowOf((LocationManager) AppTests.app().getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
        MainTabActivity tabs = Robolectric.buildActivity(MainTabActivity.class).setup().get();
        shadowOf(tabs).clickMenuItem(fenlevo.shoparoo.R.id.action_camera);
        // The intent is kept so the same request can be answered below with receiveResult.
        Intent opened = shadowOf(tabs).getNextStartedActivityForResult().intent;
        ReceiptCaptureActivity camera = open(opened);
        byte[] first = snapNew(camera), second = snapNew(camera);
        // The first Done goes to the review screen and the second one finishes. The review has one
        // child per photo, so it shows 2 here.
        camera.findViewById(ViewIds.done_button).performClick();
        assertEquals(2, review(camera).getChildCount());
        camera.findViewById(ViewIds.done_button).performClick();

        assertTrue(camera.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(camera).getResultCode());
        List<String> paths = ReceiptQueue.getInstance(camera).getImagePaths();
        // The queue keeps shot order: path 0 holds the first JPEG and path 1 the second.
        assertArrayEquals(first, Files.readAllBytes(new File(paths.get(0)).toPath()));
        assertArrayEquals(second, Files.readAllBytes(new File(paths.get(1)).toPath()));
        assertArrayEquals(new byte[] {(byte) 0xFF, (byte) 0xD8}, Arrays.copyOf(first, 2));   // a JPEG
        // Float latitude, compared within 0.001 of the value set above.
        assertEquals(39.78f, ReceiptQueue.getInstance(camera).getLatitude(), 0.001f);   // where it was taken

        // Giving the tabs RESULT_OK starts the upload. The queue empties once the upload is done.
        shadowOf(tabs).receiveResult(opened, Activity.RESULT_OK, null);   // back on the tabs: the upload starts
        AppTests.awaitTrue("uploaded", () -> ReceiptQueue.getInstance(camera).getImageCount() == 0);
        // Index 0 of the member's receipts is taken as the newest one and must carry both images.
        JSONObject newest = new JSONArray(AppTests.apiGet("user/" + NetworkConfig.getUserId() + "/receipts")).getJSONObject(0);
        assertEquals(2, newest.getJSONArray("images").length());
    }

    @Test
    public void theCameraHookAndTheCameraDeepLinkOpenTheCamera() {
        // One intent comes from the web view's camera hook, the other is the one the splash starts
        // for the "camera" deep link.
        Intent hook = com.fenlevo.webview.IntentDelegateHolder.get().createCameraIntent(AppTests.app());
        Intent splash = new Intent(AppTests.app(), SplashActivity.class).putExtra("deep_link", "camera");
        Activity launcher = Robolectric.buildActivity(SplashActivity.class, splash).setup().get();
        for (Intent toTabs : new Intent[] {hook, shadowOf(launcher).getNextStartedActivity()}) {
            MainTabActivity tabs = Robolectric.buildActivity(MainTabActivity.class, toTabs).setup().get();
            // Each main tabs screen must start the receipt camera for a result.
            assertEquals(ReceiptCaptureActivity.class.getName(), shadowOf(tabs).getNextStartedActivityForResult().intent.getComponent().getClassName());
        }
    }

    @Test
    public void aRetakeReplacesThePhotoInItsSlotAndCancelDropsTheQueue() throws Exception {
        ReceiptCaptureActivity camera = open(ReceiptCaptureActivity.createIntent(AppTests.app()));
        // snapNew uses brightness 60 + the queue count, so these two frames are 60 and 61.
        snapNew(camera);
        byte[] kept = snapNew(camera);
        camera.findViewById(ViewIds.done_button).performClick();
        review(camera).getChildAt(0).findViewById(ViewIds.image_retake).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AppTests.awaitTrue("retake screen", () -> camera.getSupportFragmentManager().findFragmentByTag("pic_retake") != null);
        // snap, not snapNew, because a retake keeps the count at 2. Brightness 120 makes the new
        // frame differ from both 60 and 61.
        snap(camera, 120);
        assertEquals(2, review(camera).getChildCount());
        List<String> paths = ReceiptQueue.getInstance(camera).getImagePaths();
        // Slot 0 now holds different bytes while slot 1 still holds the second photo.
        assertFalse(Arrays.equals(kept, Files.readAllBytes(new File(paths.get(0)).toPath())));
        assertArrayEquals(kept, Files.readAllBytes(new File(paths.get(1)).toPath()));

        // Cancel on the review empties the queue and deletes the files, but the camera stays open.
        camera.findViewById(ViewIds.cancel_button).performClick();   // on the review: back to the camera, photos gone
        assertEquals(0, ReceiptQueue.getInstance(camera).getImageCount());
        assertFalse(new File(paths.get(0)).exists());
        AppTests.awaitTrue("camera again", () -> camera.findViewById(ViewIds.snap_button) != null);
        assertFalse(camera.isFinishing());
        // A second cancel, on the camera itself, closes it with RESULT_CANCELED.
        camera.findViewById(ViewIds.cancel_button).performClick();   // on the camera: leaves it
        assertTrue(camera.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(camera).getResultCode());
    }

    @Test
    public void photosStayQueuedWhenTheScreenIsRecreated() throws Exception {
        // A controller is kept, not only the activity, so the test can call recreate.
        ActivityController<ReceiptCaptureActivity> camera = Robolectric.buildActivity(ReceiptCaptureActivity.class, ReceiptCaptureActivity.createIntent(AppTests.app())).setup();
        byte[] taken = snapNew(camera.get());
        camera.recreate();
        // The queue is read through the recreated activity. It still holds the one photo and its
        // bytes.
        List<String> paths = ReceiptQueue.getInstance(camera.get()).getImagePaths();
        assertEquals(1, paths.size());
        assertArrayEquals(taken, Files.readAllBytes(new File(paths.get(0)).toPath()));
    }

    @Test
    public void aTenthPhotoIsRefused() throws Exception {
        ReceiptCaptureActivity camera = open(ReceiptCaptureActivity.createIntent(AppTests.app()));
        snapNew(camera);
        // One snapped photo plus 8 one-byte files from newImageFile brings the count to 9.
        for (int i = 1; i < 9; i++) Files.write(ReceiptQueue.getInstance(camera).newImageFile().toPath(), new byte[] {1});
        // The press after the ninth photo only shows the max_picture_cap toast, and the count
        // stays 9.
        camera.findViewById(ViewIds.snap_button).performClick();
        assertEquals(camera.getString(StringIds.max_picture_cap), ShadowToast.getTextOfLatestToast());
        assertEquals(9, ReceiptQueue.getInstance(camera).getImageCount());
    }

    @Test
    public void lowStorageTurnsTheTextAndBarcodeDetectorsOff() {
        // Opened before the low-storage broadcast, so its detectors keep the true, true from
        // createIntent.
        ReceiptCaptureActivity ready = open(ReceiptCaptureActivity.createIntent(AppTests.app()));
        // A sticky broadcast stays delivered to receivers registered later, so only the camera
        // opened after it sees low storage.
        AppTests.app().sendStickyBroadcast(new Intent("android.intent.action.DEVICE_STORAGE_LOW"));
        ReceiptCaptureActivity low = open(ReceiptCaptureActivity.createIntent(AppTests.app()));
        for (ReceiptCaptureActivity camera : new ReceiptCaptureActivity[] {ready, low}) {
            CameraConfig config = camera.getSupportFragmentManager().findFragmentById(ViewIds.fragment_container).getArguments().getParcelable("camera_config");
            // The config sits in the camera fragment's arguments. Both flags are true for ready
            // and false for low.
            assertEquals(camera == ready, config.textEnabled);
            assertEquals(camera == ready, config.barcodeEnabled);
        }
    }

    private static ReceiptCaptureActivity open(Intent intent) {
        // setup takes the activity through create, start and resume.
        return Robolectric.buildActivity(ReceiptCaptureActivity.class, intent).setup().get();
    }

    private static ViewGroup review(ReceiptCaptureActivity camera) {
        // Waits for the review screen's container, which appears asynchronously after Done.
        AppTests.awaitTrue("review", () -> camera.findViewById(ViewIds.receipt_preview_container) != null);
        return camera.findViewById(ViewIds.receipt_preview_container);
    }

    /** A new photo: waits until it is saved and shown. Returns the JPEG written. */
    private static byte[] snapNew(ReceiptCaptureActivity camera) throws Exception {
        int before = ReceiptQueue.getInstance(camera).getImageCount();
        // The brightness goes up by one per photo already queued, so each new frame gives
        // different JPEG bytes.
        snap(camera, 60 + before);
        View done = camera.findViewById(ViewIds.done_button), progress = camera.findViewById(ViewIds.progress);
        AppTests.awaitTrue("picture saved", () -> {
            // Each poll runs the main looper one second ahead so the capture animation can finish.
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);   // the capture animation runs to its end
            // Saving is done when the progress view is gone and Done is enabled again.
            return progress.getVisibility() == View.GONE && done.isEnabled();
        });
        assertEquals(before + 1, ReceiptQueue.getInstance(camera).getImageCount());
        // The new photo is the one at index before, just after those already queued.
        return Files.readAllBytes(new File(ReceiptQueue.getInstance(camera).getImagePaths().get(before)).toPath());
    }

    /** Presses the shutter; the device creates the surface, focuses and hands over one preview frame of this brightness. */
    private static void snap(ReceiptCaptureActivity camera, int brightness) {
        ViewGroup root = (ViewGroup) camera.getSupportFragmentManager().findFragmentById(ViewIds.fragment_container).getView();
        // The preview surface is the first child of the fragment root's first child, so this
        // depends on that layout nesting.
        SurfaceView surface = (SurfaceView) ((ViewGroup) root.getChildAt(0)).getChildAt(0);   // the camera preview's surface
        // The shadow surface is never created on its own, so every registered callback is told by
        // hand, which makes the app open the camera.
        for (SurfaceHolder.Callback callback : shadowOf(surface).getFakeSurfaceHolder().getCallbacks()) callback.surfaceCreated(surface.getHolder());
        AppTests.awaitTrue("camera open", () -> DeviceCamera.OpenedCamera.last != null && shadowOf(DeviceCamera.OpenedCamera.last).isPreviewing());
        Camera device = DeviceCamera.OpenedCamera.last;
        camera.findViewById(ViewIds.snap_button).performClick();
        // Autofocus succeeds; the app then takes the next preview frame as the photo.
        shadowOf(device).invokeAutoFocusCallback(true, device);
        Camera.Size size = device.getParameters().getPreviewSize();
        // NV21 uses 1.5 bytes per pixel: a 640x480 preview needs 640 * 480 * 3 / 2 = 460800 bytes.
        byte[] frame = new byte[size.width * size.height * 3 / 2];
        // Every byte, luma and chroma alike, gets the same value, so the whole frame is one flat
        // color.
        Arrays.fill(frame, (byte) brightness);
        shadowOf(device).invokePreviewCallback(frame);
    }
}
