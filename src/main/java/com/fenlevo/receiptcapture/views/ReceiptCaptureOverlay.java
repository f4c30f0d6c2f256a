/*
 * Draws a frame over a capture preview. Filled bands cover the full top margin and both side
 * margins down to the bottom, which leaves an open window in the middle that is also open at the
 * bottom. A stroked line runs up the window's left edge, across its top and down its right edge.
 * The colours, border width and margins are read once in the constructor, and onDraw only
 * recomputes coordinates from the view's current drawing rect.
 */
package com.fenlevo.receiptcapture.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import app.core.receipt.ColorResources;
import app.core.receipt.DimensionResources;

public class ReceiptCaptureOverlay extends View {

    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Even-valued border thickness in pixels; it only feeds the stroke width.
     */
    private final int borderWidth;
    private final Rect drawingRect = new Rect();
    /**
     * Width in pixels of each side band, truncated from the dimension resource; the border lines
     * run along the inner edge of these bands.
     */
    private final int marginHorizontal;
    /**
     * Height in pixels of the top band; the window's top edge sits at this offset.
     */
    private final int marginTop;

    public ReceiptCaptureOverlay(Context context) {
        this(context, null);
    }

    public ReceiptCaptureOverlay(Context context, AttributeSet attrs) {
        super(context, attrs);

        fillPaint.setColor(getResources().getColor(ColorResources.receipt_capture_overlay));
        strokePaint.setColor(getResources().getColor(ColorResources.receipt_capture_overlay));

        // round the border width down to an even value; the stroke is one pixel wider
        borderWidth = ((int) getResources().getDimension(DimensionResources.receipt_capture_preview_border_width) / 2) * 2;
        strokePaint.setStrokeWidth(borderWidth + 1);

        marginHorizontal = (int) getResources().getDimension(DimensionResources.receipt_capture_preview_margin_horizontal);
        marginTop = (int) getResources().getDimension(DimensionResources.receipt_capture_preview_margin_top);

        setLayerType(LAYER_TYPE_SOFTWARE, null);
    }

    @Override
    public void onDraw(Canvas canvas) {
        // The drawing rect includes any scroll offset, so the bands stay inside the visible area
        // of the view.
        getDrawingRect(drawingRect);
        int left = drawingRect.left;
        int top = drawingRect.top;
        int right = drawingRect.right;
        int bottom = drawingRect.bottom;

        // Fill background
        // top
        canvas.drawRect(left, top, right, top + marginTop, fillPaint);
        // left
        canvas.drawRect(left, top + marginTop, left + marginHorizontal, bottom, fillPaint);
        // right
        canvas.drawRect(right - marginHorizontal, top + marginTop, right, bottom, fillPaint);

        // draw border
        drawPolyline(canvas, new float[]{
                left + marginHorizontal, bottom,
                left + marginHorizontal, top + marginTop,
                right - marginHorizontal, top + marginTop,
                right - marginHorizontal, bottom}, strokePaint
        );
    }

    /**
     * Joins consecutive (x, y) pairs with separate line segments, so the array must hold an even
     * count of at least two values. The eight values passed from onDraw give three segments: up
     * the left edge, across the top and down the right edge.
     */
    private static void drawPolyline(Canvas canvas, float[] coordinates, Paint paint) {
        float lastX = coordinates[0];
        float lastY = coordinates[1];
        for (int i = 2; i < coordinates.length; i += 2) {
            canvas.drawLine(lastX, lastY, coordinates[i], coordinates[i + 1], paint);
            lastX = coordinates[i];
            lastY = coordinates[i + 1];
        }
    }
}
