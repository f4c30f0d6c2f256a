/*
 * Drives one android.hardware.Camera for preview and detection. start picks the first camera with
 * the requested facing and lets a CameraOpenThread open it. It then configures size, frame rate,
 * focus and flash, attaches the holder's surface and the frame callback, and only then publishes
 * the camera field. The focus and flash methods read that volatile field once into a local and do
 * nothing while it is null, so they have no effect before the preview runs and after stop. stop
 * clears the field and any pending one-shot callback, stops frames, and hands release to the open
 * thread.
 */
package com.fenlevo.receiptcapture.camera;

import android.content.Context;
import android.graphics.ImageFormat;
import android.hardware.Camera;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.WindowManager;
import android.widget.ImageButton;

import app.receipt.CameraOpenThread;
import app.receipt.ErrorReporter;
import app.receipt.ReceiptPrefs;

import com.google.android.gms.common.images.Size;
import com.google.android.gms.vision.Detector;
import com.google.android.gms.vision.Frame;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Runs one device camera for CameraSourcePreview. The camera is opened off the main thread by a
 * CameraOpenThread, so its preview frames arrive on that thread. Every frame goes to the detector;
 * the first frame after setPreviewCallback also goes to that callback, once.
 */
public class CameraSource {

    /**
     * start reports a missing camera of the requested facing, a failed open, or a failed configure
     * or preview start through onCameraError.
     */
    public interface CameraListener {
        void onCameraStarted();

        void onCameraError();
    }

    public interface AutoFocusCallback {
        void onAutoFocus(boolean success);
    }

    /**
     * data is one raw preview frame, laid out as getPreviewFormat and getPreviewSize report.
     */
    public interface PreviewCallback {
        void onPreviewFrame(byte[] data);
    }

    private final Context context;
    private Detector<?> detector;
    private final int facing;
    private final float requestedFps;
    private final ImageButton flashToggle;
    /**
     * Holds a callback for the next frame; frameCallback takes it with getAndSet(null), so only
     * one frame reaches it even while other threads set or clear it.
     */
    private final AtomicReference<PreviewCallback> pendingCallback = new AtomicReference<>();
    private CameraOpenThread openThread;
    /**
     * Written on the open thread and read from other threads, hence volatile; it is null before
     * the preview starts and after stop.
     */
    private volatile Camera camera;
    private volatile Size previewSize;
    /**
     * NV21 until configure reads the format back from the parameters it applied.
     */
    private int previewFormat = ImageFormat.NV21;
    /**
     * Incremented only in frameCallback, so frames get ids 0, 1, 2 and so on; stop does not reset
     * it.
     */
    private int frameId = 0;

    private CameraSource(final Builder builder) {
        context = builder.context;
        detector = builder.detector;
        facing = builder.facing;
        requestedFps = builder.requestedFps;
        flashToggle = builder.flashToggle;
    }

    /**
     * ByteBuffer.wrap shares the frame array without copying, so the detector works on the buffer
     * the camera delivered.
     */
    private final Camera.PreviewCallback frameCallback = (data, c) -> {
        final PreviewCallback callback = pendingCallback.getAndSet(null);
        if (callback != null) {
            callback.onPreviewFrame(data);
        }
        final Size size = previewSize;
        // Frames that arrive before configure has set previewSize are not passed to the detector.
        if (data != null && size != null) {
            detector.receiveFrame(new Frame(ByteBuffer.wrap(data), size.getWidth(), size.getHeight(), frameId++));
        }
    };

    /**
     * Opens the camera and, once it is open, shows its preview on the holder's surface. The
     * listener is called on the main thread, and not at all when stop() comes first.
     */
    public void start(final SurfaceHolder holder, final CameraListener listener) {
        // When no camera has that facing, the error is reported at once and no thread is started.
        final int cameraId = findCameraId(facing);
        if (cameraId < 0) {
            listener.onCameraError();
            return;
        }
        // stop() later releases the camera through this same thread.
        openThread = new CameraOpenThread();
        openThread.start();
        openThread.openCamera(cameraId, new CameraOpenThread.CameraCallback() {
            @Override
            public void onCameraOpened(final Camera c) {
                try {
                    // Parameters are set before the preview display and startPreview, as the
                    // camera API expects. camera is assigned only after startPreview succeeds, so
                    // the focus and flash calls stay no-ops until the preview runs.
                    configure(c, cameraId);
                    c.setPreviewDisplay(holder);
                    c.setPreviewCallback(frameCallback);
                    c.startPreview();
                    camera = c;
                    bindFlashToggle();
                    listener.onCameraStarted();
                } catch (IOException | RuntimeException e) {
                    ErrorReporter.report(e);
                    listener.onCameraError();
                }
            }

            @Override
            public void onCameraFailed(final Exception exception) {
                listener.onCameraError();
            }
        });
    }

