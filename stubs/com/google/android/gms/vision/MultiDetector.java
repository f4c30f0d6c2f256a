// Stand-in for the Google Play services vision library (not served at the version used): MultiDetector.
// Hands each frame to all its detectors.
package com.google.android.gms.vision;

import android.util.SparseArray;

import java.util.ArrayList;
import java.util.List;

/**
 * Forwards each frame to every added detector in order and is operational only when all are;
 * detect itself throws.
 */
public class MultiDetector extends Detector<Object> {
    private final List<Detector<?>> detectors;

    private MultiDetector(List<Detector<?>> detectors) {
        this.detectors = detectors;
    }

    @Override
    public SparseArray<Object> detect(Frame frame) {
        throw new UnsupportedOperationException("Only use with a processor");
    }

    @Override
    public void receiveFrame(Frame frame) {
        for (Detector<?> detector : detectors) {
            detector.receiveFrame(frame);
        }
    }

    @Override
    public boolean isOperational() {
        for (Detector<?> detector : detectors) {
            if (!detector.isOperational()) {
                return false;
            }
        }
        return true;
    }

    public static class Builder {
        private final List<Detector<?>> detectors = new ArrayList<>();

        public Builder add(Detector<?> detector) {
            detectors.add(detector);
            return this;
        }

        public MultiDetector build() {
            return new MultiDetector(new ArrayList<>(detectors));
        }
    }
}
