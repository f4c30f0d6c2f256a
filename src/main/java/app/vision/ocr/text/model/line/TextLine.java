// One recognized line of text (value, angle, bounding box), as the text detector lists the lines of a block.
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
