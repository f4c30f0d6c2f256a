// Stand-in for the Google Play services vision library (not served at the version used): Detector, with its Detections and
// Processor.
package com.google.android.gms.vision;

import android.util.SparseArray;

/**
 * Runs detect on each frame and passes the result with its metadata to the current processor;
 * without one, detect is skipped.
 */
public abstract class Detector<T> {
    private Processor<T> processor;

    public abstract SparseArray<T> detect(Frame frame);

    public void receiveFrame(Frame frame) {
        Processor<T> target;
        synchronized (this) {
            target = processor;
        }
        if (target != null) {
            target.receiveDetections(new Detections<>(detect(frame), frame.metadata));
        }
    }

    public boolean isOperational() {
        return true;
    }

    public synchronized void setProcessor(Processor<T> processor) {
        if (this.processor != null) {
            this.processor.release();
        }
        this.processor = processor;
    }

    public static class Detections<T> {
        private final SparseArray<T> items;
        private final Frame.Metadata metadata;

        public Detections(SparseArray<T> items, Frame.Metadata metadata) {
            this.items = items;
            this.metadata = metadata;
        }

        public SparseArray<T> getDetectedItems() {
            return items;
        }

        public Frame.Metadata getFrameMetadata() {
            return metadata;
        }
    }

    public interface Processor<T> {
        void receiveDetections(Detections<T> detections);

        void release();
    }
}
