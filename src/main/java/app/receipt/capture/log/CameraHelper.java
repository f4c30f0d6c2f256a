package app.receipt.capture.log;

import android.hardware.Camera;

public class CameraHelper {

    /**
     * Returns the id of the first rear-facing camera, or -1 when the device has none.
     */
    public static int findRearCameraId() {
        final Camera.CameraInfo info = new Camera.CameraInfo();
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
                return i;
            }
        }
        return -1;
    }
}
