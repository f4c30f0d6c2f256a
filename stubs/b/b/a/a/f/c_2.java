// Stand-in for the Google Play services vision library (not served at the version used, and called under obfuscated names): MultiDetector.
// Hands each frame to all its detectors. Nested a_2 = Builder: a(detector) = add, a() = build.
package b.b.a.a.f;

import android.util.SparseArray;

import java.util.ArrayList;
import java.util.List;

public class c_2 extends b.b.a.a.f.a_2<Object> {
    private final List<b.b.a.a.f.a_2<?>> detectors;

    private c_2(List<b.b.a.a.f.a_2<?>> detectors) {
        this.detectors = detectors;
    }

    @Override
    public SparseArray<Object> a(b.b.a.a.f.b_2 frame) {
        throw new UnsupportedOperationException("Only use with a processor");
    }

    @Override
    public void b(b.b.a.a.f.b_2 frame) {
        for (b.b.a.a.f.a_2<?> detector : detectors) {
            detector.b(frame);
        }
    }

    @Override
    public boolean a() {
        for (b.b.a.a.f.a_2<?> detector : detectors) {
            if (!detector.a()) {
                return false;
            }
        }
        return true;
    }

    public static class a_2 {
        private final List<b.b.a.a.f.a_2<?>> detectors = new ArrayList<>();

        public a_2 a(b.b.a.a.f.a_2<?> detector) {
            detectors.add(detector);
            return this;
        }

        public b.b.a.a.f.a_2<?> a() {
            return new c_2(new ArrayList<>(detectors));
        }
    }
}
