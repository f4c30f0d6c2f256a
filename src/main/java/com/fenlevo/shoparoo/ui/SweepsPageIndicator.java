/*
 * Draws a white pill across the whole view and a green pill half its width, inset by 3 dp, that
 * slides sideways as setOffset changes. setWillNotDraw(false) is required because a RelativeLayout
 * otherwise skips onDraw. Each setOffset call invalidates the view, so the next onDraw repaints
 * both pills at the new position. Both paint objects and the rectangles are created once and
 * reused on every draw.
 */
package com.fenlevo.shoparoo.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import fenlevo.shoparoo.R;

public class SweepsPageIndicator extends RelativeLayout {

	private final Rect bounds = new Rect();
	private final RectF arcBounds = new RectF();
	
	private final Paint fillPaint;
	private final Paint accentPaint;
	private float offset = 0;
	private final float inset;

	public SweepsPageIndicator(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public SweepsPageIndicator(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		
		fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		fillPaint.setColor(0xffffffff);
		
		accentPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		accentPaint.setColor(context.getResources().getColor(R.color.green));
		
		inset = 3f * context.getResources().getDimension(R.dimen.one_dp);
		setWillNotDraw(false);
	}
	
	/**
	 * Draws two half circles, each with a diameter equal to the height, at the ends, joined by a
	 * rectangle. The rectangle is widened by 1 px at each side to hide seams at the joins.
	 */
	private void drawPill(Canvas canvas, Paint paint, float left, float top, float right, float bottom) {		
		float d = bottom - top;
		arcBounds.set(left, top, left + d, bottom);
		canvas.drawArc(arcBounds, 90, 180, true, paint);
		
		arcBounds.offsetTo(left + (right - left) - d, top);
		canvas.drawArc(arcBounds, 270, 180, true, paint);
		
		d = d / 2;
		canvas.drawRect(left + d - 1, top, right - d + 1, bottom, paint);
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		getDrawingRect(bounds);
		int left = bounds.left;
		int top = bounds.top;
		int right = bounds.right;
		int bottom = bounds.bottom;
		drawPill(canvas, fillPaint, left, top, right, bottom);
		
		int w = (right - left) / 2;
		// Offset 0 places the accent pill in the left half and 1 in the right half. For example,
		// width 200, offset 0.5 and inset 3 give start 53 after int truncation, and the pill runs
		// to 147.
		float start = (int) (left + ((offset * w) + inset));
		drawPill(canvas, accentPaint, start, top + inset, start + w - 2 * inset, bottom - inset);
	}
	
	public void setOffset(float offset) {
		this.offset = offset;
		invalidate();
	}
}