    /**
     * Stops the preview; the open thread releases the camera and ends.
     */
    public void stop() {
        // The shared field is cleared first, so other threads see null before the preview is torn
        // down; clearing pendingCallback discards a one-shot callback that no frame has taken.
        final Camera c = camera;
        camera = null;
        pendingCallback.set(null);
        if (c != null) {
            // The frame callback is detached before stopping, so no further frames reach the
            // detector.
            c.setPreviewCallback(null);
            c.stopPreview();
        }
        // Null when start returned early or stop already ran, so a second stop only clears state.
        if (openThread != null) {
            openThread.releaseCamera();
            openThread = null;
        }
    }

    /**
     * Null until the camera is open.
     */
    public Size getPreviewSize() {
        return previewSize;
    }

    public int getPreviewFormat() {
        return previewFormat;
    }

    public boolean isAutoFocusSupported() {
        final Camera c = camera;
        if (c == null) return false;
        // A camera that lists no focus modes counts as not supporting auto focus.
        final List<String> modes = c.getParameters().getSupportedFocusModes();
        return modes != null && modes.contains(Camera.Parameters.FOCUS_MODE_AUTO);
    }

    /**
     * A failed focus request reports false, so a capture waiting on it still goes ahead.
     */
    public void autoFocus(final AutoFocusCallback callback) {
        final Camera c = camera;
        if (c == null) return;
        try {
            // The callback may be null; the camera's result is then dropped.
            c.autoFocus((success, cam) -> {
                if (callback != null) callback.onAutoFocus(success);
            });
        } catch (RuntimeException e) {
            ErrorReporter.report(e);
            if (callback != null) callback.onAutoFocus(false);
        }
    }

    public void cancelAutoFocus() {
        final Camera c = camera;
        if (c != null) c.cancelAutoFocus();
    }

    public void setFocusAreas(final List<Camera.Area> areas) {
        final Camera c = camera;
        if (c == null) return;
        final Camera.Parameters params = c.getParameters();
        // On a camera that takes no focus areas, the request is dropped without error.
        if (params.getMaxNumFocusAreas() > 0) {
            params.setFocusAreas(areas);
            c.setParameters(params);
        }
    }

    /**
     * The next preview frame goes to the callback, once.
     */
    public void setPreviewCallback(final PreviewCallback callback) {
        pendingCallback.set(callback);
    }

    /**
     * Returns the lowest id whose facing matches, or -1 when none does.
     */
    private static int findCameraId(final int facing) {
        final Camera.CameraInfo info = new Camera.CameraInfo();
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == facing) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Largest preview size, NV21 frames, the fps range nearest the requested rate, auto focus and
     * the stored flash setting. The display rotation is stored for the captured images.
     */
    private void configure(final Camera c, final int cameraId) {
        final Camera.Parameters params = c.getParameters();
        // Starts from the current preview size and keeps any size that is strictly larger by pixel
        // count, so a tie keeps the earlier one; for example, 1920x1080 (2,073,600 pixels) beats
        // 1280x960 (1,228,800).
        Camera.Size size = params.getPreviewSize();
        if (params.getSupportedPreviewSizes() != null) {
            for (Camera.Size s : params.getSupportedPreviewSizes()) {
                if (s.width * s.height > size.width * size.height) size = s;
            }
        }
        params.setPreviewSize(size.width, size.height);
        params.setPreviewFormat(ImageFormat.NV21);

        // Fps ranges are in thousandths, so 30f gives 30000. A range scores the sum of its two
        // ends' distances from that target: [15000, 30000] scores 15000 and [30000, 30000] scores
        // 0 and wins. The strict < keeps the first of equal scores.
        final int target = (int) (requestedFps * 1000f);
        int[] bestRange = null;
        if (params.getSupportedPreviewFpsRange() != null) {
            for (int[] range : params.getSupportedPreviewFpsRange()) {
                if (bestRange == null || Math.abs(target - range[0]) + Math.abs(target - range[1])
                        < Math.abs(target - bestRange[0]) + Math.abs(target - bestRange[1])) {
                    bestRange = range;
                }
            }
        }
        // When no supported ranges are reported, the default frame rate stays.
        if (bestRange != null) {
            params.setPreviewFpsRange(bestRange[0], bestRange[1]);
        }
        final List<String> focusModes = params.getSupportedFocusModes();
        if (focusModes != null && focusModes.contains(Camera.Parameters.FOCUS_MODE_AUTO)) {
            params.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
        }
        applyFlash(params);

        final int rotation = displayRotation(cameraId);
        c.setDisplayOrientation(rotation);
        c.setParameters(params);
        ReceiptPrefs.setDisplayRotation(context, rotation);
        // Recorded only after setParameters returns, so a throw there leaves the previous values
        // in place.
        previewFormat = params.getPreviewFormat();
        previewSize = new Size(size.width, size.height);
    }

