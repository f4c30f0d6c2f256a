/*
 * Hosts the camera preview surface, builds a text and/or barcode detector for the camera source,
 * and turns a shutter request into a saved JPEG plus a rotated bitmap. Starting the camera needs
 * three conditions: start() has built a source and set the pending flag, the surface has been
 * created, and the source and view are non-null. Whichever of start(), surfaceCreated or onLayout
 * happens last triggers it. The atomic ready flag is shared between the UI thread and the capture
 * thread: it gates taps and shutter presses and is cleared while a picture is being saved.
 */
package com.fenlevo.receiptcapture.camera;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.YuvImage;
import android.hardware.Camera;
import android.os.Handler;
import android.os.SystemClock;
import android.util.Log;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import app.receipt.capture.AnimIds;
import app.receipt.ErrorReporter;
import app.receipt.ReceiptPrefs;
import app.receipt.StringIds;
import app.receipt.capture.log.CameraHelper;
import app.scan.log.ToastUtils;
import app.scan.ocr.BarcodeProcessor;
import app.scan.ocr.EmptyFrameProcessor;
import app.scan.ocr.FrameAssembler;
import app.scan.ocr.OcrListener;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import com.google.android.gms.common.images.Size;
import com.google.android.gms.vision.Detector;
import com.google.android.gms.vision.MultiDetector;
import com.google.android.gms.vision.barcode.BarcodeDetector;
import com.google.android.gms.vision.text.TextRecognizer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

@SuppressLint("ViewConstructor")
public class CameraSourcePreview extends ViewGroup implements CameraSource.CameraListener {
    /**
     * Used for the text and barcode flags that buildDetector reads.
     */
    private final PreviewConfig config;
    /**
     * Created on the constructing thread; it posts results from the capture thread back to that
     * thread and runs the deferred autofocus. stopCamera clears its whole queue.
     */
    private final Handler handler = new Handler();
    /**
     * True only while the camera is running and no capture is in progress. onCameraStarted and the
     * end of each capture set it; stopCamera, takePicture and the error paths clear it.
     */
    private final AtomicBoolean ready = new AtomicBoolean();
    private final PictureCallback callback;
    protected View focusView;
    private CameraSource cameraSource;
    private SurfaceView surfaceView;
    /**
     * Set by start() and cleared once the source is actually started, so a later surface or layout
     * event does not start it twice.
     */
    private boolean startPending;
    protected ImageButton shutterButton;
    private boolean surfaceReady;
    /**
     * Time of the last tap-to-focus, in elapsed-realtime milliseconds. Zero means no tap has
     * happened since the camera started, which makes takePicture autofocus first.
     */
    private long lastFocusTime = 0;
    private Animation focusAnimation;

    /**
     * Copies the two detector flags out of the CameraConfig at construction, so later changes to
     * that object have no effect here.
     */
    public static class PreviewConfig {
        private final boolean textEnabled;
        private final boolean barcodeEnabled;
        private final PictureCallback callback;
        private final ImageButton shutterButton;
        private final View focusView;

        public PreviewConfig(PictureCallback callback, CameraConfig cameraConfig, ImageButton shutterButton, View focusView) {
            this.callback = callback;
            this.textEnabled = cameraConfig.textEnabled;
            this.barcodeEnabled = cameraConfig.barcodeEnabled;
            this.shutterButton = shutterButton;
            this.focusView = focusView;
        }
    }

    public interface PictureCallback {
        File getPictureFile();

        void onFileSaved(File file);

        void onBitmapCaptured(Bitmap result);
    }

    /**
     * The surface starts black and only becomes transparent in onCameraStarted, so nothing shows
     * through before frames arrive.
     */
    public CameraSourcePreview(Context context, PreviewConfig config) {
        super(context);
        this.config = config;
        this.callback = config.callback;
        shutterButton = config.shutterButton;
        focusView = config.focusView;
        surfaceReady = false;
        startPending = false;
        focusAnimation = AnimationUtils.loadAnimation(context, AnimIds.focusing_circle_set);
        surfaceView = new SurfaceView(getContext());
        surfaceView.getHolder().addCallback(new SurfaceCallback());
        surfaceView.setBackgroundColor(ContextCompat.getColor(getContext(), android.R.color.black));
        addView(surfaceView);
    }

