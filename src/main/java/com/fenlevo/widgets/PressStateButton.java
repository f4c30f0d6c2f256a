/*
 * Button that dims to 70% opacity while pressed and returns to full opacity on release or cancel.
 * The normal touch handling then runs unchanged.
 */
package com.fenlevo.widgets;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatButton;

public class PressStateButton extends AppCompatButton {

    public PressStateButton(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public PressStateButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @SuppressLint("ClickableViewAccessibility")
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // ACTION_MOVE and other actions leave the alpha as it is.
        if(event.getAction() == MotionEvent.ACTION_DOWN) {
            setAlpha(0.7f);
        } else
        if(event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            setAlpha(1.0f);
        }

        // Returning the superclass result keeps clicks and press states working; the alpha change
        // is visual only.
        return super.onTouchEvent(event);
    }
}
