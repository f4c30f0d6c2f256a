/*
 * Opens an android.hardware.Camera on its own handler thread and hands the result to a callback on
 * the main looper. openCamera posts a task to the worker looper that, under cameraLock, opens or
 * reuses the camera and sends a WHAT_OPEN message carrying the Camera or the thrown exception.
 * CallbackHandler delivers that message to the current callback. releaseCamera drops the callback
 * and undelivered results, then queues the release and the looper's quit behind any pending open.
 * Both calls do nothing unless start has run.
 */
package app.receipt;

import android.hardware.Camera;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import java.util.concurrent.locks.ReentrantLock;

/**
 * This class opens the camera off of the main UI thread.
 */
public class CameraOpenThread extends HandlerThread {
    private Handler workerHandler;
    private Handler mainHandler;
    private CameraCallback callback;
    private final ReentrantLock cameraLock = new ReentrantLock();
    private static final int WHAT_OPEN = 777;
    private Camera camera;

    public CameraOpenThread() {
        super("OpenCameraHandlerThread");
        mainHandler = new CallbackHandler(Looper.getMainLooper());
    }

    public interface CameraCallback {
        void onCameraOpened(Camera c);
        void onCameraFailed(Exception exception);
    }

    @Override
    public boolean quit() {
        // Ending the looper directly is refused; releaseCamera quits through super.quit only after
        // the camera has been released on the worker.
        throw new RuntimeException("Must call releaseCamera instead.");
    }

    @Override
    public boolean quitSafely() {
        throw new RuntimeException("Must call releaseCamera instead.");
    }

    @Override
    public synchronized void start() {
        super.start();
        // getLooper waits until the new thread has prepared its looper, so workerHandler exists
        // once start returns.
        workerHandler = new Handler(getLooper());
    }

    public synchronized void openCamera(final int cameraId, final CameraCallback cb) {
        if (!isAlive()) {
            return;
        }

        // A second call replaces the callback, so a result from an earlier request is delivered to
        // the newer one.
        callback = cb;

        workerHandler.post(() -> {
            cameraLock.lock();

            final Message msg = mainHandler.obtainMessage();
            msg.what = WHAT_OPEN;
            try {
                // A camera that is already open is handed out again instead of being opened twice.
                if (camera == null) {
                    camera = Camera.open(cameraId);
                }
                msg.obj = camera;
            } catch (Exception e) {
                msg.obj = e;
                Log.e("OpenCameraHandlerThread", "Failed to open camera: " + e);
                ErrorReporter.report(e);
            } finally {
                // Sent in finally so the callback receives either the camera or the exception.
                mainHandler.sendMessage(msg);
                cameraLock.unlock();
            }
        });
    }

    public synchronized void releaseCamera() {
        if (!isAlive()) {
            return;
        }

        callback = null;
        if (mainHandler != null) {
            mainHandler.removeMessages(WHAT_OPEN);
        }
        if (workerHandler != null) {
            workerHandler.post(() -> {
                cameraLock.lock();
                try {
                    if (camera != null) {
                        camera.release();
                        camera = null;
                    }
                } finally {
                    cameraLock.unlock();
                }
                CameraOpenThread.super.quit();
            });
        }
    }

    private class CallbackHandler extends Handler {
        private CallbackHandler(final Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(final Message msg) {
            // callback is checked again here because releaseCamera may have cleared it after the
            // message was queued.
            if (msg.obj == null || msg.what != WHAT_OPEN || callback == null) {
                return;
            }

            if (msg.obj instanceof Camera) {
                callback.onCameraOpened((Camera) msg.obj);
            } else if (msg.obj instanceof Exception) {
                callback.onCameraFailed((Exception) msg.obj);
            }
        }
    }
}