    /**
     * Returns the single detector when one kind is enabled, wraps both in a MultiDetector when
     * both are, and returns an EmptyFrameProcessor when neither is, so the camera source always
     * gets a detector.
     */
    private Detector<?> buildDetector(final OcrListener ocrListener) {
        List<Detector<?>> processors = new ArrayList<>();
        if (config.textEnabled) {
            FrameAssembler textProcessor = new FrameAssembler(ocrListener);
            Detector textDetector =
                    new TextRecognizer.Builder(getContext()).build();
            textDetector.setProcessor(textProcessor);
            processors.add(textDetector);
        }
        if (config.barcodeEnabled) {
            BarcodeDetector.Builder barcodeBuilder =
                    new BarcodeDetector.Builder(getContext());
            // QR codes only
            barcodeBuilder.setBarcodeFormats(256);

            Detector barcodeDetector = barcodeBuilder.build();
            BarcodeProcessor barcodeProcessor = new BarcodeProcessor(ocrListener);
            barcodeDetector.setProcessor(barcodeProcessor);
            processors.add(barcodeDetector);
        }
        if (processors.size() == 1) {
            return processors.get(0);
        }
        if (processors.size() > 1) {
            MultiDetector.Builder multiDetectorBuilder = new MultiDetector.Builder();
            for (Detector<?> processor : processors) {
                multiDetectorBuilder.add(processor);
            }
            return multiDetectorBuilder.build();
        }
        return new EmptyFrameProcessor();
    }

    private boolean isPortrait() {
        return getContext().getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
    }

    /**
     * Each frame delivered while this callback is installed is encoded on a new thread. The file
     * is saved, onFileSaved is posted, then the rotated bitmap is loaded and posted; ready is set
     * again afterwards, and after a failure too.
     */
    private CameraSource.PreviewCallback getCameraPreviewCallback() {
        return data -> {
            final File file = callback.getPictureFile();
            // Copies the field locally because stopCamera may null it; if it is already gone, the
            // frame is dropped.
            final CameraSource source = cameraSource;
            if (source == null) return;
            final Size size = source.getPreviewSize();
            final int format = source.getPreviewFormat();
            new Thread(() -> {
                YuvImage wrappedImage = new YuvImage(data, format, size.getWidth(), size.getHeight(), null);
                try {
                    FileOutputStream outputStream = new FileOutputStream(file);
                    try {
                        // Encodes the whole frame at JPEG quality 95, using the preview size and
                        // format read when the frame arrived.
                        wrappedImage.compressToJpeg(new Rect(0, 0, size.getWidth(), size.getHeight()), 95, outputStream);
                    } finally {
                        outputStream.close();
                    }
                    handler.post(() -> callback.onFileSaved(file));
                    final Bitmap bitmap = loadBitmap(file);
                    handler.post(() -> callback.onBitmapCaptured(bitmap));
                    ready.set(true);
                } catch (IOException e) {
                    ErrorReporter.report(e);
                    // On a write failure the consumer still gets a call, with a null bitmap, and
                    // onFileSaved is skipped.
                    handler.post(() -> callback.onBitmapCaptured(null));
                    ready.set(true);
                }
            }).start();
        };
    }

    private class SurfaceCallback implements SurfaceHolder.Callback {
        @Override
        public void surfaceCreated(SurfaceHolder surface) {
            surfaceReady = true;
            startCameraIfReady();
        }