    /**
     * Degrees to turn the camera image clockwise so it stands upright on the current display.
     */
    private int displayRotation(final int cameraId) {
        final WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        int degrees = 0;
        // ROTATION_0, like any other unlisted value, keeps 0 degrees.
        switch (windowManager.getDefaultDisplay().getRotation()) {
            case Surface.ROTATION_90: degrees = 90; break;
            case Surface.ROTATION_180: degrees = 180; break;
            case Surface.ROTATION_270: degrees = 270; break;
        }
        final Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(cameraId, info);
        if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            // For the front camera the two angles are added and the result mirrored. For example,
            // orientation 270 with display 90 gives (270+90)%360 = 0, then (360-0)%360 = 0. For a
            // back camera with orientation 90, display 0 gives 90 and display 90 gives 0.
            return (360 - (info.orientation + degrees) % 360) % 360;
        }
        return (info.orientation - degrees + 360) % 360;
    }

    private void applyFlash(final Camera.Parameters params) {
        // The mode is off when the stored setting says off, otherwise torch; a mode the device
        // does not list leaves its flash mode unchanged.
        final String mode = ReceiptPrefs.isFlashOff(context)
                ? Camera.Parameters.FLASH_MODE_OFF : Camera.Parameters.FLASH_MODE_TORCH;
        final List<String> modes = params.getSupportedFlashModes();
        if (modes != null && modes.contains(mode)) {
            params.setFlashMode(mode);
        }
    }

    /**
     * The toggle shows the stored flash setting as its selected state; a tap flips the setting and
     * the running camera's flash.
     */
    private void bindFlashToggle() {
        // Without a toggle button there is nothing to bind.
        if (flashToggle == null) return;
        flashToggle.setSelected(!ReceiptPrefs.isFlashOff(context));
        flashToggle.setOnClickListener(v -> {
            // Writes 1 when the setting reads off and 0 otherwise, then reads the setting back for
            // the selected state, so the button shows what was stored.
            ReceiptPrefs.setFlashToggle(context, ReceiptPrefs.isFlashOff(context) ? 1 : 0);
            v.setSelected(!ReceiptPrefs.isFlashOff(context));
            final Camera c = camera;
            // With no running camera only the stored setting changes; configure applies it at the
            // next start.
            if (c != null) {
                final Camera.Parameters params = c.getParameters();
                applyFlash(params);
                c.setParameters(params);
            }
        });
    }

    public static class Builder {
        private final Context context;
        private Detector<?> detector;
        /**
         * Defaults are the back camera, 30 fps and no flash toggle.
         */
        private int facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        private float requestedFps = 30f;
        private ImageButton flashToggle;

        public Builder(final Context context, final Detector<?> detector) {
            this.context = context;
            this.detector = detector;
        }

        public Builder setFacing(final int facing) {
            this.facing = facing;
            return this;
        }

        /**
         * The camera focuses in auto mode, on request (autoFocus); the button passed is the
         * capture screen's flash toggle.
         */
        public Builder setFocusMode(final ImageButton flashToggle) {
            this.flashToggle = flashToggle;
            return this;
        }

        public Builder setRequestedFps(final float requestedFps) {
            this.requestedFps = requestedFps;
            return this;
        }

        public CameraSource build() {
            return new CameraSource(this);
        }
    }
}
