// Stands in for two device parts Robolectric leaves out of the camera: it keeps the camera the app
// opened (so a test can hand it a frame as the device would) and encodes NV21 frames to JPEG the way
// the device's native YuvImage encoder does.
package app.receipt;

import android.graphics.Rect;
import android.graphics.YuvImage;
import android.hardware.Camera;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.OutputStream;
import javax.imageio.ImageIO;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowCamera;

public final class DeviceCamera {
    private DeviceCamera() {}

    @Implements(Camera.class)
    public static class OpenedCamera extends ShadowCamera {
        public static volatile Camera last;

        @Implementation
        protected static Camera open(int cameraId) {
            return last = ShadowCamera.open(cameraId);
        }
    }

    @Implements(YuvImage.class)
    public static class JpegYuvImage {
        @RealObject private YuvImage real;

        @Implementation
        protected boolean compressToJpeg(Rect rect, int quality, OutputStream stream) {
            int w = real.getWidth(), h = real.getHeight();
            byte[] nv21 = real.getYuvData();
            BufferedImage image = new BufferedImage(rect.width(), rect.height(), BufferedImage.TYPE_INT_RGB);
            for (int y = rect.top; y < rect.bottom; y++) {
                for (int x = rect.left; x < rect.right; x++) {
                    int lum = (nv21[y * w + x] & 0xFF) - 16, uv = w * h + (y / 2) * w + (x & ~1);
                    int v = (nv21[uv] & 0xFF) - 128, u = (nv21[uv + 1] & 0xFF) - 128;
                    int r = clamp(1.164 * lum + 1.596 * v), g = clamp(1.164 * lum - 0.813 * v - 0.391 * u), b = clamp(1.164 * lum + 2.018 * u);
                    image.setRGB(x - rect.left, y - rect.top, (r << 16) | (g << 8) | b);
                }
            }
            try {
                return ImageIO.write(image, "jpg", stream);
            } catch (IOException e) {
                return false;
            }
        }

        private static int clamp(double c) {
            return (int) Math.max(0, Math.min(255, c));
        }
    }
}