        @Override
        public void surfaceDestroyed(SurfaceHolder surface) {
            surfaceReady = false;
            stopCamera();
        }

        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        }
    }

    /**
     * Resets lastFocusTime on each start, so the first shutter press after a restart autofocuses
     * before capturing.
     */
    private void startCameraIfReady() {
        if ((startPending) && (surfaceReady) && (cameraSource != null)  && (surfaceView != null)) {
            cameraSource.start(surfaceView.getHolder(), this);
            lastFocusTime = 0;
            startPending = false;
        }
    }

    /**
     * Maps the touch to the camera's -1000..1000 area space and clamps the centre to ±800, so the
     * ±200 square stays in range. Example: x=950 on a 1000 px wide view gives
     * 950*2000/1000-1000=900, clamped to 800, giving a rectangle from 600 to 1000. The weight is
     * 1000.
     */
    private void setFocusArea(MotionEvent event) {
        if (cameraSource != null && cameraSource.isAutoFocusSupported()) {
            float x = event.getX();
            float y = event.getY();
            int touchMajor = (int) (x * 2000f / getWidth() - 1000);
            int touchMinor = (int) (y * 2000f / getHeight() - 1000);
            touchMajor = Math.min(Math.max(touchMajor, -800), 800);
            touchMinor = Math.min(Math.max(touchMinor, -800), 800);
            ArrayList<Camera.Area> areas = new ArrayList<>();
            areas.add(new Camera.Area(new Rect(touchMajor - 200, touchMinor - 200,
                    touchMajor + 200, touchMinor + 200), 1000));
            // Cancels any focus in progress before swapping areas; the caller then starts a new
            // autofocus.
            cameraSource.cancelAutoFocus();
            cameraSource.setFocusAreas(areas);
        }
    }

    /**
     * Centres the indicator on the touch point through its top-left margins, so its layout params
     * must be MarginLayoutParams or the cast throws.
     */
    protected void moveFocusTo(int x, int y) {
        if (focusView == null) return;
        int xMargin = x - focusView.getWidth() / 2;
        int yMargin = y - focusView.getHeight() / 2;
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) focusView.getLayoutParams();
        params.setMargins(xMargin, yMargin, 0, 0);
        focusView.setLayoutParams(params);
        focusView.setAlpha(1f);
        focusView.startAnimation(focusAnimation);
    }

    public boolean isReady() {
        return ready.get();
    }

    /**
     * Removing all handler messages drops any queued result or autofocus posts, so nothing reaches
     * the consumer after the stop.
     */
    public void stopCamera() {
        ready.set(false);
        handler.removeCallbacksAndMessages(null);
        if (cameraSource != null) {
            cameraSource.stop();
            cameraSource = null;
        }
    }

    /**
     * Returns false while a capture is in progress or the camera is not running. Clearing ready
     * here blocks repeat presses until the capture thread sets it again. If the user tap-focused
     * since start, the preview callback is installed at once; otherwise it is installed from the
     * autofocus result, whatever that result is.
     */
    public boolean takePicture() {
        if (!ready.get()) return false;
        ready.set(false);
        if (lastFocusTime > 0) {
            setPreviewCallback(getCameraPreviewCallback());
        } else {
            autoFocus(success -> setPreviewCallback(getCameraPreviewCallback()));
        }
        return true;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // Used as the preview size until the source reports one.
        int width = 320;
        int height = 240;

        if (cameraSource != null) {
            Size size = cameraSource.getPreviewSize();
            if (size != null) {
                width = size.getWidth();
                height = size.getHeight();
            }
        }

        // In portrait the preview is rotated 90 degrees, so the sizes are swapped only in landscape
        int tmp = 0;
        // In landscape the values are swapped; the scale below divides layout width by the second
        // value and layout height by the first.
        if (!isPortrait()) {
            tmp = width;
            width = height;
            height = tmp;
        }

        final int layoutWidth = right - left;
        final int layoutHeight = bottom - top;

        // Scales the preview to fill the layout, cropping the overflow equally on both sides.
        float widthScale = layoutWidth / (float) height;
        float heightScale = layoutHeight / (float) width;
        int childWidth;
        int childHeight;
        int dx;
        int dy;
        if (widthScale > heightScale) {
            childWidth = layoutWidth;
            childHeight = (int) (width * widthScale);
            dx = 0;
            dy = (childHeight - layoutHeight) / 2;
        } else {
            childWidth = (int) (height * heightScale);
            childHeight = layoutHeight;
            dx = (childWidth - layoutWidth) / 2;
            dy = 0;
        }

        for (int i = 0; i < getChildCount(); ++i) {
            getChildAt(i).layout(dx * -1, dy * -1, childWidth - dx, childHeight - dy);
        }

        // A layout pass may be the last of the three start conditions to arrive.
        startCameraIfReady();
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Consumes a down event whenever the camera is live, even if it is debounced. A focus is
        // started at most once per 1500 ms, which also makes lastFocusTime non-zero for
        // takePicture.
        if (event.getAction() == MotionEvent.ACTION_DOWN && cameraSource != null && ready.get() && surfaceReady) {
            long currentTime = SystemClock.elapsedRealtime();
            if (currentTime - lastFocusTime > 1500) {
                setFocusArea(event);
                autoFocus(null);
                lastFocusTime = currentTime;
                moveFocusTo((int) event.getX(), (int) event.getY());
            }
            return true;
        }
        return super.onTouchEvent(event);
    }

    /**
     * Only builds the source and marks it pending; the actual start waits for the surface. If
     * there is no rear camera, or building throws, a toast is shown and ready stays false.
     */
    public void start(OcrListener ocrListener) {
        try {
            if (CameraHelper.findRearCameraId() > -1) {
                CameraSource.Builder builder = new CameraSource.Builder(getContext(), buildDetector(ocrListener));
                builder.setFacing(0);
                builder.setRequestedFps(24.0f);
                builder.setFocusMode(shutterButton);
                cameraSource = builder.build();
                startPending = true;
                startCameraIfReady();
            } else {
                ready.set(false);
                ToastUtils.showToast(getContext(), StringIds.camera_failure_no_rear_facing_camera,
                        Toast.LENGTH_SHORT);
            }
        } catch (Exception ex) {
            Log.e("CameraSourcePreview", "Could not open camera", ex);
            ErrorReporter.report(ex);
            ready.set(false);
            ToastUtils.showToast(getContext(), StringIds.camera_failure_toast, Toast.LENGTH_SHORT);
        }
    }

    @Override
    public void onCameraStarted() {
        // Reveals the now-live preview behind the surface, then allows taps and captures. The
        // initial autofocus is posted rather than called directly.
        surfaceView.setBackgroundColor(ContextCompat.getColor(getContext(), android.R.color.transparent));
        ready.set(true);
        handler.post(() -> autoFocus(null));
    }

    public void setPreviewCallback(CameraSource.PreviewCallback callback) {
        if (cameraSource != null) {
            cameraSource.setPreviewCallback(callback);
        }
    }

    @Override
    public void onCameraError() {
        ready.set(false);
        ToastUtils.showToast(getContext(), StringIds.camera_failure_toast, Toast.LENGTH_SHORT);
    }

    /**
     * Runs on the capture thread, since Picasso's get() decodes synchronously. It applies the
     * stored display rotation and bypasses the memory cache, so the bitmap comes from the file
     * just written. It returns null on failure.
     */
    private Bitmap loadBitmap(final File file) {
        try {
            float orientation = ReceiptPrefs.getDisplayRotation(getContext().getApplicationContext());
            final RequestCreator requestCreator = Picasso.with(getContext()).load(file);
            requestCreator.rotate(orientation);
            requestCreator.skipMemoryCache();
            return requestCreator.get();
        } catch (IOException ex) {
            ErrorReporter.report(ex);
        }
        return null;
    }

    /**
     * Ignored until the surface exists and a source is built, so a callback passed here may never
     * run.
     */
    public void autoFocus(CameraSource.AutoFocusCallback callback) {
        if (cameraSource != null && surfaceReady) {
            cameraSource.autoFocus(callback);
        }
    }
}
