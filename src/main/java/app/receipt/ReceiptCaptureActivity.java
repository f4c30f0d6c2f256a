/*
 * Runs a receipt capture flow by swapping fragments in one container while captured images collect
 * in a shared ReceiptQueue. onCreate reads the CameraConfig extra and adds a one-time readiness
 * check: storage not low, then Play services present. On a fresh start it also empties the queue
 * and shows the first capture fragment. Fragment callbacks drive the rest: retake and preview
 * screens go on the back stack, and going back clears the queue unless a retake screen is showing.
 * Finishing the review saves the queue and returns RESULT_OK.
 */
package app.receipt;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.Location;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.fenlevo.receiptcapture.camera.CameraConfig;
import com.fenlevo.receiptcapture.tips.CameraTipsActivity;

import java.util.List;

public abstract class ReceiptCaptureActivity extends AppCompatActivity
        implements ReceiptCaptureContextProvider {

    /**
     * Set in onCreate, and every callback below uses it, so none of them may run before onCreate.
     */
    private ReceiptQueue captureSession;
    private CameraConfig cameraConfig;

    /**
     * Tags the fragment pic_retake and adds it to the back stack. onBackPressed looks for that
     * tag, and popping the entry returns to the previous screen.
     */
    private void showRetakePreview(final int imagePosition) {
        final ReceiptCaptureFragment previewFragment = ReceiptCaptureFragment.newInstance(cameraConfig, imagePosition);
        final FragmentTransaction beginTransaction = getSupportFragmentManager().beginTransaction();
        beginTransaction.replace(ViewIds.fragment_container, previewFragment, "pic_retake");
        beginTransaction.addToBackStack(null);
        beginTransaction.commitAllowingStateLoss();
    }

    private boolean isCaptureReady() {
        // && short-circuits: when storage is low, checkPlayServices and its error dialog are
        // skipped.
        return hasStorageSpace() && checkPlayServices();
    }

    private final static int PLAY_SERVICES_RESOLUTION_REQUEST = 9001;

    /**
     * Checks that Google Play services are available. If they are not,
     * shows the Play services error dialog and returns false.
     */
    private boolean checkPlayServices() {
        final GoogleApiAvailability apiAvailability = GoogleApiAvailability.getInstance();
        final int resultCode = apiAvailability.isGooglePlayServicesAvailable(this);
        if (resultCode != ConnectionResult.SUCCESS) {
            apiAvailability.getErrorDialog(this, resultCode, PLAY_SERVICES_RESOLUTION_REQUEST).show();
            return false;
        }

        return true;
    }

    // The low-storage broadcast is sticky; a non-null result means storage is currently low.
    private boolean hasStorageSpace() {
        final String action = "android.intent.action.DEVICE_STORAGE_LOW";
        final Intent storageStatus = registerReceiver(null, new IntentFilter(action));
        return storageStatus == null;
    }

    private void showInitialPreview() {
        // Unlike a retake, this passes -1 as the position and skips the back stack. Back from this
        // screen therefore falls through to finishing the activity.
        final ReceiptCaptureFragment previewFragment = ReceiptCaptureFragment.newInstance(cameraConfig, -1);
        final FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(ViewIds.fragment_container, previewFragment);
        transaction.commitAllowingStateLoss();
    }

    @Override
    public void onCancel() {
        onBackPressed();
    }

    @Override
    public void onRetake(final int imagePosition) {
        showRetakePreview(imagePosition);
    }

    @Override
    public void onDoneReview() {
        setResult(Activity.RESULT_OK);
        // setResult comes first and save runs before finish, so the caller receives RESULT_OK as
        // the activity closes.
        captureSession.save();
        finish();
    }

    @Override
    public void onPictureCaptured() {
        try {
            // popBackStack is queued rather than run at once. An IllegalStateException, such as
            // one thrown after state was saved, is reported instead of crashing the flow.
            getSupportFragmentManager().popBackStack();
        } catch (final IllegalStateException e) {
            ErrorReporter.report(e);
        }
    }

    @Override
    public void onDoneCapture() {
        showCaptureFragment();
    }

    @Override
    public List<String> getImagePaths() {
        return captureSession.getImagePaths();
    }

    @Override
    public void onBackPressed() {
        // Back from any screen other than a retake discards the queued images; from a retake
        // screen they are kept.
        if (null == getSupportFragmentManager().findFragmentByTag("pic_retake")) {
            captureSession.clear();
        }

        try {
            super.onBackPressed();
        } catch (final IllegalStateException e) {
            ErrorReporter.report(e);
        }
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.activity_receipt_capture);

        final Window window = getWindow();
        // Keeps the display on while this window is visible, for the whole capture flow.
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // getParcelableExtra returns null when the extra is absent, so this activity expects to be
        // started through createIntent.
        final CameraConfig intentConfig = getIntent().getParcelableExtra(PARAM_CAMERA_CONFIG);
        // Readiness is computed once here, so a later change in storage or Play services is not
        // reflected in cameraConfig.
        cameraConfig = CameraConfig.withCaptureReady(intentConfig, isCaptureReady());

        captureSession = ReceiptQueue.getInstance(getApplicationContext());
        // On a fresh start the queue starts empty here. On recreation from saved state the
        // captured images are kept, and the fragment manager restores the fragments already shown,
        // so adding another would place a second one in the container.
        if (savedInstanceState == null) {
            captureSession.clear();
            showInitialPreview();
        }
    }

    /**
     * The View parameter lets this serve as a layout's android:onClick handler; the view itself is
     * not used.
     */
    public void startTipsActivity(final View view) {
        startActivity(new Intent(
                this,
                CameraTipsActivity.class
        ));
    }

    public void showCaptureFragment() {
        final FragmentTransaction beginTransaction = getSupportFragmentManager().beginTransaction();
        beginTransaction.replace(ViewIds.fragment_container, new ReceiptPreviewFragment());
        beginTransaction.addToBackStack(null);
        beginTransaction.commitAllowingStateLoss();
    }

    protected void updateLocation(final Location location) {
        captureSession.setLocation(location);
    }

    public static final String PARAM_CAMERA_CONFIG = "camera_config";

    /**
     * receiptCaptureClass names the concrete subclass to start, because this activity is abstract.
     */
    public static Intent createIntent(final Context context, final Class<?> receiptCaptureClass, final CameraConfig cameraConfig) {
        final Intent intent = new Intent(context, receiptCaptureClass);
        intent.putExtra(PARAM_CAMERA_CONFIG, cameraConfig);
        return intent;
    }
}
