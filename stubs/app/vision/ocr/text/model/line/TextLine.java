// Stand-in for the OCR module of the project that is not in this tree: one recognized line of text, as the vision
// TextBlock stand-in (b.b.a.a.f.d.c_2) lists its lines (value, angle, bounding box).
package app.vision.ocr.text.model.line;

import android.graphics.Rect;

public class TextLine {
    private final String value;
    private final float angle;
    private final Rect boundingBox;

    public TextLine(String value, float angle, Rect boundingBox) {
        this.value = value;
        this.angle = angle;
        this.boundingBox = boundingBox;
    }

    public String getValue() {
        return value;
    }

    public float getAngle() {
        return angle;
    }

    public Rect getBoundingBox() {
        return boundingBox;
    }
}
