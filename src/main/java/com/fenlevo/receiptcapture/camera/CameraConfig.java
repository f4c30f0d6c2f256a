/*
 * Carries two flags through a Parcel: whether text detection and barcode detection run on the
 * preview. withCaptureReady derives a copy with both turned off when capture is not ready.
 */
package com.fenlevo.receiptcapture.camera;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Which detectors run on the camera preview. Both need Play services, so a capture that is not
 * ready (low storage or no Play services) runs with neither.
 */
public class CameraConfig implements Parcelable {
    public final boolean textEnabled;
    public final boolean barcodeEnabled;

    public CameraConfig(final boolean textEnabled, final boolean barcodeEnabled) {
        this.textEnabled = textEnabled;
        this.barcodeEnabled = barcodeEnabled;
    }

    /**
     * Returns a new object and leaves config unchanged; for example, (true, true) with
     * captureReady false gives (false, false), and with true stays (true, true).
     */
    public static CameraConfig withCaptureReady(final CameraConfig config, final boolean captureReady) {
        return new CameraConfig(config.textEnabled && captureReady, config.barcodeEnabled && captureReady);
    }

    /**
     * Reads one byte per flag in the order writeToParcel writes them, and any nonzero byte means
     * true; changing one order without the other swaps the flags.
     */
    private CameraConfig(final Parcel in) {
        textEnabled = in.readByte() != 0;
        barcodeEnabled = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        dest.writeByte((byte) (textEnabled ? 1 : 0));
        dest.writeByte((byte) (barcodeEnabled ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<CameraConfig> CREATOR = new Creator<CameraConfig>() {
        @Override
        public CameraConfig createFromParcel(final Parcel in) {
            return new CameraConfig(in);
        }

        @Override
        public CameraConfig[] newArray(final int size) {
            return new CameraConfig[size];
        }
    };
}
