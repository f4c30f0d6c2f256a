// Stand-in for the Google Play services vision library (not served at the version used, and called under obfuscated names): Detector.
// a(frame) = detect, b(frame) = receiveFrame, a() = isOperational, a(processor) = setProcessor; nested a_3 = Detections,
// b_2 = Processor (a(detections) = receiveDetections, a() = release).
package b.b.a.a.f;

import android.util.SparseArray;

public abstract class a_2<T> {
    private b_2<T> processor;

    public abstract SparseArray<T> a(b.b.a.a.f.b_2 frame);

    public void b(b.b.a.a.f.b_2 frame) {
        b_2<T> target;
        synchronized (this) {
            target = processor;
        }
        if (target != null) {
            target.a(new a_3<>(a(frame), frame.metadata));
        }
    }

    public boolean a() {
        return true;
    }

    public synchronized void a(b_2<T> processor) {
        if (this.processor != null) {
            this.processor.a();
        }
        this.processor = processor;
    }

    public static class a_3<T> {
        private final SparseArray<T> items;
        private final b.b.a.a.f.b_2.Metadata metadata;

        public a_3(SparseArray<T> items, b.b.a.a.f.b_2.Metadata metadata) {
            this.items = items;
            this.metadata = metadata;
        }

        public SparseArray<T> a() {
            return items;
        }

        public b.b.a.a.f.b_2.Metadata b() {
            return metadata;
        }
    }

    public interface b_2<T> {
        void a(a_3<T> detections);

        void a();
    }
}
