// Stand-in for Google Play services (base), which cannot run offline: Size (a() = height, b() = width).
package com.google.android.gms.common.i;

public class a_2 {
    private final int width;
    private final int height;

    public a_2(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int a() {
        return height;
    }

    public int b() {
        return width;
    }
}
