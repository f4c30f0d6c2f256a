// Stand-in for the Google Play services vision library (not served at the version used, and called under obfuscated names): TextRecognizer.
// There is no on-device model, so it finds no text in any frame. Nested a_2 = Builder: a() = build.
package b.b.a.a.f.d;

import android.content.Context;
import android.util.SparseArray;

public class d_2 extends b.b.a.a.f.a_2<c_2> {
    private d_2() {
    }

    @Override
    public SparseArray<c_2> a(b.b.a.a.f.b_2 frame) {
        return new SparseArray<>();
    }

    public static class a_2 {
        public a_2(Context context) {
        }

        public d_2 a() {
            return new d_2();
        }
    }
}
