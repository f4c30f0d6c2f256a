// Stand-in for the Google Play services vision library (not served at the version used): a detected barcode.
package com.google.android.gms.vision.barcode;

public class Barcode {
    public String rawValue;
}
