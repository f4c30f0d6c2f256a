// Stand-in for the Google Play services vision library (not served at the version used, and called under obfuscated names): BarcodeDetector.
// There is no on-device model, so it finds no barcode in any frame. Nested a_3 = Builder: a(formats) = setBarcodeFormats, a() = build.
package com.google.android.gms.vision.barcode;

import android.content.Context;
import android.util.SparseArray;

public class a_2 extends b.b.a.a.f.a_2<Barcode> {
    public final int formats;

    private a_2(int formats) {
        this.formats = formats;
    }

    @Override
    public SparseArray<Barcode> a(b.b.a.a.f.b_2 frame) {
        return new SparseArray<>();
    }

    public static class a_3 {
        private int formats;

        public a_3(Context context) {
        }

        public a_3 a(int formats) {
            this.formats = formats;
            return this;
        }

        public a_2 a() {
            return new a_2(formats);
        }
    }
}
