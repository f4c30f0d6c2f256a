// Stand-in for the Google Play services vision library (not served at the version used, and called under obfuscated names): a detected barcode (c = rawValue).
package com.google.android.gms.vision.barcode;

public class Barcode {
    public String c;
}
