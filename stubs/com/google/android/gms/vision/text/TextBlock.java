// Stand-in for the Google Play services vision library (not served at the version used): TextBlock, its text and its lines.
package com.google.android.gms.vision.text;

import java.util.List;

public class TextBlock {
    private final String value;
    private final List<?> lines;

    public TextBlock(String value, List<?> lines) {
        this.value = value;
        this.lines = lines;
    }

    public String getValue() {
        return value;
    }

    public List<?> getComponents() {
        return lines;
    }
}
